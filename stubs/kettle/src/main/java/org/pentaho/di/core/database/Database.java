// Stand-in for Pentaho Kettle's Database (stubs/kettle): Kettle is not served by any registry here.
// Opens a real JDBC connection: the database type's driver class and URL, with user, password and the attributes as properties.
package org.pentaho.di.core.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.pentaho.di.core.exception.KettleDatabaseException;

public class Database {
    private final DatabaseMeta databaseMeta;
    private Connection connection;

    public Database(Object parent, DatabaseMeta databaseMeta) {
        this.databaseMeta = databaseMeta;
    }

    public void connect() throws KettleDatabaseException {
        try {
            Class.forName(databaseMeta.getDriverClass());
            Properties properties = new Properties();
            properties.putAll(databaseMeta.getAttributes());
            if (databaseMeta.getUsername() != null) {
                properties.put("user", databaseMeta.getUsername());
            }
            if (databaseMeta.getPassword() != null) {
                properties.put("password", databaseMeta.getPassword());
            }
            connection = DriverManager.getConnection(databaseMeta.getURL(), properties);
        } catch (ClassNotFoundException | SQLException e) {
            throw new KettleDatabaseException("Error connecting to database [" + databaseMeta + "] : " + e.getMessage(), e);
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public void disconnect() {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
        } catch (SQLException e) {
            // nothing more to do with a connection that won't close
        } finally {
            connection = null;
        }
    }
}
