/*
 * Searches its RadioButtons at any nesting depth for a checked one. The search is depth-first in
 * child order, so the first checked button found wins.
 */
package com.valredor.lejianbangmember.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout holding RadioButtons spread over several rows. Unlike a RadioGroup it finds the
 * buttons at any depth; keeping them mutually exclusive is left to the screen that holds it.
 */
public class MulitLineRadioGroup extends LinearLayout {

    public MulitLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the id of the first checked RadioButton inside this group, or -1 when none is checked.
     */
    public int getCheckedRadioButtonId() {
        return findChecked(this);
    }

    private static int findChecked(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int id = -1;
            // A checked button with no id gives -1 here, the same as nothing found, so the search
            // goes on past it.
            if (child instanceof RadioButton && ((RadioButton) child).isChecked()) {
                id = child.getId();
            } else if (child instanceof ViewGroup) {
                // A checked button deeper inside this branch is found before any siblings that
                // follow the branch.
                id = findChecked((ViewGroup) child);
            }
            if (id != -1) {
                return id;
            }
        }
        return -1;
    }
}
