/*
 * Shared literal values: boxed Integer and String numbers, punctuation and spacing strings,
 * upper-case SQL type names and a property key. The class is final and its constructor private, so
 * it holds static constants only.
 */
package com.norrorix.mcdatasource.core.constant;

/**
 * 常量类
 *
 */
public final class CommonConstant {
  /**
   * Private so no instance can be created.
   */
  private CommonConstant() {
  }

  /**
   * <br>
   * Integer类型常量256
   */
  public static final Integer INTEGER_256 = 256;

  /**
   * <br>
   * Integer类型常量32768
   */
  public static final Integer INTEGER_32768 = 32768;


  /**
   * <br>
   * String类型常量0
   */
  public static final String STRING_ZERO = "0";



  /**
   * <br>
   * String类型常量-1
   */
  public static final String STRING_MINUS_ONE = "-1";


  /**
   * <br>
   * String类型常量2010
   */
  public static final String STRING_2010 = "2010";




  /**
   * <br>
   * 点
   */
  public static final String DOT = ".";

  /**
   * <br>
   * 逗号
   */
  public static final String COMMA = ",";
  /**
   * <br>
   * 左括号
   */
  public static final String LEFT_PARENTHESIS = "(";
  /**
   * <br>
   * 右括号
   */
  public static final String RIGHT_PARENTHESIS = ")";

  /**
   * Single space and colon separators, alongside the punctuation constants above.
   */
  public static final String SPACE = " ";

  public static final String COLON = ":";

  /**
   * <br>
   * "NUMERIC"
   */
  public static final String NUMERIC = "NUMERIC";

  /**
   * <br>
   * varchar
   */
  public static final String VARCHAR = "VARCHAR";

  public static final String TIMESTAMP = "TIMESTAMP";

  public static final String DATE = "DATE";

  public static final String DOUBLE = "DOUBLE";
  public static final String INTEGER = "INTEGER";

  public static final String VARBINARY = "VARBINARY";

  /**
   * Property key whose value is the lower-case word version.
   */
  public static final String PROPERTIES_DB_INFO_VSESION_NAME = "version";

}
