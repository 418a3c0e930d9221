/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper uses it only as a type
 * argument). The stand-in has no group chats.
 */
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
}
