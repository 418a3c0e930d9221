/*
 * Stand-in for the push SDK's message type. The app only names it as the parameter of
 * UmengMessageHandler.dealWithNotificationMessage (app/MyApplication); no field is read.
 */
package com.umeng.message.entity;

public class UMessage {
}
