/*
 * Holds one weekday label of a monitor scheme with the states of its times; the list is kept as
 * passed, so later changes made by its owner show through getStates.
 */
package com.valredor.lejianbangmember.activity.myhealthservice.monitorreminders;

import java.util.List;

/**
 * One weekday of a monitor scheme: its label and the states of its times.
 */
public class MonitorMapEntry {

    private String mWeekDay;

    private List<MonitorState> mStates;

    public MonitorMapEntry(String weekDay, List<MonitorState> states) {
        mWeekDay = weekDay;
        mStates = states;
    }

    public String getWeekDay() {
        return mWeekDay;
    }

    public List<MonitorState> getStates() {
        return mStates;
    }
}
