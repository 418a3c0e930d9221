/*
 * Stand-in for the IM SDK, written from the app's callers (UserProfileSampleHelper and
 * AddGiftBookAdapter). The chat page asks onFetchContactInfo, with lower-case user ids, for the
 * names it shows.
 */
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {

    Intent onShowProfileActivity(String userId);

    IYWContact onFetchContactInfo(String userId);
}
