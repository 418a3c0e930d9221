/*
 * Serves a fixed string array to the wheel, giving null for indexes outside it and the longest
 * text length as the width hint.
 */
package com.solrevo.hunpopo.custom.wheelview;

/**
 * The texts of a string array.
 */
public class StrericWheelAdapter implements WheelAdapter {

    private final String[] strContents;

    public StrericWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents.length;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < strContents.length ? strContents[index] : null;
    }

    @Override
    public int getMaximumLength() {
        // Longest text in chars; an empty array gives 0.
        int max = 0;
        for (String s : strContents) {
            max = Math.max(max, s.length());
        }
        return max;
    }
}
