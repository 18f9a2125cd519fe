/*
 * Base SQL dialect that builds a plain query over schema.table and gives defaults for the other
 * dialect methods. getPageField returns an empty string, getSchema returns the schema's name, and
 * getPageSql is left to subclasses.
 */
package com.norrorix.mcdatasource.core.metadata.dialect;

import com.norrorix.mcdatasource.model.db.Schema;
import com.norrorix.mcdatasource.utils.CollectionUtils;

import java.util.List;

public abstract class AbstractDialect implements DialectInterface {

    @Override
    public String getSql(String schema, String table, List<String> fieldList) {
        StringBuilder sql = new StringBuilder();
        sql.append(DialectInterface.SELECT).append(DialectInterface.SPACE);
        // An empty field list gives SELECT * FROM s.t, and fields [a, b] give SELECT a,b FROM s.t.
        // Names are joined as given, with no quoting.
        if (CollectionUtils.isEmpty(fieldList)) {
            sql.append(DialectInterface.ALL);
        } else {
            for (int i = 0; i < fieldList.size(); i++) {
                sql.append(fieldList.get(i));
                if (i < (fieldList.size() - 1)) {
                    sql.append(DialectInterface.COMMA);
                }
            }
        }
        sql.append(DialectInterface.SPACE).append(DialectInterface.FROM)
                .append(DialectInterface.SPACE)
                .append(schema).append(DialectInterface.POINT).append(table);
        return sql.toString();
    }

    @Override
    public String getPageField() {
        return "";
    }

    @Override
    public String getSchema(Schema schema) {
        return schema.getName();
    }
}
