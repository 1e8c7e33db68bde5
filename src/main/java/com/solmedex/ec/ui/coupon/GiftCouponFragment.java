/*
 * Lists the gift coupons that apply to a set of goods for one tab of the coupon picker, and
 * reports the chosen coupon back to the hosting activity. Arguments supply the tab flag and the
 * goods ids. loadData turns the ids into GoodIdItem objects and builds the adapter, and
 * requestServer posts them with the flag and fills the list from the response. Row clicks mark a
 * usable coupon in the adapter. The commit button, shown only for flag 1, hands the adapter's
 * first selected card number and amount to the host through BtnCallListener, and the host must be
 * GiftCouponManagerActivity implementing both callback interfaces.
 */
package com.solmedex.ec.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GifCouponAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.GoodIdItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.GiftCouponQueryReq;
import com.solmedex.ec.http.resp.order.GiftCouponItem;
import com.solmedex.ec.http.resp.order.GiftCouponQueryResp;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftCouponFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    private PullToRefreshListView pullToRefreshListView;
    private GifCouponAdapter mAdapter;
    private int param;
    private View mBackLayout;
    private TextView content;
    private String cardNO;

    private List<GiftCouponItem> giftCouponList;
    private List<Integer> goodIdSet;
    private List<GoodIdItem> gooIdItems;

    private DataCallListener mDataListener;
    private BtnCallListener mBtnListener;

    private View mCommitLo;
    private Button mCommitBtn;

    /**
     * Packs the tab flag and goods ids into the arguments that loadData reads back under the same
     * keys "flag" and "goodIdS".
     */
    public static GiftCouponFragment newInstance(int flag, ArrayList<Integer> goodIdS) {
        GiftCouponFragment giftCouponFragment = new GiftCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putIntegerArrayList("goodIdS", goodIdS);
        giftCouponFragment.setArguments(bundle);
        return giftCouponFragment;
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_gift_coupon;
    }

    @Override
    protected void findView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulllistview);
        mBackLayout = view.findViewById(R.id.gift_back_rl);
        content = (TextView) view.findViewById(R.id.tv_content);
        mCommitLo = view.findViewById(R.id.gift_commit_layout);
        mCommitBtn = (Button) view.findViewById(R.id.gift_commit_btn);
    }

    @Override
    protected void regListener() {
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        requestServer();
    }


    @Override
    protected void loadData() {
        // Reading the card number casts the host to GiftCouponManagerActivity, so this fragment
        // only works inside that activity; the value is read once here and passed to the adapter
        // on each successful load.
        Bundle bundle = getArguments();
        goodIdSet = bundle.getIntegerArrayList("goodIdS");
        param = bundle.getInt("flag", -1);
        cardNO =  ((GiftCouponManagerActivity)getActivity()).getmCardNo();
        // Only flag 1 shows the commit area and wires its button; any other flag, including the -1
        // default for a missing argument, hides it.
        if(param != -1 && param == 1) {
            mCommitLo.setVisibility(View.VISIBLE);
            mCommitBtn.setOnClickListener(this);
        } else {
            mCommitLo.setVisibility(View.GONE);
        }
        getGoodIdItem();
        mAdapter = new GifCouponAdapter(getmContext(), "礼品劵");
        pullToRefreshListView.setAdapter(mAdapter);
    }

    /**
     * Wraps each goods id in a GoodIdItem in list order; with a null or empty id list gooIdItems
     * stays null, which later stops requsetNet from sending anything.
     */
    private void getGoodIdItem() {
        if(goodIdSet != null && !goodIdSet.isEmpty()){
            gooIdItems = new ArrayList<GoodIdItem>();
            for (int i = 0 ; i < goodIdSet.size(); i++) {
                GoodIdItem goodidItem = new GoodIdItem();
                goodidItem.setGoodsId(goodIdSet.get(i));
                gooIdItems.add(goodidItem);
            }
        }
    }

    @Override
    public void requestServer() {
        requsetNet(param);
    }


    /**
     * Sends nothing when there are no goods items or the flag is 0, and both conditions are
     * checked again on every refresh.
     */
    private void requsetNet(int param) {
        if(gooIdItems != null && param != 0){
            GiftCouponQueryReq giftCouponQueryReq = new GiftCouponQueryReq();
            giftCouponQueryReq.setGoodsIds(gooIdItems);
            giftCouponQueryReq.setParam(param);
            HttpUtil.postByUser(giftCouponQueryReq, new HttpBaseCallback<GiftCouponQueryResp>() {

                @Override
                public void onSuccess(GiftCouponQueryResp result) {
                    // Processing continues only when processHttpError returns true for the
                    // response.
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            mBackLayout.setVisibility(View.GONE);
                            // The card number from the host is applied after the new data so the
                            // adapter can match it against the fresh rows.
                            mAdapter.resetData(result.getData());
                            mAdapter.setCheckContent(cardNO);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // An empty result shows the placeholder text and a toast, but the
                            // adapter is not reset here, so it keeps whatever rows it held before.
                            mBackLayout.setVisibility(View.VISIBLE);
                            mBackLayout.setFocusable(false);
                            content.setText("亲，您还没有领礼品劵哦，赶紧去领取吧...");
                            ToastUtils.show(getmContext(), "没有更多了哦！");
                        }
                    }
                }

                @Override
                public void onFinished() {
                    pullToRefreshListView.onRefreshComplete();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // giftCouponList is only assigned through setGiftCouponList, so the network
                    // message appears unless that setter was given a non-empty list.
                    if (giftCouponList == null || giftCouponList.isEmpty()) {
                        mBackLayout.setVisibility(View.VISIBLE);
                        content.setText("么么哒，网络不好，稍后再试吧...");
                        ToastUtils.show(getmContext(), "网络异常,请稍后再试");
                    }
                }
            });


        }
    }

    /**
     * Lets outside code supply the list that onError checks before showing its network message.
     */
    public void setGiftCouponList(List<GiftCouponItem> giftCouponList){
        this.giftCouponList = giftCouponList;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       if (mAdapter != null) {
           // The adapter index is the click position minus one, so a click at position 1 selects
           // item 0; only items whose isUse is 1 are marked, and any other item, or a null one,
           // gets the not-usable toast.
           GiftCouponItem item = mAdapter.getItem(position - 1);
           if (item != null && item.getIsUse() == 1) {
               mAdapter.setTemp(position - 1);
           } else {
               ToastUtils.show(getmContext(), "此类礼品劵不可用");
           }
       }
    }

    /**
     * Implemented by the host activity to receive a picked coupon's position, amount and card
     * number.
     */
    public interface DataCallListener{
        void dataCall(int position, double fund, String cardNo);
    }

    /**
     * Implemented by the host activity to receive the committed amount and card number.
     */
    public interface BtnCallListener{
        void btnCall(double fund, String cardNo);

    }

    @Override
    public void onClick(View v) {
        if (mAdapter != null) {
            // Only index 0 of the adapter's card numbers and amounts is sent; when both lists are
            // empty the host gets 0.0 with a null card number.
            List<String> cardNos = mAdapter.getmCardNo();
            List<Double> amounts = mAdapter.getmAmounts();
            if ((!cardNos.isEmpty() && cardNos.size() != 0)
                    || (!amounts.isEmpty() && amounts.size() != 0)) {
                mBtnListener.btnCall(amounts.get(0), cardNos.get(0));
            } else {
                mBtnListener.btnCall(0.0, null);
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts share one try block, so if the host lacks an interface the exception is
        // printed and the field whose cast failed, along with any after it, stays unassigned.
        try {
            mDataListener = (DataCallListener) context;
            mBtnListener = (BtnCallListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

}
