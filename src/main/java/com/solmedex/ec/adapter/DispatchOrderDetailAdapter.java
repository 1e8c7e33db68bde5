/*
 * Shows one row per dispatch of a platform order, each with its goods in a nested list, its total,
 * and buttons to call the shop, call the courier and confirm receipt. Confirming receipt depends
 * on the amount. A positive total opens the payment screen. Otherwise a chain runs in order: a
 * receipt warning dialog, a check that a security password exists, a password popup, a server
 * password check, and finally a receive request that finishes the host activity. The host supplies
 * rows through setDatas and registers an AdapterCallBack, which the call dialogs use to place the
 * call.
 */
package com.solmedex.ec.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.MallPayReq;
import com.solmedex.ec.http.req.uc.SPWCheckReq;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderDetailResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.SPWCheckOnCashResp;
import com.solmedex.ec.http.resp.zhifubaopay.OrderPayResp;
import com.solmedex.ec.ui.pay.PayTypeMallActivity;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.ui.user.SetPayPasswordActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchOrderDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PlatformOrderDetailResp.DispatchDetail> datas;
    private AdapterCallBack callBack;

    /**
     * callTel receives the chosen number only after the user confirms the call dialog.
     */
    public interface AdapterCallBack {
        void callTel(String phone);
        void updateData();
    }


    public DispatchOrderDetailAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replacing the list triggers a redraw; a null list shows no rows.
     */
    public void setDatas(List<PlatformOrderDetailResp.DispatchDetail> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas == null ? 0 :datas.size();
    }

    @Override
    public PlatformOrderDetailResp.DispatchDetail getItem(int position) {
        return datas != null && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are unique only within the current list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_dispatch_order_detail,parent,false);
            viewHolder.tv_totalfund = (TextView) convertView.findViewById(R.id.tv_totalfund);
            viewHolder.btn_callseller = (TextView) convertView.findViewById(R.id.btn_callseller);
            viewHolder.btn_callsender = (TextView) convertView.findViewById(R.id.btn_callsender);
            viewHolder.btn_recive = (TextView) convertView.findViewById(R.id.btn_recive);
            viewHolder.list_goods = (CommonListView) convertView.findViewById(R.id.list_goods);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are attached on every bind and capture this position's item, so a recycled row
        // acts on the dispatch it now shows. If the item is null, the row keeps whatever its
        // recycled view last showed.
        if(datas != null && !datas.isEmpty() && datas.size() > position){
            final PlatformOrderDetailResp.DispatchDetail item = datas.get(position);
            if(item != null){
                initGoodListView(viewHolder.list_goods,item.getGoodslist());
                viewHolder.tv_totalfund.setText(NumberFormatUtils.MoneyFormat(item.getTotalfund()));
                // The receive button is shown only when getIsreceive() is exactly "1"; a null flag
                // hides it.
                if("1".equals(item.getIsreceive())){
                    viewHolder.btn_recive.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.btn_recive.setVisibility(View.GONE);
                }
                // The courier button is hidden when there is no courier number. The shop button
                // always stays visible and reports a missing number with a toast instead.
                if(item.getDispatchlinktel() != null && !item.getDispatchlinktel().isEmpty()){
                    viewHolder.btn_callsender.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.btn_callsender.setVisibility(View.GONE);
                }

                viewHolder.btn_callseller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(item.getShoplinktel() != null && !item.getShoplinktel().isEmpty()){
                            ShowCallTelDialog("是否拨打商户电话"+item.getShoplinktel(),item.getShoplinktel());
                        }else {
                            ToastUtils.show(context,"没有找到商户联系方式！");
                        }
                    }
                });
                viewHolder.btn_callsender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(item.getDispatchlinktel() != null && !item.getDispatchlinktel().isEmpty()){
                            ShowCallTelDialog("是否拨打配送员电话"+item.getDispatchlinktel(),item.getDispatchlinktel());
                        }else {
                            ToastUtils.show(context,"没有找到配送员联系方式！");
                        }
                    }
                });
                viewHolder.btn_recive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 有待付金额时先去支付，否则直接确认收货
                        if ((int) (item.getTotalfund() * 100) > 0) {
                            // Payment uses the first goods entry as the product info when the
                            // goods list is not empty, as ConfirmReceive does.
                            boolean hasGoods = item.getGoodslist() != null && !item.getGoodslist().isEmpty();
                            // Reached only when the total, times 100 and truncated to int, is
                            // above zero. A total of 0.01 gives 1 and opens payment for the
                            // dispatch sn. A total of 0.005 gives 0.5, which truncates to 0, so it
                            // goes to AccessGoods instead.
                            PayTypeMallActivity.startActivity(context, hasGoods ? item.getGoodslist().get(0).getGoodsno() : null, hasGoods ? item.getGoodslist().get(0).getGoodsname() : null, item.getDispatchsn(), item.getTotalfund(), true, true);
                        }else {
                            // AccessGoods does not confirm at once; it starts the warning and
                            // password steps that end in ConfirmReceive.
                            AccessGoods(item);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * An empty or null goods list clears the nested list, so a recycled row does not show the
     * goods from an earlier item.
     */
    private void initGoodListView(CommonListView list_goods, List<PlatformOrderDetailResp.DispatchGood> goodslist) {
        if(list_goods != null && (goodslist == null || goodslist.isEmpty())){
            list_goods.setAdapter(null);
        }
        if(list_goods != null && goodslist != null && !goodslist.isEmpty()){
            // Keys and view ids pair by index, so each map built below must use exactly these
            // keys; "pictures" feeds iv_goodimg.
            String form[] = {"pictures","names","count","prefund","totalfund"};
            int to[] = {R.id.iv_goodimg,R.id.tv_goodname,R.id.tv_goodnum,R.id.tv_prefund,R.id.tv_totalfund};
            List<Map<String,Object>> data = new ArrayList<>();
            for(PlatformOrderDetailResp.DispatchGood good : goodslist){
                Map<String, Object> item = new HashMap<>();
                if(good.getIndeximg() != null && !good.getIndeximg().isEmpty()){
                    item.put("pictures",good.getIndeximg());
                }else {
                    // "default" is a marker read back by the view binder below, which shows the
                    // bundled icon instead of loading a path.
                    item.put("pictures","default");
                }
                item.put("names",good.getGoodsname());
                // A real count of 3 gives "X3" followed by the unit name looked up from the goods
                // unit code.
                item.put("count","X"+good.getRealgoodsnum()+ LoadDefaultAppData.getUnitByCode(good.getGoodsunit()));
                item.put("prefund","定金："+NumberFormatUtils.MoneyFormat(good.getDepositprice()));
                item.put("totalfund","商品总价："+NumberFormatUtils.MoneyFormat(good.getPrice()));
                data.add(item);
            }
            SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.item_platform_order_good, form, to);
            list_goods.setAdapter(adapter);
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    LogUtils.I("NSB02","textRepresentation = "+textRepresentation);
                    LogUtils.I("NSB02","data = "+data);
                    // Only image views with string data are handled here. Returning false for
                    // everything else lets SimpleAdapter bind the text fields itself.
                    if (view instanceof ImageView && data instanceof String) {
                        ImageView iv = (ImageView) view;
                        String path = (String) data;
                        LogUtils.I("NSB02","path = "+path);
                        if(path.equals("default")){
                            iv.setImageResource(R.drawable.icon_default);
                        }else {
                            x.image().bind(iv, path);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reached only after the server accepts the security password in CheckPassWord. It sends the
     * dispatch sn as the order number, plus the goods number and name from the first goods entry
     * when one exists. The fixed fund-way, order-sn and pay-source codes are sent as they are.
     */
    private void ConfirmReceive(final PlatformOrderDetailResp.DispatchDetail item) {
        if(item == null){
            ToastUtils.show(context,"无法获取订单数据！");
        }else {
            MallPayReq req = new MallPayReq();
            req.setFundWay("2");
            req.setIsOrderSn("0");
            if(item.getGoodslist() != null && !item.getGoodslist().isEmpty()){
                req.setGoodsdesc(item.getGoodslist().get(0).getGoodsno());
                req.setGoodsname(item.getGoodslist().get(0).getGoodsname());
            }
            req.setOrderSN(item.getDispatchsn());
            req.setPaySource("1");

            HttpUtil.postByUser(req, new HttpBaseCallback<OrderPayResp>() {
                @Override
                public void onSuccess(OrderPayResp result) {
                    if(HttpErrorUtil.processHttpError(context,result)){
                        ToastUtils.show(context,"已确认收货");

                        // Users whose secret-question flag is "0" are sent to set one up, and the
                        // host is then finished either way. The finish step requires the context
                        // to be an Activity, otherwise the cast throws a ClassCastException. A
                        // response rejected by processHttpError leaves the screen open.
                        if (UserDaoUtil.getUser() != null && UserDaoUtil.getUser().getIsSetSecretQuestion() != null && UserDaoUtil.getUser().getIsSetSecretQuestion().equals("0")) {
                            SetPassWordQuestionActivity.startSetQuestionActivity(context, "addQuestion");
                        }
                        ((Activity) context).finish();
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * A null or empty message shows no dialog. Confirming forwards the phone number to callBack,
     * so setAdapterCallBack must have been called first or the tap throws a NullPointerException.
     */
    private void ShowCallTelDialog(final String messsge,final String phone){
        if(messsge != null && !messsge.isEmpty()){
            Dialog dialog = new AlertDialog.Builder(context)
                    .setMessage(messsge)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            callBack.callTel(phone);
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }
    public void setAdapterCallBack(AdapterCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Shows a warning before receipt; the window content is replaced with the custom layout only
     * after show() has run.
     */
    private void AccessGoods(final PlatformOrderDetailResp.DispatchDetail listItem){
        final AlertDialog builderQ = new AlertDialog.Builder(context).create();
        builderQ.show();
        Window windowQ = builderQ.getWindow();
        windowQ.setContentView(R.layout.order_dialog_style);

        TextView text_content2 = (TextView) windowQ.findViewById(R.id.dialog_content);
        Button btn_over1 = (Button) windowQ.findViewById(R.id.dialog_over);
        Button btn_yes1 = (Button) windowQ.findViewById(R.id.dialog_yes);


        text_content2.setText("为了保护您的货款安全，请在收到货物再点击“确定”");
        btn_over1.setText("取消");
        btn_over1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderQ.dismiss();
            }
        });
        btn_yes1.setText("确定");
        btn_yes1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginResp userinfo = UserDaoUtil.getUser();
                // With no stored user, the confirm button does nothing and the dialog stays open.
                // A security-password flag of "0" sends the user to set a password, and the dialog
                // also stays open. Any other value, including null, closes the dialog and asks for
                // the password.
                if (userinfo != null) {
                    LogUtils.D("NSB02","userinfo.getIsSecurityPwd() = "+userinfo.getIsSecurityPwd());
                    if (userinfo.getIsSecurityPwd() != null && userinfo.getIsSecurityPwd().equals("0")) {
                        ToastUtils.show(context, "请先设置安全密码");
                        context.startActivity(new Intent(context, SetPayPasswordActivity.class));

                    } else {
                        builderQ.dismiss();
                        ShowPassWordPopwindow(v,listItem);
                    }
                }
            }
        });
    }
    private void ShowPassWordPopwindow(View v,final PlatformOrderDetailResp.DispatchDetail listItem){
        InputPasswordPopWindow popwindow = new InputPasswordPopWindow(context);

        // The popup is anchored below the confirm button that was tapped.
        popwindow.showAsDropDown(v);
        // 设置popwindow消失时的监听
        popwindow.setOnPopWindowDismissListener(new InputPasswordPopWindow.OnPopWindowDismissListener() {
            @Override
            public void onInputFinish(String psw) {
                CheckPassWord(psw,listItem);
            }
        });
    }

    private void CheckPassWord(String psw,final PlatformOrderDetailResp.DispatchDetail item) {
        // Only input of exactly six characters is sent for checking; null, shorter or longer input
        // is dropped without a message. The check uses business code "receive", and only a
        // response accepted by processHttpError goes on to ConfirmReceive. A request error shows a
        // verification-failed toast.
        if (psw != null && psw.length() == 6) {
            SPWCheckReq req = new SPWCheckReq();
            req.setSecuritypassword(psw);
            req.setBizCode("receive");
            HttpUtil.postByUser(req, new HttpBaseCallback<SPWCheckOnCashResp>() {
                @Override
                public void onSuccess(SPWCheckOnCashResp result) {
                    if (HttpErrorUtil.processHttpError(context, result)) {
                        ConfirmReceive(item);
                    }
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.I("NSB02", "+++++HttpBaseCallback:onError " + ex.toString());
                    ToastUtils.show(context, "密码验证失败");
                }
            });
        }
    }
    /**
     * Holds a row's views and is stored as the view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder{
        TextView tv_totalfund;
        TextView btn_callseller;
        TextView btn_callsender;
        TextView btn_recive;
        CommonListView list_goods;
    }
}
