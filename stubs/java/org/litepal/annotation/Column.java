// Stand-in for LitePal (org.litepal): marks a model field as ignored or unique.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The field is no column of the table. */
    boolean ignore() default false;

    /** No two rows may hold the same value. */
    boolean unique() default false;
}
