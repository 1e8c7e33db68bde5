/*
 * Builds and reads the "type;id" extra string attached to chat messages and opens the goods detail
 * screen for the goods type. It also forwards an Android Message to the handler of the top
 * activity and opens an image URI in an external viewer. getGoodsInfo and getPurchaseInfo produce
 * the strings that process later splits. Only the goods type leads to an action in process.
 */
package com.solmedex.ec.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;

public class ImContentUtil {


    //----------------消息类型 枚举------------------
    public static final int IM_MSG_T_Goods=1; //商品

    /**
     * Goods (1) and purchase (2) codes form the first part of every extra string built here.
     */
    public static final int IM_MSG_T_Purchase=2; //供求信息

    /**
     * 获取对应商品的 message extras
     * @param goodsid 商品id
     * @return
     */
    public static String getGoodsInfo(int goodsid){
        // For goodsid 12 this gives "1;12".
        return IM_MSG_T_Goods+";"+goodsid;
    }


    /**
     * 获取对应供求信息的 message extras
     * @param purchaseId 供求信息id
     * @return
     */
    public static String getPurchaseInfo(int purchaseId){
        return IM_MSG_T_Purchase+";"+purchaseId;
    }

    public static void process(Context context,String extra){
        if(context==null||extra==null||"".equals(extra)){
            return;
        }
        // Needs exactly two parts: "1;12" splits into "1" and "12", while "1;12;x" or a string
        // with no semicolon is ignored; non-numeric parts make Integer.parseInt throw
        // NumberFormatException.
        String[] para=extra.split(";");
        if(para.length!=2){
            return;
        }
        int intent_id = Integer.parseInt(para[0]);
        String action = para[1];
        // Only the goods type opens a screen; a purchase extra such as "2;5" returns without doing
        // anything.
        if(intent_id==IM_MSG_T_Goods){
            GoodsDetailMessageActivity3.startActivity(context,Integer.parseInt(action),false);
            return;
        }
    }

    /**
     * 结果处理
     * @param msg
     */
    public static void handlerContent(Message msg) {
        // The message is delivered only when the top activity is a BaseActivity or
        // BaseFragmentActivity; otherwise it is dropped.
        Activity topAct= AppManager.getInstance().getTopActivity();
        if(topAct!=null){
            if(topAct instanceof BaseActivity){
                BaseActivity ba= (BaseActivity) topAct;
                ba._Handler.sendMessage(msg);
            }else if(topAct instanceof  BaseFragmentActivity){
                BaseFragmentActivity bfa= (BaseFragmentActivity) topAct;
                bfa._Handler.sendMessage(msg);
            }
        }
    }

    public static void openImage(Context context, Uri uri) {
        if(uri!=null){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            context.startActivity(intent);
            return;
        }
    }
}
