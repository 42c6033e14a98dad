/*
 * Holds the fragment one guide page shows; the class has no behaviour of its own.
 */
package com.valredor.guideshowlib;

import android.support.v4.app.Fragment;

/**
 * One page of a guide: the fragment BaseGuideActivity shows for it.
 */
public class SinglePage {

    public Fragment mCustomFragment;
}
