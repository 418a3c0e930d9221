/*
 * Joins topic names into one string and shows short toasts.
 */
package com.solrevo.hunpopo.push;

import android.content.Context;
import android.widget.Toast;

public class PushUtils {

    public static String join(String[] topics, String separator) {
        StringBuilder joined = new StringBuilder();
        // A null array gives an empty string; the separator goes only between entries, so
        // {"a","b"} with "," gives "a,b".
        if (topics != null) {
            for (String topic : topics) {
                if (joined.length() > 0) {
                    joined.append(separator);
                }
                joined.append(topic);
            }
        }
        return joined.toString();
    }

    public static void showToast(String msg, Context context) {
        // A null context skips the toast.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
