/*
 * Holds a process-wide table from unit codes to unit names, filled by a server query and read
 * through static lookups. loadUnitData posts the query; when the response passes the shared error
 * check, every returned item is put into the map, and a code seen again overwrites its name. Until
 * a load has succeeded, every lookup finds nothing.
 */
package com.solmedex.ec.app;

import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.UnitQueryReq;
import com.solmedex.ec.http.resp.base.UnitQueryResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App的初始数据(需要在线加载的数据)
 */
public class LoadDefaultAppData {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static LoadDefaultAppData mData = new LoadDefaultAppData();

    private static Map<String, String> UnitMap = new HashMap<String, String>();

    public static LoadDefaultAppData getInstance() {
        return mData;
    }

    private LoadDefaultAppData() {

    }

    public void loadUnitData() {
        HttpUtil.post(new UnitQueryReq(), new HttpBaseCallback<UnitQueryResp>() {
            @Override
            public void onSuccess(UnitQueryResp unitQueryResp) {
                if (HttpErrorUtil.processHttpError(unitQueryResp)) {
                    saveData(unitQueryResp.getData());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Null or empty data leaves existing entries in place instead of clearing them.
     */
    private void saveData(List<UnitQueryResp.UnitQueryRespItem> data) {
        if (data != null && !data.isEmpty()) {
            for (UnitQueryResp.UnitQueryRespItem item : data) {
                UnitMap.put(item.getCode(), item.getName());
            }
        }
    }

    /**
     * Unknown codes give an empty string here, whereas both getNameByCode versions return null.
     */
    public static String getUnitByCode(String code) {
        String unit = "";
        if (UnitMap != null && UnitMap.containsKey(code)) {
            unit = UnitMap.get(code);
        }
        return unit;
    }


    /**
     * The number is turned into its decimal string, so 12 looks up the key "12".
     */
    public static String getNameByCode(int code) {
        return UnitMap.get(code + "");
    }

    public static String getNameByCode(String code) {
        return UnitMap.get(code);
    }

    /**
     * Example: with names "克" and "千克", input "千克" returns that entry's code at once, while "5千克"
     * contains both and the longer "千克" wins. Equal lengths keep the first entry met in the
     * HashMap's iteration order; no match returns null.
     */
    public static String getCodeByName(String name) {
        String code = null;
        int bestLength = -1;
        for (Map.Entry<String, String> entry : UnitMap.entrySet()) {
            // An entry whose name equals the input wins; otherwise the longest name contained
            // in the input wins. A null name throws.
            if (name.equals(entry.getValue())) {
                return entry.getKey();
            }
            if (name.contains(entry.getValue()) && entry.getValue().length() > bestLength) {
                code = entry.getKey();
                bestLength = entry.getValue().length();
            }
        }
        return code;
    }
}
