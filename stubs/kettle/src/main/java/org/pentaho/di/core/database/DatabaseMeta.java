// Stand-in for Pentaho Kettle's DatabaseMeta (stubs/kettle): Kettle is not served by any registry here.
// A named connection: its database type (DatabaseInterface) keeps the host, port, database, user, password and attributes.
package org.pentaho.di.core.database;

import java.util.Properties;

import org.pentaho.di.core.exception.KettleDatabaseException;

public class DatabaseMeta {
    private DatabaseInterface databaseInterface;

    public DatabaseMeta(DatabaseInterface databaseInterface) {
        this.databaseInterface = databaseInterface;
    }

    public DatabaseInterface getDatabaseInterface() {
        return databaseInterface;
    }

    public void setDatabaseInterface(DatabaseInterface databaseInterface) {
        this.databaseInterface = databaseInterface;
    }

    public String getName() {
        return databaseInterface.getName();
    }

    public void setName(String name) {
        databaseInterface.setName(name);
    }

    public String getPluginId() {
        return databaseInterface.getPluginId();
    }

    public String getHostname() {
        return databaseInterface.getHostname();
    }

    public void setHostname(String hostname) {
        databaseInterface.setHostname(hostname);
    }

    public String getDatabasePortNumberString() {
        return databaseInterface.getDatabasePortNumberString();
    }

    public void setDBPort(String port) {
        databaseInterface.setDatabasePortNumberString(port);
    }

    public String getDatabaseName() {
        return databaseInterface.getDatabaseName();
    }

    public void setDBName(String databaseName) {
        databaseInterface.setDatabaseName(databaseName);
    }

    public String getUsername() {
        return databaseInterface.getUsername();
    }

    public void setUsername(String username) {
        databaseInterface.setUsername(username);
    }

    public String getPassword() {
        return databaseInterface.getPassword();
    }

    public void setPassword(String password) {
        databaseInterface.setPassword(password);
    }

    public Properties getAttributes() {
        return databaseInterface.getAttributes();
    }

    public String getDriverClass() {
        return databaseInterface.getDriverClass();
    }

    /**
     * The host, port and database name go to the type unchanged. Kettle's DatabaseMeta substitutes
     * variables in them first and appends extra connection options to the URL.
     */
    public String getURL() throws KettleDatabaseException {
        return databaseInterface.getURL(getHostname(), getDatabasePortNumberString(), getDatabaseName());
    }

    @Override
    public String toString() {
        return getName();
    }
}
