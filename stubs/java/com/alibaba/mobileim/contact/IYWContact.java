/*
 * Stand-in for the IM SDK, written from the app's callers (Person2Person and the UserInfo classes
 * implement it).
 */
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
