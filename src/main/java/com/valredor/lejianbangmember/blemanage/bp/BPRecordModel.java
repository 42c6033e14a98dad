package com.valredor.lejianbangmember.blemanage.bp;

import java.io.Serializable;

/**
 * A reading as its parser fills it.
 */
public class BPRecordModel implements Serializable {
}
