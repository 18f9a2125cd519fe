// Stand-in for Pentaho Kettle's ValueMetaTimestamp (stubs/kettle): Kettle is not served by any registry here.
package org.pentaho.di.core.row.value;

import java.sql.Timestamp;
import java.util.Date;

import org.pentaho.di.core.exception.KettleValueException;

public class ValueMetaTimestamp extends ValueMetaBase {

    public ValueMetaTimestamp(String name) {
        super(name, TYPE_TIMESTAMP);
    }

    public Timestamp getTimestamp(Object object) throws KettleValueException {
        if (object == null || object instanceof Timestamp) {
            return (Timestamp) object;
        }
        if (object instanceof Date) {
            return new Timestamp(((Date) object).getTime());
        }
        // Strings parse with the inherited millisecond mask, unlike Kettle's nanosecond timestamp
        // mask.
        return new Timestamp(convertStringToDate(getString(object)).getTime());
    }
}
