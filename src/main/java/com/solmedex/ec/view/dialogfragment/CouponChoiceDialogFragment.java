/*
 * Shows a bottom sheet of coupons in which each row has a button that claims that coupon from the
 * server. After a claim, the button image changes and a toast reports the outcome. getInstance
 * stores the parcelable coupon list in the arguments, and onCreateDialog reads it into couponlist,
 * which the inner adapter reads directly for its count and rows. The list's height is two thirds
 * of the screen width. Touching outside is disabled, so the dialog closes only through the cancel
 * button or the back key. Each claim is its own POST, and its reply updates only the button that
 * was tapped.
 */
package com.solmedex.ec.view.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.bean.CouponListItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.MallReceiveCouponReq;
import com.solmedex.ec.http.resp.orderplatform.MallAddAddrResp;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;

public class CouponChoiceDialogFragment extends DialogFragment implements View.OnClickListener{

    public interface CouponReceiveListener {
        void receiveCoupon(int couponId);
    }
    public CouponReceiveListener mListener;
    private ListView mCouponListView;
    private TextView mBtnCancel;
    private CouponReceiveAdapter mAdapter;
    private ArrayList<CouponListItem> couponlist;

    /**
     * The list must hold parcelable CouponListItem objects so it can be stored in the argument
     * Bundle. A null list leaves the adapter with zero rows.
     */
    public static CouponChoiceDialogFragment getInstance(ArrayList<CouponListItem> couponlist){
        CouponChoiceDialogFragment fragment = new CouponChoiceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("couponlist", couponlist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read before the adapter is created, because the adapter keeps no copy of its own and
        // reads this field on every call.
        couponlist = getArguments().getParcelableArrayList("couponlist");
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_choice_coupon);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The height follows the screen width, not the screen height. A 1080-pixel-wide screen
        // gives 1080 * 2 / 3 = 720 pixels, and integer division drops any remainder.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 2 / 3);
        // Must come before the layout params and listener calls below, which would otherwise hit
        // null fields.
        initView(dialog);
        mCouponListView.setLayoutParams(params);
        mBtnCancel.setOnClickListener(this);
        mAdapter = new CouponReceiveAdapter();
        mCouponListView.setAdapter(mAdapter);

        // 设置窗口属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;	//设置dialog弹出的位置
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        return dialog;
    }



    private void initView(Dialog dialog) {
        mCouponListView = (ListView) dialog.findViewById(R.id.dialog_listview);
        mBtnCancel = (TextView) dialog.findViewById(R.id.dialog_btn_cancel);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so any click here closes the
        // dialog.
        getDialog().dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads the outer couponlist directly, so each call sees whatever that field holds at that
     * moment.
     */
    class CouponReceiveAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return couponlist == null ? 0 : couponlist.size();
        }

        @Override
        public CouponListItem getItem(int position) {
            return couponlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_item_coupon_receive, null);
                holder.mCouponName = (TextView) convertView.findViewById(R.id.dialog_coupon_name);
                holder.mReceiveBtn = (ImageView) convertView.findViewById(R.id.dialog_coupon_receive);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CouponListItem couponListItem = couponlist.get(position);
            // A null entry makes this row return null instead of a view.
            if (couponListItem == null) return null;
            if(!TextUtils.isEmpty(couponListItem.getName())){
                holder.mCouponName.setText(couponListItem.getName());
            }
            // The listener is set again on every bind. A recycled row's button therefore claims
            // the coupon now shown in that row, not the one the row was first created for.
            holder.mReceiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveCoupon(couponListItem.getId(), holder.mReceiveBtn);
                }
            });

            return convertView;
        }

        /**
         * The id is sent as a string. The button is passed in so the reply updates the exact row
         * that was tapped.
         */
        private void receiveCoupon(final int couponid, final ImageView mReceiveBtn) {
            MallReceiveCouponReq req = new MallReceiveCouponReq();
            req.setCouponid(String.valueOf(couponid));
            HttpUtil.postByUser(req, new HttpBaseCallback<MallAddAddrResp>() {
                @Override
                public void onSuccess(MallAddAddrResp result) {
                    // Only a result that HttpErrorUtil.processHttpError accepts is examined
                    // further.
                    if(HttpErrorUtil.processHttpError(getContext(), result)) {
                        int leavecount = result.getLeavecount();
                        String mark = result.getMark();
                        // A zero leave count takes priority over the mark. Otherwise mark "0"
                        // shows t2 and any other non-empty mark shows t3. An empty mark leaves the
                        // button and toast unchanged.
                        if(leavecount == 0){
                            mReceiveBtn.setImageResource(R.drawable.t1);
                            ToastUtils.show(getContext(), "已经抢光！");
                        }else if(!TextUtils.isEmpty(mark)){
                            if("0".equals(mark)){
                                mReceiveBtn.setImageResource(R.drawable.t2);
                                ToastUtils.show(getContext(), "领取成功！");
                            }else {
                                mReceiveBtn.setImageResource(R.drawable.t3);
                                ToastUtils.show(getContext(), "不可再领取！");
                            }
                        }
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
        class ViewHolder {
            TextView mCouponName;
            ImageView mReceiveBtn;
        }
    }
}
