/*
 * Holds one region's numeric id and name as a serializable value, exposed only through getters.
 */
package com.solmedex.ec.http.resp.base;

import java.io.Serializable;

/**
 * 地区
 */
public class RegionBase implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
