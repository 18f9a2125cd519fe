// Stand-in for Pentaho Kettle's DatabaseMetaPlugin annotation (stubs/kettle): Kettle is not served by any registry here.
package org.pentaho.di.core.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DatabaseMetaPlugin {
    String type();

    String typeDescription() default "";
}
