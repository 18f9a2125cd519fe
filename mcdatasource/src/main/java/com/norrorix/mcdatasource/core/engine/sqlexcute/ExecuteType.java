/*
 * Kinds of execution step that an ExecuteModel can be marked with through setExecuteType.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute;

/**
 * 执行的类型
 */
public enum ExecuteType {
    CREATE,
    DROP,
    DISENABLE_OBJECT,
    ENABLE_OBJECT,
    COPY,
    RENAME_BACKUP,
    RENAME_ORIGINAL,
    DROP_BACKUP,
    CREATE_INDEX
}
