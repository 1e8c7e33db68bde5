/*
 * Copies request parameter objects: maps are copied into a new HashMap, and BaseParams objects are
 * copied through their own clone method, with CloneNotSupportedException rethrown as
 * IllegalStateException.
 */
package com.dorrafen.www.paymentcenter.utils;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.util.HashMap;
import java.util.Map;

public class CloneUtils {
    public static <T> T clone(T object) {
        if (object == null) {
            throw new IllegalArgumentException();
        } else if (object instanceof Map) {
            return (T)cloneMap((Map) object);
        } else if (object instanceof BaseParams) {
            return (T)cloneBaseParams((BaseParams) object);
        } else {
            // Any other non-null type yields null rather than an exception, so callers have to
            // check the result.
            return null;
        }
    }

    private static BaseParams cloneBaseParams(BaseParams object) {
        try {
            return (BaseParams) object.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map cloneMap(Map object) {
        if (object == null) {
            throw new IllegalArgumentException();
        }
        // The copy is always a HashMap whatever the input class, and it shares the same key and
        // value objects.
        return new HashMap(object);
    }
}
