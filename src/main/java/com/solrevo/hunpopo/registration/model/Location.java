package com.solrevo.hunpopo.registration.model;

/**
 * 位置（LocationHolder 所持有的类型）
 */
public class Location {
}
