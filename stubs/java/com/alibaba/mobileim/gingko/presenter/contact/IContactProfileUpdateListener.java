/*
 * Stand-in for the IM SDK, written from the app's callers (Person2PersonAdapter and
 * AddGiftBookAdapter implement it).
 */
package com.alibaba.mobileim.gingko.presenter.contact;

public interface IContactProfileUpdateListener {

    void onProfileUpdate();
}
