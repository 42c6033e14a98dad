package com.valredor.lejianbangmember.blemanage.bmi;

import java.io.Serializable;

/**
 * A reading as its parser fills it.
 */
public class BMIRecordModel implements Serializable {
}
