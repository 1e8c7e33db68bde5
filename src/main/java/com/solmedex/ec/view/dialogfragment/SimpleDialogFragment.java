/*
 * Builds a borderless dialog with a fixed cancel-order message. Its two button clicks go to the
 * host activity through the ClickActionListener captured in onAttach.
 */
package com.solmedex.ec.view.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;

/**
 * Asks to confirm cancelling the order; the host activity must implement ClickActionListener and
 * decides what each button does, including closing this dialog.
 */
public class SimpleDialogFragment extends DialogFragment implements View.OnClickListener {
    private ClickActionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException when the host does not implement
        // ClickActionListener.
        mListener = (ClickActionListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_No_Border);
        // Inflated without a parent; the view is attached to the dialog by setContentView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_tip, null);
        ((TextView) view.findViewById(R.id.tip_message)).setText(R.string.dlg_cancel_order_tip);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_ok).setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Any click other than the OK button counts as cancel.
        if (v.getId() == R.id.dialog_ok) {
            mListener.okClick();
        } else {
            mListener.cancelClick();
        }
    }

    public interface ClickActionListener {
        void cancelClick();

        void okClick();
    }
}
