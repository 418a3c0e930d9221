/*
 * Stand-in for the update SDK's answer. SettingActivity and SettingFragment read the public fields
 * hasUpdate, delta, display_ads and updateLog (only for status 0, which the stand-in never gives).
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public boolean delta;
    public boolean display_ads;
    public String updateLog;

    @Override
    public String toString() {
        return "UpdateResponse{hasUpdate=" + hasUpdate + ", delta=" + delta
                + ", display_ads=" + display_ads + ", updateLog=" + updateLog + "}";
    }
}
