/*
 * Makes the main screen's pages load lazily. The subclass builds the view through
 * onCreate(BaseActivity, ...). Three lifecycle hooks (activity created, visible-hint change,
 * hidden change) all call onVisible, which recomputes mIsVisible and calls lazyLoad when the page
 * has a view.
 */
package com.valredor.lejianbangmember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the main screen. Its view comes from onCreate(BaseActivity, …); lazyLoad runs once the
 * view exists and the page is shown, with mIsVisible true.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean mIsVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        return onCreate((BaseActivity) getActivity(), inflater, container, savedInstanceState);
    }

    protected abstract View onCreate(BaseActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisible();
    }

    private void onVisible() {
        // setUserVisibleHint can arrive before the view exists, while getView() is null, and then
        // nothing loads; onActivityCreated repeats the check once the view is there. lazyLoad runs
        // again on every later callback that finds the page shown.
        mIsVisible = getUserVisibleHint() && !isHidden();
        if (mIsVisible && getView() != null) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

}
