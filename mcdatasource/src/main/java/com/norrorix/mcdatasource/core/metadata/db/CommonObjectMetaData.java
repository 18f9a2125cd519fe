/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.norrorix.mcdatasource.core.metadata.db;

public class CommonObjectMetaData {
}
