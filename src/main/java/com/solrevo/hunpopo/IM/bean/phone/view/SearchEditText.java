/*
 * A plain EditText with only the inflation constructor, so it can be declared in layout XML but
 * not built in code from a Context alone.
 */
package com.solrevo.hunpopo.IM.bean.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 通讯录的搜索框：按姓名或拼音过滤联系人（过滤由页面的文字监听完成）。
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
