/*
 * Holds one process-wide mutable flag, which stays false until other code sets it.
 */
package com.solrevo.hunpopo.community.comm;

/**
 * 应用程序配置类
 * 
 */
public class AppConfig {
    public static boolean isNotTopicAcitvity = false;
}
