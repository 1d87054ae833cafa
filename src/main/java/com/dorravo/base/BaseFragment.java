package com.dorravo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the fragments: mActivity is the host screen; the arguments are handed to initArguments
 * before the layout from initRootView is inflated and bound, then initView, initData and
 * initListener run.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity or this cast throws; mActivity stays null until the
        // first view is created.
        mActivity = (BaseActivity) getActivity();
        // Runs before inflation, so the arguments can steer initRootView; getArguments() is null
        // when none were set.
        initArguments(getArguments());
        View view = inflater.inflate(initRootView(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    protected abstract int initRootView();

    protected abstract void initArguments(Bundle arguments);

    protected abstract void initView();

    public abstract void initData();

    protected abstract void initListener();
}
