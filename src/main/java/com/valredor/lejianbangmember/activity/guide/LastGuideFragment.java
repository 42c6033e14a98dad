/*
 * Inflates the shared guide page, sets the last page's text and shows the enter button. A tap on
 * the button hands off to the hosting activity's entryApp.
 */
package com.valredor.lejianbangmember.activity.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.GuideActivity;

/**
 * The last page of the intro guide: its button enters the app.
 */
public class LastGuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page, container, false);
        ((TextView) view.findViewById(R.id.guide_page_text)).setText(R.string.guide_page_last);
        View enter = view.findViewById(R.id.guide_enter_btn);
        // Only this page sets the enter button visible; the other pages leave the layout's
        // default.
        enter.setVisibility(View.VISIBLE);
        // The click casts the host to GuideActivity, so any other host throws ClassCastException
        // on tap.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuideActivity) getActivity()).entryApp();
            }
        });
        return view;
    }

}
