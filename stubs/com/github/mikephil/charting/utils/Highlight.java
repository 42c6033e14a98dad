package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's Highlight (the library is not available): it carries nothing; the
 * chart hands one on with each value a tap selects.
 */
public class Highlight {
}
