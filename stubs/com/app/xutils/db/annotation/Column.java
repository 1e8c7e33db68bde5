/* Small replacement of the xUtils library copy that the app imports, written for this project:
   maps an entity field to a column; the id column is the INTEGER primary key, filled by SQLite
   when autoGen. Fields without it are not stored. */
package com.app.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    String name();

    boolean isId() default false;

    boolean autoGen() default true;
}
