/*
 * Builds a sign body parameter for xUtils requests. It reads each named field of the params
 * through its getter and joins the values in list order, with no separator.
 */
package com.solmedex.ec.http.common;

import com.app.xutils.http.RequestParams;
import com.app.xutils.http.app.DefaultParamsBuilder;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ReflectUtil;

/**
 * 类名称：SignParamsBuilder
 * 类描述：签名参数构建
 */
public class SignParamsBuilder extends DefaultParamsBuilder {

    /**
     * 将各参数值依次拼接后作为sign参数
     * @param params
     * @param paramsValueList
     */
    @Override
    public void buildSign(RequestParams params, String[] paramsValueList) {
        if(params==null) return;

        StringBuilder stringBuilder=new StringBuilder();
        if(paramsValueList!=null && paramsValueList.length>=0){
            Object value=null;
            for(String key :paramsValueList){
                // For the names ["a","b"] with getter values "12" and null, the sign becomes "12",
                // because null values are skipped.
                value= ReflectUtil.invokeGetMethod (params,key);
                if(value!=null){
                    stringBuilder.append (value.toString ());
                }
            }
        }

        // If nothing was collected, no sign parameter is added.
        if(!"".equals (stringBuilder.toString ())){
            LogUtils.I ("EC","++++++++签名内容:"+stringBuilder.toString ());

            params.addBodyParameter("sign",stringBuilder.toString ());
        }

    }
}
