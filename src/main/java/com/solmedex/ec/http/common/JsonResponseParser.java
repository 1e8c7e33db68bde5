/*
 * Turns the response text into the requested type with Gson, matching JSON keys to field names.
 */
package com.solmedex.ec.http.common;

import com.app.xutils.http.app.ResponseParser;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 类名称：JsonResponseParser
 * 类描述：响应解析，Gson按字段名把JSON转成响应类（支持非静态内部类）
 */
public class JsonResponseParser implements ResponseParser {

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // resultType keeps generic arguments, so lists of beans parse. A new Gson is made for
        // every response.
        return new Gson().fromJson(result, resultType);
    }
}
