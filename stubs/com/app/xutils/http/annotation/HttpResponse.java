/* Small replacement of the xUtils library copy that the app imports, written for this project:
   names the parser that turns a response body into the annotated result class. */
package com.app.xutils.http.annotation;

import com.app.xutils.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponse {

    Class<? extends ResponseParser> parser();
}
