/*
 * Tips tab: asks the server for the stored user's article categories and turns them into pages of
 * a ViewPager, one TipFragment per category, with the category's name as the page title. lazyLoad
 * skips the request once the pager has an adapter. An answer is dropped if the view is gone or an
 * adapter was set meanwhile, so the pages are built at most once per view. A failure only shows a
 * toast while the activity is still there, and a later lazyLoad asks again because no adapter was
 * set.
 */
package com.valredor.lejianbangmember.activity.tips;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.BaseFragment;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCArticleCateModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import java.util.List;

/**
 * The tips tab: a TipFragment page for each article category of the user, titled with the
 * category's name. The categories are asked for once the tab is shown.
 */
public class TipsFragment extends BaseFragment {

    private ViewPager mViewPager;

    /**
     * tag and index are not used.
     */
    public static TipsFragment newInstance(String tag, int index) {
        return new TipsFragment();
    }

    @Override
    protected View onCreate(BaseActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tips, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.tips_viewpager);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // An adapter means the categories already arrived for this view, so no second request is
        // made.
        if (mViewPager.getAdapter() != null) {
            return;
        }
        SCSDKOpenAPI.getInstance(getActivity()).getUserArticleCateData(Utils.getUserInfo(getActivity()).getUserId(), new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // Two requests started before the first answer both reach here; the adapter check
                // keeps the second from replacing the pages, and getView() drops an answer that
                // comes after the view is gone.
                if (getView() != null && mViewPager.getAdapter() == null) {
                    mViewPager.setAdapter(new CatePagerAdapter((List<SCArticleCateModel>) result));
                }
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).toastPrintShort(getActivity(), ErrorOperation.getErrorMessage(error, getActivity()));
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    private class CatePagerAdapter extends FragmentPagerAdapter {

        private final List<SCArticleCateModel> mCates;

        CatePagerAdapter(List<SCArticleCateModel> cates) {
            // The child fragment manager is used because the pages live inside this fragment.
            super(getChildFragmentManager());
            mCates = cates;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a page it has not made yet, so each call
            // builds a new TipFragment from the category at that position.
            Bundle bundle = new Bundle();
            bundle.putString("text", mCates.get(position).getCateName());
            bundle.putString("cateId", mCates.get(position).getCateId());
            TipFragment fragment = new TipFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // An empty category list gives a pager with no pages.
            return mCates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCates.get(position).getCateName();
        }
    }
}
