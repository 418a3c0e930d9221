/*
 * Compares two contacts first by whether their sortLetters is "#", then by sortLetters as strings,
 * and only on a tie by the pinyin of their names. That pinyin is computed afresh on each
 * comparison.
 */
package com.solrevo.hunpopo.IM.bean.phone.utils;

import com.solrevo.hunpopo.IM.bean.phone.SortModel;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后；首字母相同的按姓名的拼音排序。
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        // Decides only when exactly one side is "#": "#" against "B" returns 1, so "#" goes after
        // "B".
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        // Names are converted on every comparison, so a sort converts each name many times.
        return byLetter != 0 ? byLetter : pinyin(o1.getName()).compareTo(pinyin(o2.getName()));
    }

    private static String pinyin(String name) {
        try {
            return PinYinKit.getPingYin(name);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If conversion fails, the raw name is compared instead.
            return name;
        }
    }
}
