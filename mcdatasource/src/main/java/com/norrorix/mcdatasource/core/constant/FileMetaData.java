/*
 * Runtime-retained annotation giving a file type and an optional description that defaults to
 * empty.
 */
package com.norrorix.mcdatasource.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基础数据源默认支持的文件类型
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FileMetaData {
  String type();

  String typeDescription() default "";
}
