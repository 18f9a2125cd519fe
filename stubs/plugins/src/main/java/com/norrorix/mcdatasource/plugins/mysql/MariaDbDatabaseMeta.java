// Stand-in for a database plug-in (stubs/plugins): the MYSQL plug-in, connecting to MariaDB with MariaDB Connector/J.
// It ships no @DbMetaData class, so mcdatasource reads this database with its JDBC engine.
package com.norrorix.mcdatasource.plugins.mysql;

import org.pentaho.di.core.database.MySQLDatabaseMeta;
import org.pentaho.di.core.plugins.DatabaseMetaPlugin;

@DatabaseMetaPlugin(type = "MYSQL", typeDescription = "MySQL (MariaDB)")
public class MariaDbDatabaseMeta extends MySQLDatabaseMeta {

    @Override
    public String getDriverClass() {
        return "org.mariadb.jdbc.Driver";
    }

    @Override
    public String getURL(String hostname, String port, String databaseName) {
        return "jdbc:mariadb://" + hostname + ":" + port + "/" + databaseName;
    }
}
