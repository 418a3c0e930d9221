/*
 * Stand-in for a hidden framework type that Fresco 0.9.0 names and Android 15 no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
