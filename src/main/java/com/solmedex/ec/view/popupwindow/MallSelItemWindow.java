/*
 * Builds a full-width list dialog anchored to the bottom of the screen. Its rows come from a
 * string array, and its title is picked from a fixed set of keys. The constructor stores its
 * inputs and builds the dialog straight away, so the array and title are fixed for each instance.
 * A row tap reports its position, the title key and the sub-position given at construction to the
 * registered ChoiceDialogListener, then usually closes the dialog. Callers create the window, set
 * the listener with setmListener and call showDialog.
 */
package com.solmedex.ec.view.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.Arrays;

/**
 * 提交订单时，配送方式点击
 */
public class MallSelItemWindow {

    private Dialog dialog;

    private Context mContext;
    private String mTitle;
    private String[] mStrArray;
    /**
     * Not used by the dialog itself; it is handed back unchanged as the third argument of every
     * callback.
     */
    private int mSubPosition ;
    private ChoiceAdapter mAdapter;
    private ChoiceDialogListener mListener;

    public interface ChoiceDialogListener {
        /**
         * marketMun receives the dialog's title key, not the tapped text; the text can be looked
         * up by position in the caller's own array.
         */
        public void choiceItemClick(int position, String marketMun, int tag);
    }

    public MallSelItemWindow(Context mContext, String mTitle, String[] mStrArray, int subPosition) {
        this.mContext = mContext;
        this.mTitle = mTitle;
        this.mStrArray = mStrArray;
        this.mSubPosition= subPosition ;
        refactorDialog();
    }

    //重构dialog
    private void refactorDialog() {
        dialog = new Dialog(mContext, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_choice);
        dialog.setCanceledOnTouchOutside(true);

        CommonListView listView = (CommonListView) dialog.findViewById(R.id.choice_listview);
        TextView titleView = (TextView) dialog.findViewById(R.id.choice_title);

        //根据传来的字段值来判断是什么对话框
        switch (mTitle) {
            case "配送":
                titleView.setText("选择配送方式");
                break;
            case "自提标识":
                titleView.setText("选择自提地址");
                break;
            case "优惠劵":
                titleView.setText("选择优惠劵");
                break;
            case "支付":
                titleView.setText("选择支付方式");
                break;
            case "时间":
                titleView.setText("选择送货时间");
                break;
            case "活动":
                titleView.setText("选择活动类型");
                break;
        }
        mAdapter = new ChoiceAdapter(mStrArray);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Called without a null check, so setmListener must be called before showDialog
                // and before any tap.
                mListener.choiceItemClick(position, mTitle,mSubPosition);
                // Only the exact title "自提" keeps the dialog open after a tap; every key in the
                // switch above, including "自提标识", closes it.
                if(!"自提".equals(mTitle)){
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        //设置位置
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity combined with full width makes the dialog sit along the bottom edge,
        // across the whole screen.
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }


    public void setmListener(ChoiceDialogListener listener) {
        mListener = listener;
    }

    //显示对话框
    public void showDialog() {
        dialog.show();
    }

    class ChoiceAdapter extends BaseAdapter {
        private String[] mChoiceArray;

        public ChoiceAdapter(String[] strings) {
            mChoiceArray = strings;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list rather than an exception.
            return mChoiceArray == null ? 0 : mChoiceArray.length;
        }

        @Override
        public Object getItem(int position) {
            // Always returns null; rows are identified only by position and getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled rows through the ViewHolder stored in the view's tag, so
            // findViewById runs once per row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.common_area_show_listview, null);
                viewHolder.mStr = (TextView) convertView.findViewById(R.id.common_content_area);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Logs the whole array each time a row is bound.
            LogUtils.I("EC", "mChoiceArray = " + Arrays.toString(mChoiceArray));
            if(mChoiceArray != null) {
                viewHolder.mStr.setText(mChoiceArray[position]);
            }

            return convertView;
        }

        class ViewHolder {
            TextView mStr;
        }
    }

}
