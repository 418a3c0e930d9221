/*
 * Empty view holder whose animation and finish hooks both do nothing.
 */
package com.solrevo.hunpopo.calendarsort.calendar.models;

public class StubViewHolder extends AbstractViewHolder {

    @Override
    protected void onAnimate(float value) {
    }

    @Override
    public void onFinish(boolean dismiss) {
    }

}
