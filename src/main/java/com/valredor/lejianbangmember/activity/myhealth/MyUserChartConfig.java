/*
 * Holds only two enums and no behavior; STATUS has the single value EMPTY.
 */
package com.valredor.lejianbangmember.activity.myhealth;

/**
 * How the health charts are drawn: the measuring status they show and the period a page spans.
 */
public class MyUserChartConfig {

    public enum STATUS {
        EMPTY
    }

    public enum STYLE {
        WEEK, MONTH
    }
}
