// Stand-in for a database plug-in (stubs/plugins): the POSTGRESQL plug-in's SQL metadata.
// mcdatasource's BaseDBMetaData runs the SQL files under postgresql/ in this jar.
package com.norrorix.mcdatasource.plugins.postgresql;

import com.norrorix.mcdatasource.core.constant.DbMetaData;
import com.norrorix.mcdatasource.core.metadata.db.BaseDBMetaData;

import org.pentaho.di.core.database.DatabaseMeta;

@DbMetaData(type = "POSTGRESQL", typeDescription = "PostgreSQL")
public class PostgreSqlMetaData extends BaseDBMetaData {

    public PostgreSqlMetaData(DatabaseMeta databaseMeta) {
        super(databaseMeta);
    }

    /**
     * 系统schema
     */
    @Override
    public String[] getSysUsers() {
        return new String[] {"pg_catalog", "information_schema", "pg_toast"};
    }
}
