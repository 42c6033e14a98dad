package com.valredor.lejianbangmember.blemanage.bg;

import java.io.Serializable;

/**
 * A reading as its parser fills it.
 */
public class BGRecordModel implements Serializable {
}
