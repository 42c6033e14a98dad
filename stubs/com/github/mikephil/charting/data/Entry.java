package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (the library is not available): the code only uses it as a
 * type.
 */
public class Entry {
}
