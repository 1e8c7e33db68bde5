/*
 * Maps one row of the biz_entity table through the xutils annotations. A row is keyed by type plus
 * key, with the JSON text in value and the save time in flag. type and key can only be written,
 * while value and flag can be both read and written.
 */
package com.solmedex.ec.db.models;

import com.app.xutils.db.annotation.Column;
import com.app.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 类名称：BizEntity
 * 类描述：业务实体，按 type + key 保存一段 value（JSON），flag 为保存时间
 */
@Table(name = "biz_entity")
public class BizEntity {

    /**
     * Generated by the database on insert, so it reads 0 on an object that has not been saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "type")
    private String type;

    @Column(name = "key")
    private String key;

    @Column(name = "value")
    private String value;

    @Column(name = "flag")
    private Date flag;

    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getFlag() {
        return flag;
    }

    public void setFlag(Date flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Prints every column, including the whole value text.
        return "BizEntity{id=" + id + ", type=" + type + ", key=" + key + ", value=" + value + ", flag=" + flag + "}";
    }
}
