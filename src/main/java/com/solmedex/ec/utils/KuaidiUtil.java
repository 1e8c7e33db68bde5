/*
 * Builds two parcel-lookup URLs and parses the JSONP-style reply of the second one. getJsonUrl
 * puts getActionCode's fixed callback name into the cb parameter. A caller then passes that same
 * code to getJsonObj, which uses getStr to cut the JSON body out of the callback wrapper, parses
 * it with FastJsonUtil and flattens the tracking entries into a list of maps. Every method is
 * static, and no state is kept between calls.
 */
package com.solmedex.ec.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 快递Util
 */
public class KuaidiUtil {

    /**
     * 获取Web检索URL
     * @return
     */
    public static String getWebUrl(String type,String postId){
        // Both values are appended as given, without URL encoding, so a type or postId that holds
        // & or # changes the resulting query.
        StringBuilder sb = new StringBuilder();
        sb.append("http://m.kuaidi100.com/index_all.html");
        sb.append("?type=").append(type);
        sb.append("&postid=").append(postId);
        sb.append("#result");

        return sb.toString();
    }

    /**
     * 获取JSON检索URL
     * @return
     */
    public static String getJsonUrl(String company,String number){
        StringBuilder sb = new StringBuilder();
        sb.append("https://sp0.baidu.com/9_Q4sjW91Qh3otqbppnN2DJv/pae/channel/data/asyncqury");
        // The callback name written here must equal the actionCode later given to getStr or
        // getJsonObj, or the JSON body cannot be located in the reply.
        sb.append("?cb=").append(getActionCode());
        sb.append("&appid=4001");
        sb.append("&com=").append(company);
        sb.append("&nu=").append(number);
        sb.append("&vcode=");
        sb.append("&token=");
        sb.append("&_=1461643661710");

        return sb.toString();
    }

    //截取需要的json数据字符段
    public static String getStr(String jsonStr,String actionCode){
        // A null or empty reply or code gives null rather than throwing.
        if(jsonStr == null || "".equals(jsonStr) || actionCode == null || "".equals(actionCode)){
            return null;
        }

        // Skips the action code plus one character, the opening bracket, and stops before the last
        // ")". For "cb({...})" this yields "{...}". If either marker is missing or out of order,
        // null is returned.
        int start = jsonStr.indexOf(actionCode);
        int end = jsonStr.lastIndexOf(")");
        if(start < 0 || end < start+actionCode.length()+1){
            return null;
        }
        return jsonStr.substring(start
                +actionCode.length()+1,end);
    }

    //获取JSON对象
    public static Object[] getJsonObj(String jsonStr,String actionCode){
        String tempStr = null;
        if(jsonStr == null || "".equals(jsonStr)
                || actionCode == null || "".equals(actionCode)
                || (tempStr = getStr(jsonStr,actionCode)) == null
                || "".equals(tempStr)){
            return null;
        }

        JSONObject jsonObj = FastJsonUtil.jsonToJsonObj(tempStr);

        if(jsonObj == null){
            return null;
        }

        // Slot 0 holds the status string, or the placeholder "NSB" when the reply has none. Slot 1
        // holds the entry list, which is empty but never null once this array is returned.
        Object[] objs = new Object[2];

        String status = jsonObj.getString("status");

        if(status != null && !"".equals(status)){
            objs[0] = status;
        }else{
            objs[0] = "NSB";
        }

        List<Map<String,String>> list = new ArrayList<Map<String, String>>();
        objs[1] = list;

        // Missing data or info objects are not treated as errors: the array is still returned,
        // with an empty list.
        JSONObject data = jsonObj.getJSONObject("data");
        if(data != null){
            JSONObject info = data.getJSONObject("info");
            if(info != null){
                JSONArray context = info.getJSONArray("context");
                Map<String,String> item = null;
                // An info object without a "context" array leaves the list empty.
                for(int i=0;context != null && i<context.size();i++){
                    JSONObject obj = context.getJSONObject(i);
                    if(obj != null){
                        // Each entry maps "title" to the desc field and "date" to time as
                        // formatted by DateUtil.getDateStr. Null elements of the array are
                        // skipped.
                        item = new HashMap<>();
                        item.put("title",obj.getString("desc"));
                        item.put("date",DateUtil.getDateStr(obj.getString("time")));
                        list.add(item);
                    }
                }
            }
        }


        return objs;
    }

    /**
     * Returns the same fixed callback name on every call, so the URL builder and the parser agree
     * on it.
     */
    public static String getActionCode(){
        StringBuilder sb = new StringBuilder();
        sb.append("jQuery110204517578345257789_1461643661682");
        return sb.toString();
    }
}
