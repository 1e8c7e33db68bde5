/* Small replacement of the xUtils library copy that the app imports, written for this project:
   marks a request class with its host, path, params builder and the getters to sign. */
package com.app.xutils.http.annotation;

import com.app.xutils.http.app.ParamsBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {

    /**
     * Unlike xUtils, no element here has a default, so every use must name all four.
     */
    String host();

    String path();

    Class<? extends ParamsBuilder> builder();

    String[] signs();
}
