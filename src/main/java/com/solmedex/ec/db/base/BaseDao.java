/*
 * Stores small string values in a local database table of BizEntity rows, each addressed by a type
 * and a key, through xUtils' DbManager opened from one shared DaoConfig. Writes go through
 * saveBizEntity, which looks the row up with getBizEntity and then either inserts a new row or
 * updates only its value and flag time. Reads return the first match for a type and key, or every
 * row of a type. The minute-bounded getBizEntity treats the flag time as an age, deleting and
 * hiding rows older than its limit. A null or empty type or key makes the method return early with
 * nothing done or null, and database errors are logged or printed, never thrown.
 */
package com.solmedex.ec.db.base;

import com.app.xutils.DbManager;
import com.app.xutils.ex.DbException;
import com.app.xutils.x;
import com.solmedex.ec.db.models.BizEntity;
import com.solmedex.ec.utils.DateUtil;
import com.solmedex.ec.utils.LogUtils;

import java.util.Date;
import java.util.List;

/**
 * 类名称：BaseDao
 * 类描述：dao基类
 */
public class BaseDao {

    /**
     * Every call to x.getDb uses this one config, so all methods work on the same database name;
     * onUpgrade is left empty, so no migration step runs when the version changes.
     */
    private static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("nsb2")
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                }
            });


    /**
     * 保存化业务实体，用于本地数据状态变化持久化
     * @param type
     * @param key
     * @param value
     */
    public static void saveBizEntity(String type,String key,String value){
        // A null or empty type, key or value is ignored without notice, so an empty string can
        // never be stored.
        if(type==null|| "".equals(type)) return;
        if(key==null|| "".equals(key)) return;
        if(value==null|| "".equals(value)) return;

        DbManager db = x.getDb(daoConfig);
        // The lookup decides between insert and update; if it hits a database error it returns
        // null, and a new row is saved.
        BizEntity entity=getBizEntity(type,key);

        if(entity==null){
            entity=new BizEntity ();
            entity.setType(type);
            entity.setKey(key);
            entity.setValue(value);
            // The flag holds the save time, and the minute-bounded getBizEntity measures a row's
            // age from it.
            entity.setFlag(new Date());

            try {
                db.save( entity);
            } catch (DbException e) {
                LogUtils.I("EC",e.getMessage());
            }
        }else{
            entity.setValue(value);
            entity.setFlag(new Date());

            try {
                // Only the value and flag columns are written, so the stored row's type, key and
                // id stay unchanged.
                db.update ( entity, "value","flag");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveBizEntity(String type,String key,String value,Date flag){
    }

    /**
     * 通过type获取化业务实体，用于本地数据状态变化持久化
     * @param type
     * @return
     */
    public static List<BizEntity> getBizEntityByType(String type){
        // Null is returned both for an empty type and when the query throws, so callers must check
        // for null.
        if(type==null|| "".equals(type)) return null;

        DbManager db = x.getDb(daoConfig);
        List<BizEntity> entities=null;
        try {
            entities=db.selector(BizEntity.class).where("type", "=", type).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return entities;
    }

    /**
     * 通过type，key获取化业务实体，用于本地数据状态变化持久化
     * @param type
     * @param key
     * @return
     */
    public static BizEntity getBizEntity(String type,String key){
        if(type==null|| "".equals(type)) return null;
        if(key==null|| "".equals(key)) return null;

        DbManager db = x.getDb(daoConfig);
        BizEntity bizEntity=null;
        try {
            // findFirst yields a single row for the type and key pair, or null when none matches.
            bizEntity = db.selector(BizEntity.class).where("type", "=", type).and("key","=",key).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return bizEntity;
    }

    /**
     * 通过type，key获取化业务实体，用于本地数据状态变化持久化
     * 返回 maxMinutes  分 之内的BizEntity
     * @param type
     * @param key
     * @param maxMinutes
     * @return
     */
    public static BizEntity getBizEntity(String type,String key,int maxMinutes){
        if(type==null|| "".equals(type)) return null;
        if(key==null|| "".equals(key)) return null;

       BizEntity bizEntity=getBizEntity(type,key);
       if(bizEntity!=null){
           // Example: with maxMinutes 30, a diffMin of 31 is above the limit, so the row is
           // deleted and null is returned; a diffMin of exactly 30 still returns the row.
           long diffMin=DateUtil.nowDiffMin(bizEntity.getFlag ());
           if(diffMin>maxMinutes){
               delBizEntity(type,key);
               return null;
           }else{
               return bizEntity;
           }
       }else{
           return null;
       }
    }

    /**
     * 通过type，key删除化业务实体，用于本地数据状态变化持久化
     * @param type
     * @param key
     */
    public static void delBizEntity(String type,String key){
        if(type==null|| "".equals(type)) return;
        if(key==null|| "".equals(key)) return;

        DbManager db = x.getDb(daoConfig);
        // The row is looked up first because deletion goes by id; nothing happens when no row
        // matches.
        BizEntity bizEntity=getBizEntity( type, key);
        if(bizEntity!=null){
            try {
                db.deleteById ( BizEntity.class,bizEntity.getId ());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取全部化业务实体并输出日志
     */
    public static void getBizEntityALL(){
        DbManager db = x.getDb(daoConfig);
        List<BizEntity> bizEntityList=null;
        try {
            // Every stored row is logged through LogUtils under the EC tag; a database error only
            // prints a stack trace.
            bizEntityList = db.selector(BizEntity.class).findAll();

            if(bizEntityList!=null && bizEntityList.size ()>=0){
                for (BizEntity bizEntity:bizEntityList){
                    LogUtils.I("EC",bizEntity.toString ());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
