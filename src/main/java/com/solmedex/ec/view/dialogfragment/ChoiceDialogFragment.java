/*
 * Shows a full-width, bottom-anchored list of strings for picking one option and reports the
 * tapped row to the hosting activity. newInstance packs a title key, the option array and a
 * caller-chosen sub-position into the arguments. onCreateDialog reads them back through initData,
 * sets the heading from the title key and binds the array to the list. onAttach requires the
 * activity to implement ChoiceDialogListener, and onItemClick passes it the row index together
 * with the title key and sub-position, unchanged.
 */
package com.solmedex.ec.view.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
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
import com.solmedex.ec.view.CommonListView;

public class ChoiceDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private String[] mStrArray;
    private String mTitle;
    private int mSubPosition;
    private ChoiceAdapter mAdapter;
    /**
     * The title does two jobs: it picks the heading shown, and it is returned in choiceItemClick
     * so one listener can tell several pickers apart. subposition is not used here except to be
     * returned with each click.
     */
    public static ChoiceDialogFragment newInstance(String title, String[] array, int subposition) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArray("strArray", array);
        bundle.putInt("subposition", subposition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run first, because the switch and the adapter below read the fields it fills from
        // the arguments.
        initData();
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_choice);
        dialog.setCanceledOnTouchOutside(true);
        CommonListView listView = (CommonListView) dialog.findViewById(R.id.choice_listview);
        TextView choiceTitle = (TextView) dialog.findViewById(R.id.choice_title);

        // A title that matches no case keeps the layout's own heading text. A null title would
        // throw NullPointerException, because a switch on a String calls hashCode.
        switch (mTitle) {
            case "配送":
                choiceTitle.setText("选择配送方式");
                break;
            case "优惠劵":
                choiceTitle.setText("选择优惠劵");
                break;
            case "活动":
                choiceTitle.setText("选择活动类型");
                break;
            case "支付":
                choiceTitle.setText("选择支付方式");
                break;
            case "时间" :
                choiceTitle.setText("选择送货时间");
                break;
            case "自提标识":
                choiceTitle.setText("选择自提地址");
                break;
            default:
                break;
        }
        mAdapter = new ChoiceAdapter(mStrArray);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // 设置窗口属性
        Window window= dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;	//设置dialog弹出的位置
        // FILL_PARENT together with BOTTOM gravity stretches the dialog across the screen width
        // along the bottom edge.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    private void initData() {
        mStrArray = getArguments().getStringArray("strArray");
        mTitle =getArguments().getString("title");
        mSubPosition = getArguments().getInt("subposition");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here at attach time, so mListener
            // is set before any row can be clicked.
            mListener = (ChoiceDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ChoiceDialogListener");
        }
    }

    /**
     * Plain text rows. A null array gives zero rows, so getView never indexes into it.
     */
    class ChoiceAdapter extends BaseAdapter {
        private String[] mChoiceArray;

        public ChoiceAdapter(String[] array) {
            mChoiceArray = array;
        }

        @Override
        public int getCount() {
            return mChoiceArray == null ? 0 : mChoiceArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when the list has no recycled view to reuse. The row's TextView
            // is cached in a ViewHolder tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.common_area_show_listview, null);
                holder.mStr = (TextView) convertView.findViewById(R.id.common_content_area);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mChoiceArray != null) {
                holder.mStr.setText(mChoiceArray[position]);
            }
            return convertView;
        }

        class ViewHolder {
            TextView mStr;
        }
    }

    ChoiceDialogListener mListener;

    public interface ChoiceDialogListener {
        void choiceItemClick(int position, String title, int selectedposition);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passing the title back lets the single listener tell which picker fired.
        mListener.choiceItemClick(position, mTitle, mSubPosition);
        // Only the title key 门面自提 keeps the dialog open after a pick; any other title closes it.
        if (!"门面自提".equals(mTitle))
            getDialog().dismiss();
    }
}
