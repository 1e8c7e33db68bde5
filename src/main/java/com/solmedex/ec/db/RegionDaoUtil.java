/*
 * Keeps region and unit reference data. The full region tree is stored as JSON under a business
 * key and cached in memory after the first read. An id-to-name map, cityMap, is filled from
 * several sources: saveRegion, saveRegionEx, initCityMapByProvince and initCityMapByCity all put
 * into the same static map. Nothing in this class removes entries from it, so a later source
 * overwrites the name of an id it shares with an earlier one. getNameById, getIdByName and
 * getCityName only read that map, so they give empty names or null until a fill method has run.
 */
package com.solmedex.ec.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmedex.ec.db.base.BaseDao;
import com.solmedex.ec.db.constant.BizTypeConstant;
import com.solmedex.ec.db.models.BizEntity;
import com.solmedex.ec.http.resp.base.ProvinceRegionResp;
import com.solmedex.ec.http.resp.base.RegionAllResp;
import com.solmedex.ec.http.resp.base.RegionResp;
import com.solmedex.ec.http.resp.base.UnitQueryResp;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionDaoUtil {
    /**
     * Parsed region tree cached by getRegion; saveRegion sets it to null so the next read parses
     * storage again.
     */
    private static RegionAllResp Region;
    private static UnitQueryResp Unit;
    private static HashMap<String,String> cityMap = new HashMap<>();//城市id - 城市名称 模板
    private static HashMap<String,String> unitMap = new HashMap<>();//单位code - 单位名称

    public static void saveRegion(RegionAllResp region) {
        if (region == null) {
            return;
        }
        if (Region != null) {
            Region = null;
        }
        BaseDao.saveBizEntity(BizTypeConstant.Biz_Type_Busi,BizTypeConstant.Key_RegionInfoRegion, JsonUtil.objectToJson(region));
        // The map is filled from the object passed in, not from a later read of storage.
        initCityMap(region);
    }
    public static void saveRegionEx(SQLiteDatabase database) {
        if (database == null) {
            return;
        }

        try {
            // Each row maps region_id, turned into a string, to region_name.
            String sql = "select * from base_region";
            Cursor cursor = database.rawQuery(sql,null);
            LogUtils.I("TAG","cursor"+cursor);
            //判断游标是否为空
            if(cursor == null){
                return;
            }
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("region_id"));
                String name = cursor.getString(cursor.getColumnIndex("region_name"));
                cityMap.put("" + id, name);
            }
            cursor.close();
            // The database passed in is closed after a full read, so the caller should not use it
            // afterwards.
            database.close();
        }catch (Exception e) {
            LogUtils.E("TAG",e.toString());
        }
    }
    public static RegionAllResp getRegion() {
        if (Region != null) {
            return Region;
        }
        BizEntity bizEntity = BaseDao.getBizEntity(BizTypeConstant.Biz_Type_Busi,BizTypeConstant.Key_RegionInfoRegion);
        if (bizEntity == null) {
            return null;
        } else {
            // Parsed once and kept; later calls return the same object until saveRegion or delUser
            // clears it.
            Region = JsonUtil.jsonToBean(bizEntity.getValue(), com.solmedex.ec.http.resp.base.RegionAllResp.class);
        }
        return Region;
    }

    /**
     * Deletes the stored login record under the user type and drops the cached region tree; the
     * stored region JSON and cityMap stay as they are.
     */
    public static void delUser() {
        BaseDao.delBizEntity(BizTypeConstant.Biz_Type_User,BizTypeConstant.Key_UserLoginInfo);
        Region = null;
    }
    /**
     * 初始化城市列表
     * @param region    全部地区数据
     */
    public static void initCityMap(RegionAllResp region) {
        if (region == null || region.getData() == null) {
            return;
        }
        // Walks three levels of nesting, and children below the third level are not added. All
        // levels share one map, so an id found at two levels keeps the name met last.
        for (int i = 0; i < region.getData().size(); i++) {
            RegionAllResp.RegionQueryRespItem one= region.getData().get(i);
            cityMap.put("" + one.getId(), one.getName());
            if (one.getChild() == null) {
                continue;
            }
            for (int j = 0; j < one.getChild().size(); j++) {
                RegionAllResp.RegionQueryRespItem two = one.getChild().get(j);
                cityMap.put("" + two.getId(), two.getName());
                if (two.getChild() != null) {
                    for (int k = 0; k < two.getChild().size(); k++) {
                        cityMap.put("" + two.getChild().get(k).getId(), two.getChild().get(k).getName());
                    }
                }
            }
        }
    }
    /**
     * 根据省份列表 初始化 cityMap
     * @param item  省份列表
     */
    public static void initCityMapByProvince(List<ProvinceRegionResp.ProvinceInfoItem> item) {
        if (item == null || item.isEmpty()) {
            return;
        }
        for (ProvinceRegionResp.ProvinceInfoItem result:item) {
            cityMap.put("" + result.getId(), result.getName());
        }
    }
    /**
     * 根据城市列表 初始化 cityMap
     * @param item  城市列表
     */
    public static void initCityMapByCity(List<RegionResp.RegionInfoItem> item) {
        if (item == null || item.isEmpty()) {
            return;
        }
        for (RegionResp.RegionInfoItem result:item) {
            cityMap.put("" + result.getId(), result.getName());
        }
    }

    public static String getNameById(int id) {
        // Unknown ids give an empty string rather than null, so getCityName never inserts the text
        // null.
        return cityMap.get(""+id)==null?"":cityMap.get(""+id);
    }

    public static String getNameById(String id) {
        return cityMap.get(id)==null?"":cityMap.get(id);
    }

    public static String getIdByName(String name) {
        // Returns the key of the first entry whose name equals the input or appears inside it.
        // HashMap order is unspecified, so with several matches, say a province and a city both
        // inside one full address, which id comes back is not fixed.
        for (Map.Entry<String, String> entry : cityMap.entrySet()) {
            if (name.equals(entry.getValue()) || name.contains(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
    /**
     * Turns a comma-separated id list into names joined the same way. For 1,2,3 the loop appends
     * name(1) and a comma, then name(2) and a comma, and leaves 3 for the final lookup, giving
     * n1,n2,n3; an id with no name adds an empty string.
     */
    public static String getCityName(String addrid) {
        String addr = "";
        String provinceId = "";
        while (addrid.contains(",")) {
            provinceId = addrid.substring(0, addrid.indexOf(","));
            if (addrid.indexOf(",") == addrid.length()-1) {
                addr = addr+getNameById(Integer.valueOf(provinceId))+",";
            } else if (addrid.indexOf(",") == addrid.length()-2) {
                addr = addr+getNameById(Integer.valueOf(provinceId))+",";
            } else if (addrid.indexOf(",")+1 == addrid.length()) {
                addr = addr+getNameById(Integer.valueOf(provinceId));
            } else if (addrid.indexOf(",")+2 == addrid.length()) {
                addr = addr+getNameById(Integer.valueOf(provinceId));
            } else {
                addr = addr+getNameById(Integer.valueOf(provinceId))+",";
            }
            LogUtils.I("EC","getCityName city id = "+provinceId);
            addrid = addrid.substring(addrid.indexOf(",")+1,addrid.length());
        }
        // Only this last parse is inside the try. With a trailing comma, as in 1,2, the remainder
        // is empty, parsing fails and the result stays n1,n2, with the comma kept. A non-numeric
        // segment before a comma throws out of the loop uncaught.
        try {
            addr = addr+getNameById(Integer.valueOf(addrid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addr;
    }

    public static void saveUnit(UnitQueryResp unit) {
        if (unit == null) {
            return;
        }
        if (Unit != null) {
            Unit = null;
        }
        BaseDao.saveBizEntity(BizTypeConstant.Biz_Type_Busi,BizTypeConstant.Key_UnitInfoUnit, JsonUtil.objectToJson(unit));
        initUintMap(unit);
    }

    private static void initUintMap(UnitQueryResp unit) {
        if (unit == null || unit.getData() == null) {
            return;
        }
        List<UnitQueryResp.UnitQueryRespItem> list = unit.getData();
        // A UnitQueryResp whose getData is null adds nothing here.
        for (int i = 0; i < list.size(); i++) {
            UnitQueryResp.UnitQueryRespItem item = list.get(i);
            // Codes become string keys, and a repeated code keeps the last name.
            unitMap.put("" + item.getCode(), item.getName());
        }
    }
}
