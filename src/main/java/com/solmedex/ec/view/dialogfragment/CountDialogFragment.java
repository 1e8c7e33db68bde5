/*
 * Shows a small dialog for adjusting a count. onCreateDialog inflates the layout, setEvent wires
 * the plus and minus images to onClick and fills the text field from mShowNum, and the positive
 * button hands that field to mListener. The count can be preset with setShowNum before or after
 * the view exists, because the value is kept in mShowNum and copied into the field once the field
 * is found. The listener comes from the host activity in onAttach or from setDialogListener,
 * whichever runs last. Tapping outside and pressing back do not close the dialog; only its two
 * buttons do.
 */
package com.solmedex.ec.view.dialogfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.KeyboardUitls;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

public class CountDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Value written into the field when the view is built; it stays "0" until setShowNum supplies
     * another.
     */
    private  String mShowNum = "0";

    private EditText mInput;
    private ImageView mPlus;
    private ImageView mMinus;
    /**
     * Created on first use by showKeyboard and reused for its retries.
     */
    private Handler handle;


    @Override
    public void onClick(View view) {
        // Both images share this handler, and it tells them apart by view id.
        switch (view.getId()) {
            case R.id.dialog_more:
                if (mInput.getText().toString() != null && !mInput.getText().toString().isEmpty()) {
                    // Parses the current text and adds one, so "4" becomes "5". The cursor is then
                    // moved to the end of the new text.
                    int PlusNum = Integer.valueOf(mInput.getText().toString()) + 1;
                    String number = "" + PlusNum;
                    mInput.setText(number);
                    mInput.setSelection((number).length());
                }else{
                    // An empty field becomes "1", with the cursor placed after it.
                    mInput.setText("1");
                    mInput.setSelection("1".length());
                }
                break;
            case R.id.dialog_less:
                // An empty field or a count of 1 or less is blocked, so the count never drops
                // below 1.
                if (!mInput.getText().toString().isEmpty()
                        && Integer.valueOf(mInput.getText().toString()) > 1) {
                    // "5" becomes "4". Because of the check above, the lowest result this branch
                    // can produce is 1.
                    int MinusNum = Integer.valueOf(mInput.getText().toString()) - 1;
                    String number = "" + MinusNum;
                    mInput.setText(number);
                    mInput.setSelection((number).length());
                }else{
                    ToastUtils.show(getActivity(),"购买数量不能低于1件");
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores the value first so that setEvent can use it if the view is not built yet; if the
     * field already exists, it is updated and focused now.
     */
    public void setShowNum(String ShowNum) {
        mShowNum = ShowNum;
        if (mInput != null) {
            mInput.setText(mShowNum);
            mInput.requestFocus();
        }
    }

    public interface CountDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog, EditText editText);

        public void onDialogNegativeClick(DialogFragment dialog);
    }

    /**
     * Null when neither onAttach nor setDialogListener supplied a listener; the positive button
     * then only closes the dialog.
     */
    CountDialogListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = inflater.inflate(R.layout.dialog_cart_count, null);
        // Must run before the dialog is shown, so that mInput exists when the buttons or
        // showKeyboard use it.
        setEvent(view);
        builder.setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog directly; setCancelable(false) below only stops the
                        // back key and outside touches from cancelling it.
                        getDialog().cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mListener != null)
                            mListener.onDialogPositiveClick(CountDialogFragment.this, mInput);
                    }
                });
        // Create the AlertDialog object and return it
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every back-key event, which consumes it and keeps the dialog
                // open; all other keys go on to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK ;
            }
        }) ;
        return alertDialog;
    }

    private void setEvent(View view) {

        if (view == null)
            return;

        // These ids must exist in dialog_cart_count, and the casts assume one EditText and two
        // ImageViews.
        mInput = (EditText)view.findViewById(R.id.dialog_change_number);
        LogUtils.I("TAG", "setEvent  editText=" + mInput);

        mPlus = (ImageView)view.findViewById(R.id.dialog_more);
        mMinus = (ImageView)view.findViewById(R.id.dialog_less);

        mPlus.setOnClickListener(this);
        mMinus.setOnClickListener(this);

        mInput.setText(mShowNum);
        mInput.requestFocus();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that implements the listener is picked up automatically, and a later
            // setDialogListener call replaces it.
            mListener = (CountDialogListener) activity;
        } catch (ClassCastException e) {
            // The host activity is not required to implement the listener
        }
    }

    public void showKeyboard() {
        if(handle==null){
            handle = new Handler();
        }
        // Retries every 100 ms until mInput exists, so this can be called before onCreateDialog
        // has run; the keyboard opens only while the fragment still has a context.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInput == null)
                    handle.postDelayed(this, 100);
                else {
                    if (getContext() != null)
                        KeyboardUitls.showInputMethod(getContext(), mInput);
                }
            }
        }, 100);
    }

    /**
     * Replaces any listener taken from the activity in onAttach; if onAttach runs afterwards, it
     * replaces this one.
     */
    public void setDialogListener(CountDialogListener listener) {
        mListener = listener;
    }
}
