/*
 * Inflates the shared guide page layout without attaching it and sets its text to the first page's
 * string; the enter button keeps whatever state the layout gives it.
 */
package com.valredor.lejianbangmember.activity.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;

/**
 * The first page of the intro guide.
 */
public class FirstGuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.guide_page, container, false);
        ((TextView) view.findViewById(R.id.guide_page_text)).setText(R.string.guide_page_first);
        return view;
    }

}
