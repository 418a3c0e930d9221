/*
 * Stand-in for the community SDK's answer to a portrait upload (type argument of the listener given to
 * CommunitySDK.updateUserProtrait by PerfectActivity and PersonalFragment; no member is read).
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class PortraitUploadResponse extends Response {

    public PortraitUploadResponse() {
    }

    public PortraitUploadResponse(int errCode) {
        super(errCode);
    }
}
