/*
 * Offers FastJsonUtil's static methods under this name and cannot be instantiated.
 */
package com.solmedex.ec.utils;

/**
 * json解析：FastJsonUtil 的另一个名字，方法都在 FastJsonUtil 中
 */
public class JsonUtil extends FastJsonUtil {

    private JsonUtil() {
        super();
    }
}
