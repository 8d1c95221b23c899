/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small replacement
 * written from this project's calls. Names the column an entity field is stored in.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * No defaultValue here, unlike xUtils's Column.
     */
    String column();
}
