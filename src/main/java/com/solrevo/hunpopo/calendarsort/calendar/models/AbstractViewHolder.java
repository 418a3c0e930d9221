package com.solrevo.hunpopo.calendarsort.calendar.models;

/**
 * A view taking part in the calendar's collapse or expand animation: it is told each step
 * (0 to 1) and the end.
 */
public abstract class AbstractViewHolder {

    protected abstract void onAnimate(float value);

    public abstract void onFinish(boolean dismiss);
}
