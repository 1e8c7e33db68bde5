/*
 * Shows dispatch orders as list rows, each with its own nested goods list, buttons to call the
 * shop or the courier, and a receive button. getView binds each row and sets the click listeners;
 * the call buttons open a confirm dialog that hands the number to the registered AdapterCallBack.
 * The receive button sends a positive total to PayTypeMallActivity, and otherwise opens a
 * confirmation dialog whose confirm button runs ConfirmReceive. ConfirmReceive posts a MallPayReq,
 * and on success it may start the security-question setup and then finishes the hosting Activity.
 * A second path runs from the password popup through CheckPassWord, which checks a 6-character
 * password on the server before calling ConfirmReceive.
 */
package com.solmedex.ec.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.solmedex.ec.http.resp.orderplatform.OrderDispatchQueryResp;
import com.solmedex.ec.http.resp.uc.SPWCheckOnCashResp;
import com.solmedex.ec.http.resp.zhifubaopay.OrderPayResp;
import com.solmedex.ec.ui.pay.PayTypeMallActivity;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchOrderListAdapter extends BaseAdapter {

    /**
     * Must be an Activity, not just any Context, because ConfirmReceive casts it to Activity to
     * finish the screen after a successful receive.
     */
    private Context context;
    private List<OrderDispatchQueryResp.OrderDispatchData> datas;
    /**
     * Stays null until setAdapterCallBack is called, and the call dialog's confirm button uses it
     * directly, so it must be set before a call is confirmed.
     */
    private AdapterCallBack callBack;

    public void setAdapterCallBack(AdapterCallBack cb){
        this.callBack = cb;
    }

    public DispatchOrderListAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the given list by reference and redraws at once; a null list makes the adapter report
     * zero rows.
     */
    public void setDatas(List<OrderDispatchQueryResp.OrderDispatchData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public OrderDispatchQueryResp.OrderDispatchData getItem(int position) {
        // A null list or a position at or past the end returns null instead of throwing.
        return datas!=null&&datas.size()>position?datas.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: the row's views are looked up once when the layout is inflated,
        // then taken from the view's tag when Android reuses the row.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_dispatch_order_item, parent, false);

            viewHolder.tv_ordersn = (TextView) convertView.findViewById(R.id.tv_ordersn);
            viewHolder.tv_prefund = (TextView) convertView.findViewById(R.id.tv_prefund);
            viewHolder.tv_totalfund = (TextView) convertView.findViewById(R.id.tv_totalfund);
            viewHolder.tv_lastfund = (TextView) convertView.findViewById(R.id.tv_lastfund);
            viewHolder.btn_callseller = (TextView) convertView.findViewById(R.id.btn_callseller);
            viewHolder.btn_callsender= (TextView) convertView.findViewById(R.id.btn_callsender);
            viewHolder.btn_recive = (TextView) convertView.findViewById(R.id.btn_recive);
            viewHolder.list_goods = (CommonListView) convertView.findViewById(R.id.list_goods);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Repeats the bounds check because a reused row can be bound while the list is empty or
        // shorter; in that case the row keeps whatever it showed before.
        if (datas!=null&&!datas.isEmpty()&&datas.size()>position){
            final OrderDispatchQueryResp.OrderDispatchData item = datas.get(position);
            if (item!=null){
                viewHolder.tv_ordersn.setText("配送订单:" + item.getDispatchsn());
                // The nested goods list gets a fresh adapter on every bind, so a reused row always
                // shows the current item's goods.
                initGoodListView(viewHolder.list_goods,item.getGoodslist());
                viewHolder.tv_totalfund.setText( NumberFormatUtils.MoneyFormat(item.getTotalfund()));

                // A null flag hides the receive button; it shows only for the exact string "1".
                if ("1".equals(item.getIsreceive())){
                    viewHolder.btn_recive.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.btn_recive.setVisibility(View.GONE);
                }
                // The courier button is hidden when the courier number is null or empty, while the
                // shop button always stays visible and checks its number only when clicked.
                if (item.getDispatchlinktel()!=null&&!item.getDispatchlinktel().isEmpty()){
                    viewHolder.btn_callsender.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.btn_callsender.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind and close over the current item, so a
                // reused row never acts on the order it showed earlier.
                viewHolder.btn_callseller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getShoplinktel() != null && !item.getShoplinktel().isEmpty()) {
                            ShowCallTelDialog("是否拨打商户电话" + item.getShoplinktel(), item.getShoplinktel());
                        } else {
                            ToastUtils.show(context, "没有找到商户联系方式！");
                        }
                    }
                });
                viewHolder.btn_callsender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getDispatchlinktel() != null && !item.getDispatchlinktel().isEmpty()) {
                            ShowCallTelDialog("是否拨打配送员电话" + item.getDispatchlinktel(), item.getDispatchlinktel());
                        } else {
                            ToastUtils.show(context, "没有找到配送员联系方式！");
                        }
                    }
                });
                viewHolder.btn_recive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Total is scaled to cents and truncated, so any amount under 0.01 (e.g.
                        // 0.009 gives 0) counts as zero and skips payment. The payment branch
                        // takes the first goods entry when the goods list is not empty, as
                        // ConfirmReceive does.
                        if ((int)(item.getTotalfund() *100)>0){
                            //如果总金额大于0 转到支付页面
                            boolean hasGoods = item.getGoodslist()!=null&&!item.getGoodslist().isEmpty();
                            // Passes the first good's number and name (or null for both), the
                            // dispatch number, the raw total and two true flags to the payment
                            // screen.
                            PayTypeMallActivity.startActivity(context,hasGoods ? item.getGoodslist().get(0).getGoodsno() : null,
                                    hasGoods ? item.getGoodslist().get(0).getGoodsname() : null, item.getDispatchsn(), item.getTotalfund(), true, true);
                        }else {
                            // A zero total skips payment and asks for confirmation first; the
                            // order is confirmed only when the dialog's confirm button is pressed.
                            AccessGoods(item);
                        }
                        }

                });
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views, filled once per inflated layout and reused through the view tag.
     */
    class ViewHolder {
        TextView tv_ordersn;
        TextView tv_prefund;
        TextView tv_totalfund;
        TextView tv_lastfund;
        TextView btn_callseller;
        TextView btn_callsender;
        TextView btn_recive;
        CommonListView list_goods;
    }
    /**
     * Confirms receipt by posting a MallPayReq built from fixed codes, the dispatch number, and
     * the first good's number (sent as goodsdesc) and name. A null item only shows a toast and
     * sends nothing. goodsdesc and goodsname stay unset when the order has no goods.
     */
    private void ConfirmReceive(OrderDispatchQueryResp.OrderDispatchData item){
        if (item==null){
            ToastUtils.show(context,"无法获取订单数据！");
        }else{

            MallPayReq req = new MallPayReq();
            req.setFundWay("2");
            req.setIsOrderSn("0");
            if (item.getGoodslist()!=null&&!item.getGoodslist().isEmpty()){
                req.setGoodsdesc(item.getGoodslist().get(0).getGoodsno());
                req.setGoodsname(item.getGoodslist().get(0).getGoodsname());
            }
            req.setOrderSN(item.getDispatchsn());
            req.setPaySource("1");
            HttpUtil.postByUser(req, new HttpBaseCallback<OrderPayResp>() {
                @Override
                public void onSuccess(OrderPayResp result) {
                    // Everything below runs only when processHttpError returns true; otherwise
                    // nothing here happens and the screen stays open.
                    if (HttpErrorUtil.processHttpError(context,result)){
                        ToastUtils.show(context,"已确认收货");
                        //设置密保问题
                        if (UserDaoUtil.getUser()!=null&&UserDaoUtil.getUser().getIsSetSecretQuestion()!=null&&UserDaoUtil.getUser().getIsSetSecretQuestion().equals("0")) {
                            SetPassWordQuestionActivity.startSetQuestionActivity(context,"addQuestion");
                        }

                        ((Activity)context).finish();
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
    /**
     * Builds a SimpleAdapter for the row's goods. A null or empty goods list clears the nested
     * list, so a recycled row does not show the goods from an earlier item.
     */
    private void initGoodListView(CommonListView list_goods, List<OrderDispatchQueryResp.OrderDispatchGood> goodslist) {
        // Clearing the adapter covers the empty case, and the block below covers the non-empty
        // case, so exactly one of the two runs whenever the nested list is not null.
        if (list_goods!=null&&(goodslist==null||goodslist.isEmpty())){
            list_goods.setAdapter(null);
        }
        if (list_goods!=null&&goodslist!=null&&!goodslist.isEmpty()){
            // from and to are matched by index: "pictures" goes to the image view, "names" to the
            // name, "count" to the quantity, and the two price keys to the price views.
            String[] from = {"pictures","names","count","prefund","totalfund"};
            int[] to = {R.id.iv_goodimg,R.id.tv_goodname,R.id.tv_goodnum,R.id.tv_prefund,R.id.tv_totalfund};
            List<Map<String, Object>> data = new ArrayList<>();
            for(OrderDispatchQueryResp.OrderDispatchGood good : goodslist) {
                Map<String, Object> item = new HashMap<>();
                if (good.getIndeximg()!=null&&!good.getIndeximg().isEmpty()){
                    item.put("pictures", good.getIndeximg());
                }else {
                    // "default" is a marker that the view binder below turns into the bundled
                    // placeholder drawable in place of a URL.
                    item.put("pictures", "default");
                }
                item.put("names", good.getGoodsname());
                // For example, realgoodsnum 3 gives "X3" followed by the unit label that
                // LoadDefaultAppData looks up for the goods unit code.
                item.put("count", "X" +good.getRealgoodsnum()+ LoadDefaultAppData.getUnitByCode(good.getGoodsunit()));
                item.put("prefund", "定金：" + NumberFormatUtils.MoneyFormat(good.getDepositprice()));
                item.put("totalfund", "总价：" + NumberFormatUtils.MoneyFormat(good.getPrice()));
                data.add(item);
            }

            SimpleAdapter adapter = new SimpleAdapter(context,data, R.layout.item_platform_order_good,from,to);
            list_goods.setAdapter(adapter);
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                // Handles only ImageView cells that get String data, returning true so
                // SimpleAdapter skips its own binding; returning false for text cells lets
                // SimpleAdapter set their text as usual.
                public boolean setViewValue(View view, Object data,String textRepresentation) {
                    Boolean result = false;
                    LogUtils.I("NSB02", "textRepresentation = " + textRepresentation);
                    LogUtils.I("NSB02", "data = " + data);
                    if ((view instanceof ImageView) && (data instanceof String) ){
                        ImageView iv = (ImageView) view;
                        String path = (String) data;
                        LogUtils.I("NSB02", "path = " + path);
                        if (path.equals("default")){
                           iv.setImageResource(R.drawable.icon_default);
                        }else {
                            // Any non-marker path is handed to the xUtils image loader, which
                            // loads it into the view.
                            x.image().bind(iv,path);
                        }
                        result = true;
                    }
                    return result;
                }
            });
        }
    }

    /**
     * A null or empty message shows no dialog at all. The positive button passes the number to
     * callBack.callTel, and both buttons close the dialog.
     */
    private void ShowCallTelDialog(String messsge, final String phone){
        if (messsge!=null&&!messsge.isEmpty()){
            Dialog alertDialog = new AlertDialog.Builder(context).
                    setMessage(messsge).
                    setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).
                    setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    callBack.callTel(phone);
                                    dialog.dismiss();
                                }
                            }).
                    create();
            alertDialog.show();
        }
    }

    /**
     * Implemented by the host screen; only callTel is called from this adapter.
     */
    public interface AdapterCallBack{
        public void callTel(String tel);
        public void updateData();
    }
    /**
     * Replaces the AlertDialog's content with a custom layout; the content is set after show() so
     * the window already exists. Cancel closes the dialog, while confirm only calls ConfirmReceive
     * and leaves the dialog open.
     */
    private void AccessGoods(final OrderDispatchQueryResp.OrderDispatchData listItem){
        final AlertDialog builderQ = new AlertDialog.Builder(context).create();
        builderQ.show();
        final Window windowQ = builderQ.getWindow();
        windowQ.setContentView(R.layout.order_dialog_style);

        TextView text_content2 = (TextView) windowQ.findViewById(R.id.dialog_content);
        Button btn_over1 = (Button) windowQ.findViewById(R.id.dialog_over);
        Button btn_yes1 = (Button) windowQ.findViewById(R.id.dialog_yes);

        text_content2.setText("为了保护您的货款安全，请在收到货物再点击“确定”");
        btn_over1.setText("取消");
        btn_over1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                builderQ.dismiss();
            }
        });
        btn_yes1.setText("确定");
        btn_yes1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConfirmReceive(listItem);
            }
        });
    }
    /**
     * Opens the password popup below the given view; when input finishes, the entered password
     * goes to CheckPassWord for this item.
     */
    private void ShowPassWordPopwindow(View v, final OrderDispatchQueryResp.OrderDispatchData listItem){
        InputPasswordPopWindow popwindow = new InputPasswordPopWindow(context);
        popwindow.showAsDropDown(v);
        popwindow.setOnPopWindowDismissListener(new InputPasswordPopWindow.OnPopWindowDismissListener() {
            @Override
            public void onInputFinish(String psw) {
                CheckPassWord(psw,listItem);
            }
        });
    }
    private void CheckPassWord(String psw,final OrderDispatchQueryResp.OrderDispatchData item) {
        // Only a password of exactly 6 characters is sent; null or any other length does nothing,
        // with no message shown.
        if (psw != null && psw.length() == 6) {
            SPWCheckReq req = new SPWCheckReq();
            req.setSecuritypassword(psw);
            req.setBizCode("receive");
            HttpUtil.postByUser(req, new HttpBaseCallback<SPWCheckOnCashResp>() {
                @Override
                public void onSuccess(SPWCheckOnCashResp result) {
                    // Receipt is confirmed only after the server accepts the password; a rejected
                    // password goes through processHttpError, and a transport error reaches
                    // onError.
                    if (HttpErrorUtil.processHttpError(context, result)){
                        ConfirmReceive(item);
                    }
                }

                @Override
                public void onFinished() {

                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.I("NSB02", "+++++HttpBaseCallback:onError " + ex.toString());
                    ToastUtils.show(context,"密码验证失败");
                }
            });
        }
    }
}
