/*
 * Declares two callbacks that take no arguments and return nothing; the implementing screen
 * decides what each one does.
 */
package com.valredor.lejianbangmember.activity.myhealth.bmi;

/**
 * What the scale panel (MyUserManageWeightBLEAdapter) asks of its screen.
 */
public interface MyUserManageWeightBLEAdapterCallBack {

    /** The bind or change device button: show the scales to pick from. */
    void showDeviceList();

    void weightDynamicTest();
}
