package com.norrorix.mcdatasource.core.metadata.dialect;

import com.norrorix.mcdatasource.model.db.Schema;
import com.norrorix.mcdatasource.model.page.DataPage;

import java.util.List;

/**
 *  方言接口
 */
public interface DialectInterface {

    /**
     * These tokens carry no padding; callers must insert SPACE between keywords themselves.
     */
    String SELECT = "SELECT";
    String ALL = "*";
    String FROM = "FROM";
    String SPACE = " ";
    String COMMA = ",";
    String POINT = ".";
    /**
     * The two-word clause is kept as one token.
     */
    String ORDER = "ORDER BY";

    /**
     * 获取查询sql
     * @param schema
     * @param table
     * @param fieldList
     * @return
     */
    String getSql(String schema, String table, List<String> fieldList);

    /**
     * 分页查询sql
     * @param schema
     * @param table
     * @param fieldList
     * @param dataPage
     * @return
     */
    String getPageSql(String schema, String table, List<String> fieldList, DataPage dataPage);

    /**
     * 获取可以进行分页的字段，字符串字段
     * @return
     */
    String getPageField();

    /**
     * 获取schema
     *
     * @param schema
     * @return
     */
    String getSchema(Schema schema);
}
