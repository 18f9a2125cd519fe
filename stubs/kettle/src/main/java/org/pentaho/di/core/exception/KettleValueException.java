// Stand-in for Pentaho Kettle's KettleValueException (stubs/kettle): Kettle is not served by any registry here.
package org.pentaho.di.core.exception;

public class KettleValueException extends Exception {
    private static final long serialVersionUID = 1L;

    public KettleValueException(String message) {
        super(message);
    }

    public KettleValueException(String message, Throwable cause) {
        super(message, cause);
    }

    public KettleValueException(Throwable cause) {
        super(cause);
    }
}
