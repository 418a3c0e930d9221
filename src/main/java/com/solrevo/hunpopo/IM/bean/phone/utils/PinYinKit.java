/*
 * Converts a string to uppercase pinyin one char at a time through pinyin4j, using one shared
 * output format; PinyinComparator orders names by the result.
 */
package com.solrevo.hunpopo.IM.bean.phone.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：每个汉字取第一个读音，不带声调，全部大写；其他字符原样（字母转大写）。
 * 例如 "张三" 为 "ZHANGSAN"，"Alice" 为 "ALICE"。
 */
public class PinYinKit {

    /**
     * Configured once in the static block and reused by every call.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes LV.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Throws only if the format combination is invalid; PinyinComparator then falls back to the
     * raw name.
     */
    public static String getPingYin(String text) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // Chars with no reading, such as Latin letters, digits and punctuation, give null and
            // are kept as they are, uppercased.
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(Character.toUpperCase(c));
            }
        }
        return pinyin.toString();
    }
}
