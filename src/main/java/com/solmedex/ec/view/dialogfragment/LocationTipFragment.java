/*
 * Asks the user whether to switch to a detected city, using a borderless dialog built from the
 * fragment_dialog_tip layout, and reports the choice to the host. newInstance stores the city only
 * when it is non-null, and onCreateDialog reads it back and fills in the message.
 * onAttach(Context) requires the host to implement LocationTipListener, so both buttons can call
 * it. Each lifecycle callback also logs its own name under the LBug tag.
 */
package com.solmedex.ec.view.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.LogUtils;

public class LocationTipFragment extends DialogFragment implements View.OnClickListener {
    LocationTipListener mListener;
    private String mLocationCity;
    public static LocationTipFragment newInstance(String location) {
        LocationTipFragment fragment = new LocationTipFragment();
        Bundle bundle = new Bundle();
        // Leaving the key out when location is null makes get return null later, so the layout's
        // default message stays.
        if (location != null) {
            bundle.putString("location", location);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.I("LBug", "LocationTipFragment  onAttach()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.I("LBug", "LocationTipFragment  onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.I("LBug", "LocationTipFragment  onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtils.I("LBug", "LocationTipFragment  onCreateDialog()");
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_No_Border);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_tip, null);
        Button cancelBtn = (Button) view.findViewById(R.id.dialog_cancel);
        Button okBtn = (Button) view.findViewById(R.id.dialog_ok);
        TextView tipMsg = (TextView) view.findViewById(R.id.tip_message);

        // A plain get with a cast works here, because only a String, or nothing, is ever stored
        // under this key.
        mLocationCity = (String) getArguments().get("location");
        if (mLocationCity != null) {
            // The city appears twice in the message, once as the detected place and once as the
            // switch target.
            tipMsg.setText("系统定位到你在" + mLocationCity + ", 要切换到"+ mLocationCity +"?");
        }

        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.I("LBug", "LocationTipFragment  onActivityCreated()");
    }

    /**
     * The cast fails at attach time if the context is not a LocationTipListener, so both button
     * handlers can rely on mListener being set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (LocationTipListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement OnAddFriendListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.I("LBug", "LocationTipFragment  onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.I("LBug", "LocationTipFragment  onResume()");
    }
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.I("LBug", "LocationTipFragment  onPause()");
    }

    @Override
    public void onClick(View v) {
        // Each button gives the listener a new LocationTipFragment instance rather than this one,
        // and then dismisses this dialog. Clicks from any other view fall through without effect.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                mListener.locationTipCancel(new LocationTipFragment());
                dismiss();
                break;
            case R.id.dialog_ok:
                mListener.locationTipOk(new LocationTipFragment());
                dismiss();
                break;
        }
    }

    /**
     * The host receives one callback per button: locationTipOk for the confirm button and
     * locationTipCancel for the cancel button.
     */
    public interface LocationTipListener {
        public void locationTipOk(DialogFragment dialog);
        public void locationTipCancel(DialogFragment dialog);
    }
}
