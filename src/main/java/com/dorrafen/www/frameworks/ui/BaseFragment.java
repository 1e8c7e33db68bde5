/*
 * Fragment base that routes the lifecycle into three abstract steps and holds the content view.
 * onCreateView stores the inflater and container, calls initViews, and returns whatever view
 * initViews set. onActivityCreated then calls initVariables with the arguments, followed by
 * loadData. So views exist before variables are set up, and data loads last.
 */
package com.dorrafen.www.frameworks.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private ViewGroup mContainer;
    private LayoutInflater mLayoutInflater;
    private View mContentView;

    /**
     * Usable only from initViews or later, because the inflater and container are stored in
     * onCreateView. The view is inflated without being attached, since onCreateView returns it.
     */
    public void setContentView(int layoutResId) {
        mContentView = mLayoutInflater.inflate(layoutResId, mContainer, false);
    }
    public void setContentView(View view) {
        mContentView = view;
    }
    public View getContentView() {
        return mContentView;
    }
    /**
     * Searches only the content view, so it fails until setContentView has run.
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }


    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        mContainer = container;
        initViews();
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariables(getArguments());
        loadData();
    }

    public abstract void initVariables(Bundle arguments);

    public abstract void initViews();

    public abstract void loadData();

}
