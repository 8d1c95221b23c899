/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small replacement
 * written from this project's calls. Names the table an entity class is stored in.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * No execAfterTableCreated here, unlike xUtils's Table.
     */
    String name();
}
