/*
 * Holds one scale reading as text fields and two flags behind plain getters and setters. Nothing
 * is converted here, so readers parse the decimal text themselves and get null for any value the
 * parser did not set.
 */
package com.valredor.lejianbangmember.blemanage.bmi;

import java.io.Serializable;

/**
 * A scale's reading as SCBMIAnalysis fills it: a live weight while the scale settles
 * (weightDynamicTesting), or the final weight with water and body fat (weightTestResult). Weights
 * are kg and the rest percent, as decimal text.
 */
public class BMIRecordModel implements Serializable {

   private String weight;

   /**
    * The moving value while the scale settles; weight holds the settled one.
    */
   private String weightDynamicData;

   private String water;

   private String bodyFat;

   /**
    * Both flags start false, so a new model reports neither a live nor a final reading until one
    * is set.
    */
   private boolean weightDynamicTesting;

   private boolean weightTestResult;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightDynamicData() {
        return weightDynamicData;
    }

    public void setWeightDynamicData(String weightDynamicData) {
        this.weightDynamicData = weightDynamicData;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public void setBodyFat(String bodyFat) {
        this.bodyFat = bodyFat;
    }

    public boolean isWeightDynamicTesting() {
        return weightDynamicTesting;
    }

    public void setWeightDynamicTesting(boolean weightDynamicTesting) {
        this.weightDynamicTesting = weightDynamicTesting;
    }

    public boolean isWeightTestResult() {
        return weightTestResult;
    }

    public void setWeightTestResult(boolean weightTestResult) {
        this.weightTestResult = weightTestResult;
    }
}
