/*
 * Declares an AlertDialog subtype that only passes its context to the AlertDialog constructor,
 * adding no buttons or behaviour of its own.
 */
package com.valredor.lejianbangmember.activity.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog with confirm and cancel choices. Its only user, UserCenterFragment, declares a field of
 * this type and never builds it, so nothing beyond the type is needed.
 */
public class ConfirmCancelDialog extends AlertDialog {

    public ConfirmCancelDialog(Context context) {
        super(context);
    }
}
