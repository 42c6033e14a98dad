/*
 * Puts a clear icon in an EditText's right compound-drawable slot and takes it away whenever the
 * field loses focus or becomes empty. Focus and text changes both recompute the icon through
 * showClearDrawable. A touch release over the icon's area empties the text, which in turn hides
 * the icon again.
 */
package com.valredor.lejianbangmember.activity.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text. Tapping the
 * icon empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses the drawable's bounds as given, so the icon is sized here to a
        // square one text line high.
        int size = getLineHeight();
        mClearDrawable.setBounds(0, 0, size, size);
        showClearDrawable();
    }

    private void showClearDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        // Slots are left, top, right, bottom; only the right one is replaced, so drawables set
        // elsewhere stay.
        setCompoundDrawables(drawables[0], drawables[1], isFocused() && length() > 0 ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClearDrawable();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the text before mClearDrawable is assigned.
        if (mClearDrawable != null) {
            showClearDrawable();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // The right compound drawable lies inside getTotalPaddingRight, so an x past the width
            // minus that value is a tap on the icon; the emptied text then hides the icon through
            // onTextChanged.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
