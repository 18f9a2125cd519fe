// Stand-in for Pentaho Kettle's ValueMetaPlugin annotation (stubs/kettle): Kettle is not served by any registry here.
package org.pentaho.di.core.row.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ValueMetaPlugin {
    String id();

    String name();

    String description() default "";
}
