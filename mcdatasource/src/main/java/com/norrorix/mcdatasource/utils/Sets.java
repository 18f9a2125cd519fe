/*
 * Builds a mutable HashSet from varargs; duplicates collapse, so newHashSet(1, 1, 2) has two
 * elements.
 */
package com.norrorix.mcdatasource.utils;

import java.util.Arrays;
import java.util.HashSet;

public class Sets {

    @SafeVarargs
    public static <T> HashSet<T> newHashSet(T... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }
}
