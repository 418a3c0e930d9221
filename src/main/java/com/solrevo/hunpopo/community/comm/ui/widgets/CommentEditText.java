/*
 * An input field that offers the back key to a listener before the input method gets it; a
 * listener that returns true consumes the key.
 */
package com.solrevo.hunpopo.community.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 评论输入框：返回键先交给监听器处理（例如收起评论栏），再交给输入法
 */
public class CommentEditText extends EditText {

    public interface EditTextBackEventListener {
        /**
         * Returns true to consume the back press, or false to let the default handling run.
         */
        boolean onClickBack();
    }

    private EditTextBackEventListener mBackListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditTextBackListener(EditTextBackEventListener listener) {
        mBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of a back press reaches the listener; the key-down, and a back press the
        // listener declines, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mBackListener != null && mBackListener.onClickBack()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
