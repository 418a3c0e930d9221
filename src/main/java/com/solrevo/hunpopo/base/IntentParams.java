/*
 * Six shared string constants, so every place that writes or compares these labels uses the same
 * text.
 */
package com.solrevo.hunpopo.base;

public class IntentParams {
    public final static String FRA_TOOLS = "tools";
    public final static String FRA_SETTING = "setting";
    public final static String FRA_TASK = "task";
    public final static String SKIP_FRAGMENT = "skipFragment";
    public final static String ACT_MAIN = "main";
    public final static String SKIP_ACTIVITY = "skipActivity";
}
