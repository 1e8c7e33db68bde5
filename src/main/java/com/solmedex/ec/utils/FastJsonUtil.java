/*
 * Wraps fastjson's static JSON methods for converting objects to JSON text and parsing text into
 * beans, lists, JSONObject or Map. Each parse method returns null for null or empty input instead
 * of calling the parser; other input goes straight to fastjson, whose parse errors are not caught
 * here. getJsonValue builds on jsonToMap to read a single key.
 */
package com.solmedex.ec.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * json解析
 */
public class FastJsonUtil {

    protected FastJsonUtil(){
        // A subclass constructor must call this one, so any attempt to instantiate, directly or
        // through a subclass or reflection, fails with AssertionError.
        throw new AssertionError();
    }

    /**
     * 将对象转换为json字符串
     */
    public static String objectToJson(Object object){
        if(object==null){
            return null;
        }
        return JSON.toJSONString(object);
    }

    /**
     * 将json字符串转换为对象
     */
    public static <T> T jsonToBean(String jsonString,Class<T> tClass){
        if(jsonString == null || "".equals(jsonString)){
            return null;
        }else {
            return JSON.parseObject(jsonString,tClass);
        }

    }

    /**
     * 将json数组字符串转换为List对象
     */
    public static <T> List<T> jsonToList(String jsonString,Class<T> tClass){
        if(jsonString == null || "".equals(jsonString)){
            return null;
        }else {
            return JSON.parseArray(jsonString, tClass);
        }
    }

    /**
     * 将json字符串转换为JSONObject
     */
    public static JSONObject jsonToJsonObj(String jsonString){
        if(jsonString == null || "".equals(jsonString)){
            return null;
        }else {
            return JSON.parseObject(jsonString);
        }
    }

    /**
     * 将json字符串转换为Map对象
     */
    public static Map jsonToMap(String jsonString){
        if(jsonString == null || "".equals(jsonString)){
            return null;
        }else {
            // JSONObject implements Map, so the same parse used by jsonToJsonObj also serves the
            // raw Map return type.
            return JSON.parseObject(jsonString);
        }
    }

    /**
     * 解析json字符串，获取指定键对应的值
     */
    public static Object getJsonValue(String jsonStr,String key){
        Map map = jsonToMap(jsonStr);
        // An empty object such as "{}" yields null, the same as an absent key or empty input.
        if(map!=null && map.size()>0){
            return map.get(key);
        }
        return null;
    }
}
