/*
 * Shows a borderless no-network dialog. onClick routes each of its three buttons to one of the
 * listener's three methods and passes this fragment, so the listener can dismiss it.
 */
package com.solmedex.ec.view.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.solmedex.ec.R;

/**
 * No-network tip with retry, cancel and network-settings buttons. The listener is the one set
 * with setTipDialogListener, or else the host activity when it implements TipDialogListener;
 * without either the buttons only close the dialog.
 */
public class TipDialogFragment extends DialogFragment implements View.OnClickListener {
    private TipDialogListener mListener;

    public void setTipDialogListener(TipDialogListener listener) {
        // Call before the fragment attaches. This listener lives only in this field, so a fragment
        // the framework recreates falls back to the activity.
        mListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills an empty listener; an activity that does not implement the interface leaves
        // it null.
        if (mListener == null && context instanceof TipDialogListener) {
            mListener = (TipDialogListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_No_Border);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_net_tip, null);
        view.findViewById(R.id.dialog_ok).setOnClickListener(this);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_setting).setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            dismiss();
            return;
        }
        // The fragment does not dismiss itself on these paths; closing is up to the listener.
        switch (v.getId()) {
            case R.id.dialog_ok:
                mListener.onDialogPositiveClick(this);
                break;
            case R.id.dialog_cancel:
                mListener.onDialogNegativeClick(this);
                break;
            case R.id.dialog_setting:
                mListener.onDialogNeutralClick(this);
                break;
        }
    }

    public interface TipDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);

        void onDialogNegativeClick(DialogFragment dialog);

        void onDialogNeutralClick(DialogFragment dialog);
    }
}
