package com.norrorix.mcdatasource.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基础数据源默认支持的数据库类型
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DbMetaData {
  /**
   * 数据库别名
   */
  String type();

  /**
   * 数据库别名描述
   */
  String typeDescription() default "";

  /**
   * 类加载器分组名
   *
   */
  String classLoaderGroup() default "";

  /**
   * 获取表清单时，是否使用引号
   */
  boolean quoteField() default false;
}
