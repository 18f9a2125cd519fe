package com.norrorix.mcdatasource.model.dbmeta;

/**
 * Hive分区配置
 */
public class HiveConfig {
}
