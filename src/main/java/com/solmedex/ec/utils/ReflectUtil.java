/*
 * Reads a property by calling its public getter, found through reflection.
 */
package com.solmedex.ec.utils;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtil {

    /**
     * 调用属性的公有 get 方法，例如 "appName" 调用 getAppName()；名称两端的空格去掉，找不到或调用失败返回 null
     */
    public static Object invokeGetMethod(Object obj, String fieldName) {
        String name = fieldName.trim();
        try {
            // getMethod finds only public methods, including inherited ones. An empty name or a
            // null obj throws inside the try and so yields null, but a null fieldName throws
            // before the try.
            Method method = obj.getClass().getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
            return method.invoke(obj);
        } catch (Exception e) {
            return null;
        }
    }
}
