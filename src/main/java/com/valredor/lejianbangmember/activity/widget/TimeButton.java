/*
 * Counts a Button down from 60 seconds, one step a second, through a Runnable that reposts itself
 * on a Handler. stopTimer removes the pending step and restores the button.
 */
package com.valredor.lejianbangmember.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that counts down after a request for a verification code. startTimer disables it and
 * shows the seconds left; when they run out, or stopTimer is called, it is usable again.
 */
public class TimeButton extends Button {

    private static final int SECONDS = 60;

    /**
     * Bound to the looper of the thread that builds the view, so the ticks run on that thread.
     */
    private final Handler mHandler = new Handler();

    private CharSequence mText;

    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mSecondsLeft == 0) {
                stopTimer(mText);
            } else {
                setText(mSecondsLeft-- + "s");
                // Starting from 60, the ticks show 60s down to 1s; the tick after that, 60 seconds
                // after the start, sees 0 and restores the saved text.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Disables the button and counts down from 60 seconds; at the end the text it had is restored.
     */
    public void startTimer() {
        mText = getText();
        mSecondsLeft = SECONDS;
        setEnabled(false);
        mTick.run();
    }

    /**
     * Ends the countdown at once, shows text and enables the button again.
     */
    public void stopTimer(CharSequence text) {
        mHandler.removeCallbacks(mTick);
        setText(text);
        setEnabled(true);
    }
}
