// Stand-in for Pentaho Kettle's KettleFileException (stubs/kettle): Kettle is not served by any registry here.
package org.pentaho.di.core.exception;

public class KettleFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public KettleFileException(String message) {
        super(message);
    }

    public KettleFileException(String message, Throwable cause) {
        super(message, cause);
    }

    public KettleFileException(Throwable cause) {
        super(cause);
    }
}
