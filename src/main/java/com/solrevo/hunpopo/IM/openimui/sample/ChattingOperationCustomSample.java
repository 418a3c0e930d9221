package com.solrevo.hunpopo.IM.openimui.sample;

/**
 * The chat page's operations, bound by CustomSampleHelper; the app changes none.
 */
public class ChattingOperationCustomSample {
}
