package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's Highlight (the library is not available): the code only uses it
 * as a type.
 */
public class Highlight {
}
