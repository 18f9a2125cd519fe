package com.norrorix.mcdatasource.model.constant;

/**
 * 数据源操作类型
 */
public enum IoType {
}
