/*
 * Public fields with no logic: a parser writes them directly and readers take them as they are,
 * with 0, false or null for anything not filled.
 */
package com.valredor.lejianbangmember.blemanage.bg;

import java.io.Serializable;

/**
 * A glucose reading as SCBGAnalysis fills it, in the Bluetooth SIG glucose profile's terms: the
 * measurement (time "yyyy-MM-dd HH:mm:ss", offset in minutes, concentration with its unit flag,
 * type and sample location, sensor status) and, from the context packet, what went with it.
 */
public class BGRecordModel implements Serializable {

   public boolean isHistory;

   public int sequenceNumber;

   public String time;

   public int timeOffset;

   public float glucoseConcentration;

   public int unit;

   public int type;

   public int sampleLocation;

   public int status;

   /**
    * Null when no context packet went with the reading, so readers must check it first.
    */
   public MeasurementContext context;

    /**
     * Serializable too, since serializing a record that holds a context would fail otherwise.
     */
    public static class MeasurementContext implements Serializable {

       public int carbohydrateId;

       public float carbohydrateUnits;

       public int meal;

       public int tester;

       public int health;

       public int exerciseDuration;

       public int exerciseIntensity;

       public int medicationId;

       public float medicationQuantity;

       public int medicationUnit;

       public float HbA1c;
    }
}
