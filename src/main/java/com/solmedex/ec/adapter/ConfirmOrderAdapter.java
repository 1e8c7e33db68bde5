/*
 * Backs a confirm-order list in which each row is one settlement group from a cart-settle
 * response, showing its promotion item, nested goods list, totals, delivery way, delivery time,
 * coupon and a buyer remark. setmOrderList rebuilds three position-keyed maps in a fixed order:
 * initData derives a BaseItem per group, then addLogisticsMap and initOrderList build a logistics
 * request entry and an order entry from that BaseItem and the group. getView renders rows from the
 * groups and BaseItems and forwards delivery-way, coupon and time taps to an
 * OnComponentEventListener, passing the choice arrays prepared in the BaseItem. Remarks typed into
 * a row are written straight into that row's order entry, and the getters hand out the live maps.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.bean.BaseItem;
import com.solmedex.ec.bean.LogisticsList;
import com.solmedex.ec.bean.OrderListItem;
import com.solmedex.ec.http.req.orderplatform.GoodList;
import com.solmedex.ec.http.resp.orderplatform.CartOfSettleResp;
import com.solmedex.ec.http.resp.orderplatform.QueryGoodByTypeIdResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<CartOfSettleResp.SettleInfo> mOrderList;
    private OnComponentEventListener mListener;
    /**
     * Logistics request entries keyed by row position; one is built only for a group that has at
     * least one goods item.
     */
    private Map<Integer, LogisticsList> logisticMap;
    /**
     * Order entries keyed by row position; each is built from the group and its BaseItem, and
     * later receives the row's remark from ItemWatcher.
     */
    private Map<Integer, OrderListItem> map;
    /**
     * Per-group derived state keyed by row position: totals, the currently chosen send way, time
     * and coupon, and the prepared choice arrays.
     */
    private Map<Integer, BaseItem> baseInfoMap;
    /**
     * Delivery address id copied into each logistics entry as it is built, when non-null; a null
     * leaves the entry's address unset.
     */
    private Integer mSendAddrId = null;

    public ConfirmOrderAdapter(Context context) {
        this.mContext = context;
        logisticMap = new HashMap<>();
        map = new HashMap<>();
        baseInfoMap = new HashMap<>();
    }

    /**
     * Returns the live map rather than a copy, so changes the caller makes are what later
     * logistics lookups see.
     */
    public Map<Integer, LogisticsList> getLogisticMap() {
        return logisticMap;
    }

    /**
     * Replacing the map does not rebuild it; later addLogisticsMap calls write into whatever map
     * is set here.
     */
    public void setLogisticMap(Map<Integer, LogisticsList> logisticMap) {
        this.logisticMap = logisticMap;
    }

    public Map<Integer, OrderListItem> getOrderMap() {
        return this.map;
    }

    public Map<Integer, BaseItem> getBaseInfoMap() {
        return this.baseInfoMap;
    }

    /**
     * Replaces the per-group state and rebuilds the logistics and order entries from it without
     * rerunning initData, so values the caller changed in the BaseItems, such as send way or
     * coupon number, flow into those entries. It expects setmOrderList to have run first, since it
     * loops over mOrderList. A position with no BaseItem is skipped and keeps its previous
     * logistics and order entries.
     */
    public void setBaseInfoMap(Map<Integer, BaseItem> baseInfoMap) {
        this.baseInfoMap = baseInfoMap;
        for (int i = 0; i < mOrderList.size(); i++) {
            addLogisticsMap(i);
            initOrderList(i);
        }
        notifyDataSetChanged();
    }

    /**
     * For a null or empty list, the maps keep their old contents, but a refresh is still sent.
     * getCount still returns 0 for a null list.
     */
    public void setmOrderList(List<CartOfSettleResp.SettleInfo> orderList, Integer sendAddrId) {
        this.mOrderList = orderList;
        this.mSendAddrId = sendAddrId;
        if (mOrderList != null && !mOrderList.isEmpty()) {
            // Clearing all three maps drops entries from a previous, possibly longer list, so no
            // old position survives the rebuild.
            baseInfoMap.clear();
            map.clear();
            logisticMap.clear();
            // initData must run first for each position, because addLogisticsMap and initOrderList
            // read the BaseItem it stores and skip a position that has none.
            for (int i = 0; i < mOrderList.size(); i++) {
                initData(i);
                addLogisticsMap(i);
                initOrderList(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public CartOfSettleResp.SettleInfo getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder reuse: views are looked up once per inflated row, and recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_container, null);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CartOfSettleResp.SettleInfo settleInfo = mOrderList.get(position);
        if (settleInfo != null) {
            QueryGoodByTypeIdResp.MallGoodInfoItem goodInfo = settleInfo.getGoodsInfo();
            settleInfo.getActType();
            if (goodInfo != null) {
                // The promotion block is shown only when the group carries a goods info item;
                // otherwise it is hidden, so a recycled row does not keep another group's
                // promotion.
                holder.mGiftContainer.setVisibility(View.VISIBLE);
                x.image().bind(holder.mGiftImage, goodInfo.getIndeximg());
                holder.mPrice.setText(goodInfo.getPrice() + "");
                holder.mDepositAmount.setText(goodInfo.getDepositPrice() + "");
                holder.mDecribTv.setText(goodInfo.getGoodsname());
                // The quantity text is the stock number followed by the unit name looked up from
                // the unit code.
                holder.mGifNum.setText(goodInfo.getStocknum() + LoadDefaultAppData.getNameByCode(goodInfo.getGoodunit()));
            } else {
                holder.mGiftContainer.setVisibility(View.GONE);
            }

            // Totals, operator, delivery, coupon and click handling are bound only when a BaseItem
            // exists for this position.
            if (baseInfoMap != null) {
                BaseItem baseItem = baseInfoMap.get(position);
                if (baseItem != null) {
                    // The real total, deposit and remaining amounts come from the BaseItem and are
                    // formatted as money; initData seeds the real total with the group's total
                    // fund.
                    holder.mTotalFund.setText("总价(包运费，减优惠)：" + NumberFormatUtils.MoneyFormat(baseItem.getmRealTotalPrice().doubleValue()));
                    holder.mTotalDepositFund.setText("定金：" + NumberFormatUtils.MoneyFormat(baseItem.getmTotalDepositPrice().doubleValue()));
                    holder.mRemainFund.setText("尾款：" + NumberFormatUtils.MoneyFormat(baseItem.getmTotalRemainPrice().doubleValue()));
                    // A null or empty activity name shows the fixed no-activity label instead.
                    if (settleInfo.getActName() != null && !settleInfo.getActName().isEmpty()) {
                        holder.mActiveTv.setText(settleInfo.getActName());
                    } else {
                        holder.mActiveTv.setText("暂无活动");
                    }
                    if (settleInfo.getOpShopName() != null) {
                        holder.mOperatorsName.setText(settleInfo.getOpShopName());
                    }
                    String isAuto = settleInfo.getIsAuto();
                    // Operator badge: an isAuto of "1" picks one icon and any other non-null value
                    // picks the other; a null leaves the icon as it is.
                    if (isAuto != null) {

                        if ("1".equals(isAuto)) {

                            holder.mOperatorsImage.setImageResource(R.drawable.icon_nong);

                        } else {
                            holder.mOperatorsImage.setImageResource(R.drawable.icon_zi);
                        }
                    }
                    String sendWayId = baseItem.getSendWayId();
                    LogUtils.I("NSB02", " 22222 sendWayId  = " + sendWayId);
                    // Send way codes 1 to 4 map to display labels, and any other code leaves the
                    // text unchanged. The code comes from the BaseItem, which starts as the
                    // group's own send way and may be changed by the caller.
                    if (sendWayId != null) {
                        switch (sendWayId) {
                            case "1":
                                holder.mSendWayTv.setText("配送");
                                break;
                            case "2":
                                holder.mSendWayTv.setText("门店自提");
                                break;
                            case "3":
                                holder.mSendWayTv.setText("快递");
                                break;
                            case "4":
                                holder.mSendWayTv.setText("大宗物流");
                                break;
                            default:
                                break;
                        }
                    }
                    String sendTimeName = baseItem.getSendTimeName();
                    // A null or empty time name shows the prompt to choose a delivery time; the
                    // coupon name below is handled the same way.
                    if (sendTimeName != null && !"".equals(sendTimeName)) {
                        holder.mSendTimeTv.setText(sendTimeName);
                    } else {
                        holder.mSendTimeTv.setText("选择送货时间");
                    }

                    String couponName = baseItem.getCouponName();
                    if (couponName != null && !"".equals(couponName)) {
                        holder.mCouponTv.setText(couponName);
                    } else {

                        holder.mCouponTv.setText("选择优惠劵");
                    }
                    loadGoodListData(settleInfo, holder);

                    // Listeners are reattached on every bind, so they capture this row's position
                    // and BaseItem rather than those of the row the view showed last. Each one
                    // forwards the matching choice array that initData prepared.
                    final BaseItem finalBaseItem = baseItem;
                    holder.mSendWay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.sendWay(position, finalBaseItem.getDeliveryWayType());
                        }
                    });
                    holder.mUseCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.useCoupon(position, finalBaseItem.getmCouponArray());
                        }
                    });
                    holder.mSendTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.sendTime(position, finalBaseItem.getmTimeArray());
                        }
                    });
                    // The recycled EditText still carries the watcher of its previous position;
                    // removing it first keeps typing here from writing the remark into another
                    // row's order entry.
                    if (holder.mWatcher != null) {
                        holder.mEditComments.removeTextChangedListener(holder.mWatcher);
                    }
                    holder.mWatcher = new ItemWatcher(position);
                    holder.mEditComments.addTextChangedListener(holder.mWatcher);
                }
            }
        }
        return convertView;
    }

    /**
     * Creates a fresh GoodMsgListAdapter on each bind and attaches it before filling it, so a
     * group with no goods shows an empty list rather than the goods of the row the view showed
     * last.
     */
    private void loadGoodListData(CartOfSettleResp.SettleInfo settleInfo, ViewHolder holder) {
        List<CartOfSettleResp.GoodsInfosItem> goodsList = settleInfo.getGoodsList();
        GoodMsgListAdapter adapter = new GoodMsgListAdapter(mContext);
        holder.mGoodLv.setAdapter(adapter);
        if (goodsList != null && !goodsList.isEmpty()) {
            adapter.setData(goodsList);
        }

    }

    /**
     * Builds the BaseItem for one group from its settle info: the real total starts equal to the
     * total fund, the send way starts as the group's own, and the add helpers prepare the choice
     * arrays and cart ids. An out-of-range position is ignored.
     */
    private void initData(int position) {
        if (mOrderList != null && mOrderList.size() > position) {
            CartOfSettleResp.SettleInfo settleInfo = mOrderList.get(position);
            BaseItem baseItem = new BaseItem();
            baseItem.setmTotalPrice(settleInfo.getTotalFund());
            baseItem.setmRealTotalPrice(baseItem.getmTotalPrice());
            baseItem.setmTotalDepositPrice(settleInfo.getTotalDepositFund());
            baseItem.setmTotalRemainPrice(settleInfo.getTotalRemainFund());
            baseItem.setmLogisticsFee(settleInfo.getLogisticsFund());
            baseItem.setmActivefee(settleInfo.getActFund());
            baseItem.setSendWayId(settleInfo.getSendWay());
            LogUtils.I("NSB02", "initData == getSendWayId == " + baseItem.getSendWayId());
            addSendStr(settleInfo, baseItem);
            addZTSiteStr(settleInfo, baseItem);
            addCouponStr(settleInfo, baseItem);
            addTimeStr(settleInfo, baseItem);
            addCartId(settleInfo, baseItem);


            baseInfoMap.put(position, baseItem);
        }
    }

    /**
     * Collects the shop-cart id of each goods item in list order; with no goods, the BaseItem's
     * cart ids are left unset.
     */
    private void addCartId(CartOfSettleResp.SettleInfo settleInfo, BaseItem baseItem) {
        List<CartOfSettleResp.GoodsInfosItem> goodInfosItems = settleInfo.getGoodsList();
        if (goodInfosItems != null && !goodInfosItems.isEmpty()) {
            int[] mCartIds = new int[goodInfosItems.size()];
            for (int i = 0; i < goodInfosItems.size(); i++) {

                mCartIds[i] = goodInfosItems.get(i).getShopcarId();
            }
            baseItem.setmCartIds(mCartIds);
        }
    }

    /**
     * Builds the order entry for one group, preferring the values chosen in the BaseItem. A null
     * self-pickup site id stays null, and an empty coupon number or send time is sent as an empty
     * string. The send way falls back to the group's own when the BaseItem's is empty. The
     * position is skipped when either the group or its BaseItem is missing.
     */
    private void initOrderList(int position) {
        if (mOrderList != null && mOrderList.size() > position) {

            CartOfSettleResp.SettleInfo settleInfo = mOrderList.get(position);
            BaseItem baseItem = baseInfoMap.get(position);
            if (baseItem != null && settleInfo != null) {
                OrderListItem orderListItem = new OrderListItem();
                orderListItem.setActId(settleInfo.getActId());
                orderListItem.setActType(settleInfo.getActType());
                // Nothing in this adapter sets the site id, so it stays at whatever the BaseItem
                // holds unless a caller sets it.
                Integer mZTsiteId = baseItem.getmZTsiteId();
                if (mZTsiteId == null) {
                    orderListItem.setCarryAddrId(null);
                } else {
                    orderListItem.setCarryAddrId(mZTsiteId);
                }
                String mCouponNo = baseItem.getCouponNo();
                if (TextUtils.isEmpty(mCouponNo)) {
                    orderListItem.setCouponNo("");
                } else {
                    orderListItem.setCouponNo(mCouponNo);
                }
                double mLogisticsFee = baseItem.getmLogisticsFee();
                orderListItem.setLogisticsFee(mLogisticsFee);
                orderListItem.setSaleShoperId(settleInfo.getOpShopId());
                String sendWayId = baseItem.getSendWayId();
                LogUtils.I("NSB02", "initOrderList == sendWayId == " + sendWayId);
                if (TextUtils.isEmpty(sendWayId)) {
                    orderListItem.setSendWay(settleInfo.getSendWay());
                } else {
                    orderListItem.setSendWay(sendWayId);
                }
                String sendTimeName = baseItem.getSendTimeName();
                if (TextUtils.isEmpty(sendTimeName)) {
                    orderListItem.setSendTime("");
                } else {
                    orderListItem.setSendTime(sendTimeName);
                }
                int[] mCartIds = baseItem.getmCartIds();
                orderListItem.setShopcarIdList(mCartIds);
                map.put(position, orderListItem);
            }

        }
    }


    /**
     * Looks up each row view once, at inflate time, so getView only rebinds data.
     */
    private void initView(View convertView, ViewHolder holder) {
        holder.mGoodLv = (CommonListView) convertView.findViewById(R.id.good_list_view);
        holder.mSendWay = (RelativeLayout) convertView.findViewById(R.id.confirm_send_way);
        holder.mUseCoupon = (RelativeLayout) convertView.findViewById(R.id.coupon_use_rl);

        holder.mSendTime = (RelativeLayout) convertView.findViewById(R.id.send_time_rl);
        holder.mGiftContainer = (LinearLayout) convertView.findViewById(R.id.active_container);
        holder.mEditComments = (EditText) convertView.findViewById(R.id.good_buyers_message);

        holder.mGiftImage = (ImageView) convertView.findViewById(R.id.good_imageView);
        holder.mOperatorsImage = (ImageView) convertView.findViewById(R.id.operators_logo);

        holder.mSendWayTv = (TextView) convertView.findViewById(R.id.delivery_way);
        holder.mSendTimeTv = (TextView) convertView.findViewById(R.id.send_time_tv);
        holder.mCouponTv = (TextView) convertView.findViewById(R.id.coupon_use_tv);
        holder.mActiveTv = (TextView) convertView.findViewById(R.id.activity_use_tv);
        holder.mTotalFund = (TextView) convertView.findViewById(R.id.confirm_order_total_refund);
        holder.mTotalDepositFund = (TextView) convertView.findViewById(R.id.confirm_order_deposit);
        holder.mRemainFund = (TextView) convertView.findViewById(R.id.confirm_order_remained_refund);

        holder.mPrice = (TextView) convertView.findViewById(R.id.good_info_deposit);
        holder.mDepositAmount = (TextView) convertView.findViewById(R.id.good_info_total);
        holder.mDecribTv = (TextView) convertView.findViewById(R.id.good_info_content);
        holder.mOperatorsName = (TextView) convertView.findViewById(R.id.operators_name);
        holder.mGifNum = (TextView) convertView.findViewById(R.id.good_info_quantity);
    }


    /**
     * The click handlers call this listener directly, so it has to be set before rows can be
     * tapped.
     */
    public void setmListener(OnComponentEventListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives row taps together with the row position and the options to choose from; for a group
     * whose source list was null or empty, the add helpers never set the array passed here.
     */
    public interface OnComponentEventListener {
        public void sendWay(int position, String[] deliveryWayType);

        public void useCoupon(int position, String[] couponArray);

        public void sendTime(int position, String[] timeArray);
    }

    class ViewHolder {
        CommonListView mGoodLv;

        RelativeLayout mSendWay;
        RelativeLayout mUseCoupon;
        RelativeLayout mSendTime;
        LinearLayout mGiftContainer;
        EditText mEditComments;
        ItemWatcher mWatcher;


        TextView mSendWayTv;
        TextView mSendTimeTv;
        TextView mCouponTv;
        TextView mActiveTv;
        TextView mOperatorsName;
        TextView mTotalFund;
        TextView mTotalDepositFund;
        TextView mRemainFund;
        TextView mGifNum;
        TextView mDepositAmount;
        TextView mPrice;
        TextView mDecribTv;

        ImageView mOperatorsImage;
        ImageView mGiftImage;

    }

    /**
     * Writes the row's text into the remark of the order entry at its position, so remarks end up
     * in the map returned by getOrderMap. It is attached only where a BaseItem exists, which is
     * the same condition under which initOrderList stores an order entry.
     */
    class ItemWatcher implements TextWatcher {
        int position;

        public ItemWatcher(int position) {
            this.position = position;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String remark = s.toString();
            map.get(position).setRemark(remark);
        }
    }

    /**
     * Builds the logistics request entry for one group. It holds one GoodList per goods item with
     * its buy count and sale id, the operator shop id, and the send way (the BaseItem's, falling
     * back to the group's when empty). It also holds the order price and the shared delivery
     * address. A group with no goods gets no entry.
     */
    private void addLogisticsMap(int position) {
        if (mOrderList != null && mOrderList.size() > position) {
            CartOfSettleResp.SettleInfo settleInfos = mOrderList.get(position);
            BaseItem baseItem = baseInfoMap.get(position);
            if (baseItem != null && settleInfos != null) {
                LogisticsList logisticsList = new LogisticsList();

                List<GoodList> mGoodList = new ArrayList<>();
                List<CartOfSettleResp.GoodsInfosItem> goodInfosItems = settleInfos.getGoodsList();
                if (goodInfosItems != null && !goodInfosItems.isEmpty()) {
                    for (int i = 0; i < goodInfosItems.size(); i++) {
                        GoodList goodList = new GoodList();
                        goodList.setBuyNum(goodInfosItems.get(i).getBuyNum());
                        goodList.setSaleId(goodInfosItems.get(i).getSaleId());
                        mGoodList.add(goodList);
                    }

                    String sendwayId = baseItem.getSendWayId();
                    LogUtils.I("NSB02", "addLogisticsMap  111   ---  sendWayId = " + sendwayId);
                    if (TextUtils.isEmpty(sendwayId)) {
                        logisticsList.setSendWay(settleInfos.getSendWay());
                    } else {
                        logisticsList.setSendWay(sendwayId);

                    }
                    LogUtils.I("NSB02", "addLogisticsMap  111   ---  settleInfos.getOpShopId() = " + settleInfos.getOpShopId());

                    logisticsList.setOpshopid(settleInfos.getOpShopId());
                    // A zero BaseItem total falls back to the group's total fund; for example, a
                    // BaseItem total of 0.00 with a total fund of 58.5 sends 58.5, while a total
                    // of 60 is sent as 60.
                    double price = baseItem.getmTotalPrice();
                    if (price == 0.00) {
                        logisticsList.setOrderPrice(settleInfos.getTotalFund());
                    } else {
                        logisticsList.setOrderPrice(price);
                    }
                    if (mSendAddrId != null) {
                        logisticsList.setSendAddrId(mSendAddrId);
                    }
                    logisticsList.setGoodsList(mGoodList);
                    logisticMap.put(position, logisticsList);
                }
            }
        }
    }

    /**
     * Turns each delivery-time slot into "start-end", so a start of 08:00 and an end of 12:00 give
     * "08:00-12:00". Array order follows the slot list, so a picked index matches its slot.
     */
    private void addTimeStr(CartOfSettleResp.SettleInfo settleInfos, BaseItem baseItem) {
        List<CartOfSettleResp.SendTimeItem> sendTimeItems = settleInfos.getSendtime();
        if (sendTimeItems != null && !sendTimeItems.isEmpty()) {
            String[] mTimeArray = new String[sendTimeItems.size()];
            for (int i = 0; i < sendTimeItems.size(); i++) {
                mTimeArray[i] = sendTimeItems.get(i).getStarttime() + "-" + sendTimeItems.get(i).getEndtime();
            }
            baseItem.setmTimeArray(mTimeArray);
        }
    }

    /**
     * Builds parallel name and coupon-number arrays one longer than the coupon list. With two
     * coupons both arrays have length 3, indices 1 and 2 hold the coupons, and a picked index i
     * maps to the coupon number at the same i.
     */
    private void addCouponStr(CartOfSettleResp.SettleInfo settleInfos, BaseItem baseItem) {
        List<CartOfSettleResp.DefauleCouponItem> couponItems = settleInfos.getCouponList();
        if (couponItems != null && !couponItems.isEmpty()) {
            String[] mCouponArray = new String[couponItems.size() + 1];
            String[] mCouponNoAry = new String[couponItems.size() + 1];
            // first entry is the "no coupon" choice, marked by coupon number "-1"
            mCouponArray[0] = "不使用优惠券";
            mCouponNoAry[0] = "-1";
            for (int i = 0; i < couponItems.size(); i++) {
                mCouponArray[i + 1] = couponItems.get(i).getName();
                mCouponNoAry[i + 1] = couponItems.get(i).getCouponSN();
            }
            baseItem.setmCouponArray(mCouponArray);
            baseItem.setmCouponNo(mCouponNoAry);
        }
    }

    private void addSendStr(CartOfSettleResp.SettleInfo settleInfos, BaseItem baseItem) {
        List<String> sendWayList = settleInfos.getSendWayList();
        if (sendWayList != null && !sendWayList.isEmpty()) {
            String[] deliveryWayType = new String[sendWayList.size()];
            for (int i = 0; i < sendWayList.size(); i++) {
                // The raw code is stored first, so any code the switch does not know stays in the
                // list as it is; for example "5" is shown as "5", while the known codes 0 to 4 are
                // replaced by labels.
                deliveryWayType[i] = sendWayList.get(i);
                switch (sendWayList.get(i)) {
                    case "0":
                        deliveryWayType[i] = "不要配送";
                        break;
                    case "1":
                        deliveryWayType[i] = "农商宝配送";
                        break;
                    case "2":
                        deliveryWayType[i] = "门面自提";
                        break;

                    case "3":
                        deliveryWayType[i] = "快递";
                        break;
                    case "4":
                        deliveryWayType[i] = "大宗物流";
                        break;
                }
            }
            baseItem.setDeliveryWayType(deliveryWayType);
        }
    }

    /**
     * Builds parallel arrays for self-pickup sites: a three-line text with the contact name, phone
     * and address, and the site id at the same index, so a picked text index gives its id.
     */
    private void addZTSiteStr(CartOfSettleResp.SettleInfo settleInfos, BaseItem baseItem) {
        List<CartOfSettleResp.ZTSiteItem> ztSiteItems = settleInfos.getZtSiteLists();
        if (ztSiteItems != null && !ztSiteItems.isEmpty()) {
            String[] mZTSiteArray = new String[ztSiteItems.size()];
            int[] mZTIds = new int[ztSiteItems.size()];
            for (int i = 0; i < ztSiteItems.size(); i++) {
                mZTSiteArray[i] = "  联系人：" + ztSiteItems.get(i).getName() + "\n" +
                        "  电话号码：" + ztSiteItems.get(i).getLinktel() + "\n" +
                        "  地址：" + ztSiteItems.get(i).getAddr();
                mZTIds[i] = ztSiteItems.get(i).getId();
            }
            baseItem.setmZTSiteArray(mZTSiteArray);
            baseItem.setmZTIds(mZTIds);

        }
    }

}
