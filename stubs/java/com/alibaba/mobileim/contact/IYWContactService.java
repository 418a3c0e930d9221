/*
 * Stand-in for the IM SDK, written from the app's callers (UserProfileSampleHelper and
 * AddGiftBookAdapter). The last callback set wins. Implemented by YWIMCore.
 */
package com.alibaba.mobileim.contact;

public interface IYWContactService {

    void setContactProfileCallback(IYWContactProfileCallback callback);
}
