package com.solrevo.hunpopo.widget.kalendar.cons;

/**
 * How the date picker picks: SINGLE reports each tapped day, NONE picks nothing.
 */
public enum DPMode {
    SINGLE, NONE
}
