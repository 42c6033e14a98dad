/*
 * Wraps the int state of one time in a monitor scheme, fixed once by the constructor.
 */
package com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders;

/**
 * One time of a day in a monitor scheme: state 1 asks for a measurement then, 0 does not.
 */
public class MonitorState {

    private int mState;

    public MonitorState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }
}
