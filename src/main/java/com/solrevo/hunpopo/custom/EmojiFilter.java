/*
 * Drops emoji code points from typed or pasted text and keeps the rest in order.
 */
package com.solrevo.hunpopo.custom;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji out of a text field.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // Steps by code point, so both halves of a surrogate pair are judged and dropped together.
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            if (!isEmoji(codePoint)) {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        // Returning null tells the field to take the source unchanged when nothing was dropped.
        return kept.length() == end - start ? null : kept;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
