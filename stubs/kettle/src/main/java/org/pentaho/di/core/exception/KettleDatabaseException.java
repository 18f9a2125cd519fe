// Stand-in for Pentaho Kettle's KettleDatabaseException (stubs/kettle): Kettle is not served by any registry here.
package org.pentaho.di.core.exception;

public class KettleDatabaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public KettleDatabaseException(String message) {
        super(message);
    }

    public KettleDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public KettleDatabaseException(Throwable cause) {
        super(cause);
    }
}
