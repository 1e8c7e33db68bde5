/*
 * Abstract base for the app's support fragments. onCreateView inflates the layout from
 * loadLayout(), takes the host activity as context and creates a loading dialog. It then calls
 * findView, regListener, loadData and requestServer in that order before returning the view. It
 * also asks for contacts and storage permissions under request code 100 and passes results to
 * PermissionGen.
 */
package com.solmedex.ec.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solmedex.ec.ui.popwindow.LoadingDialog;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public abstract class BaseFragment extends Fragment {
    private Context mContext;
    private View view;
    private LayoutInflater inflater;
    private LoadingDialog loadingdialog;

    @SuppressWarnings("unchecked")
    public <T> T $(int id) {
        // Searches only the fragment's own inflated view, so it works only after onCreateView has
        // assigned view; before that, view is null.
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // With a null root the layout's root params are ignored, and the container passed in is
        // not used for inflation.
        view = inflater.inflate(loadLayout(), null);
        mContext = this.getActivity();
        loadingdialog = new LoadingDialog(mContext);
        // These hooks run on every onCreateView, so when the fragment's view is recreated they run
        // again against the new view and a new loading dialog.
        findView(view);
        regListener();
        loadData();
        requestServer();

        // The request is made with the host activity rather than the fragment, and the forward
        // below passes that same activity to PermissionGen.
        PermissionGen.with(getActivity())
                .addRequestCode(100)
                .permissions(
                        android.Manifest.permission.READ_CONTACTS,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
        return view;
    }


    protected abstract void findView(View view);

    /**
     * @explain 加载数据
     */
    protected abstract void loadData();

    /**
     * @explain 加载布局方法
     */
    protected abstract int loadLayout();

    /**
     * @explain 注册监听
     */
    protected abstract void regListener();

    /**
     * @explain 请求服务器
     */
    public abstract void requestServer();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public Context getmContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingdialog;
    }



    /**
     * Bound to request code 100 through the PermissionGen annotation; it uses mContext, which is
     * set only inside onCreateView.
     */
    @PermissionSuccess(requestCode = 100)
    public void openContact() {
        Toast.makeText(getmContext(), "Contact permission is granted", Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 100)
    public void failContact() {
        Toast.makeText(getmContext(), "Contact permission is not granted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this.getActivity(), requestCode, permissions, grantResults);
    }

}
