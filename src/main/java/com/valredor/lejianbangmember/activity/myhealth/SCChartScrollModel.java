/*
 * A plain holder of two strings with getters and setters; nothing here parses them or checks their
 * format or order.
 */
package com.valredor.lejianbangmember.activity.myhealth;

/**
 * The period one chart page shows, from startTime to endTime ("yyyy-MM-dd HH:mm:ss").
 */
public class SCChartScrollModel {

   private String startTime;

   private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
