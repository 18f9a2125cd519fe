package com.norrorix.mcdatasource.core.constant;

import com.norrorix.mcdatasource.model.constant.DbObjectType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基础数据源默认支持的数据库获取数据库对象类型
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DbObjectTypeData {
  /**
   * 数据库对象类型
   */
  DbObjectType objectType();
}
