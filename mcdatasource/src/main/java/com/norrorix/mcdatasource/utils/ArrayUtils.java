/*
 * Linear search using Objects.equals, so a null element matches a null target, and a null array
 * gives false.
 */
package com.norrorix.mcdatasource.utils;

import java.util.Objects;

public class ArrayUtils {

    public static boolean contains(Object[] array, Object objectToFind) {
        if (array == null) {
            return false;
        }
        for (Object object : array) {
            if (Objects.equals(object, objectToFind)) {
                return true;
            }
        }
        return false;
    }
}
