/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.solrevo.hunpopo.community.comm.custom;

public class MyAbsLoginResultStrategy {
}
