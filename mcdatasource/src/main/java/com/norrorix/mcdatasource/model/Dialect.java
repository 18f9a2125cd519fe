/*
 * Runtime-retained annotation carrying a sourceType string that can be read by reflection.
 */
package com.norrorix.mcdatasource.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Dialect {
    String sourceType();
}
