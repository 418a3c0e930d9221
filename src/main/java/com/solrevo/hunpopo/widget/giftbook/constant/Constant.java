/*
 * Gives the current device-local time as yyyy-MM-dd HH:mm:ss text, on a 24-hour clock, with a new
 * formatter on each call.
 */
package com.solrevo.hunpopo.widget.giftbook.constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Constant {

    /**
     * 当前时间，作为账单的创建时间
     */
    public static String newdate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
