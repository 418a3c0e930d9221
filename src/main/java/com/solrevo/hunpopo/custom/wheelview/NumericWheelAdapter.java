/*
 * Computes each wheel item text from minValue plus the index, so no list of values is stored.
 */
package com.solrevo.hunpopo.custom.wheelview;

/**
 * The whole numbers from min to max; item i is min + i, shown with the format if one is given.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Inclusive range: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // Format "%02d" turns 5 into "05"; without a format it is "5".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        // Digits of the larger absolute end, plus one for a minus sign: -120 to 5 gives 3 + 1 = 4.
        return minValue < 0 ? length + 1 : length;
    }
}
