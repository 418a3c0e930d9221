/*
 * A dialog with a fixed title for reporting a user; it keeps the target uid given through
 * setTargetUid.
 */
package com.solrevo.hunpopo.community.comm.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;

/**
 * 举报用户对话框（目标用户由 setTargetUid 指定）
 */
public class UserReportDialog extends Dialog {

    private String mTargetUid;

    public UserReportDialog(Activity activity) {
        super(activity);
        setTitle("举报该用户");
    }

    public void setTargetUid(String uid) {
        mTargetUid = uid;
    }
}
