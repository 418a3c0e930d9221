/*
 * Stand-in for the IM SDK, written from the app's callers (Person2PersonAdapter and
 * AddGiftBookAdapter implement it; YWAsyncBaseAdapter implements it for PersonAdapter and
 * PersonBeanContactsAdapter).
 */
package com.alibaba.mobileim.kit.common;

public interface IWwAsyncBaseAdapter {

    void loadAsyncTask();

    void notifyDataSetChangedWithAsyncLoad();
}
