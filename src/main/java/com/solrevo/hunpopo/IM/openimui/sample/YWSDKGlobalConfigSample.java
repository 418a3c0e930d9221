package com.solrevo.hunpopo.IM.openimui.sample;

/**
 * The IM SDK's global settings, bound by CustomSampleHelper; the app changes none.
 */
public class YWSDKGlobalConfigSample {
}
