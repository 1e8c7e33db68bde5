/* Small replacement of the xUtils library copy that the app imports, written for this project:
   turns a response body into the result object. */
package com.app.xutils.http.app;

import java.lang.reflect.Type;

public interface ResponseParser {

    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
