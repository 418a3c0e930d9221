/*
 * Parses through BigDecimal, so a non-number throws, and prints grouped with two decimals rounded
 * half-even: "2.345" gives "2.34".
 */
package com.solrevo.hunpopo.widget.giftbook.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额格式化："1500.00" -> "1,500.00"
 */
public class MoneyFormatUtils {

    public static String getMoneyFormat(String money) {
        return new DecimalFormat("#,##0.00").format(new BigDecimal(money));
    }
}
