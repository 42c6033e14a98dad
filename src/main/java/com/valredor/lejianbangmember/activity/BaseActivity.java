/*
 * Gives every screen the same setup and teardown. On create it keeps the launching intent's extras
 * and registers itself on the application's activity stack. On destroy it dismisses its progress
 * dialog and unregisters, so the stack holds only living screens. All openActivity variants build
 * their intent through newIntent. The progress dialog is one lazily made instance that is reused
 * across calls.
 */
package com.valredor.lejianbangmember.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;

/**
 * Every screen's base: the intent's extras in mBundle, a place on the application's activity
 * stack while it lives, opening other screens, one progress dialog, toasts and the keyboard.
 */
public class BaseActivity extends FragmentActivity {

    protected Bundle mBundle;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carried no extras, so subclasses must
        // null-check mBundle before reading it.
        mBundle = getIntent().getExtras();
        YunDiApplication.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so a dialog that is still showing is not left attached to
        // the closing window. The screen then leaves the application's stack before
        // super.onDestroy runs.
        dismissProgressDialog();
        YunDiApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        startActivity(newIntent(pClass, pBundle));
    }

    public void openActivityForResult(Class<?> pClass, int requestCode) {
        openActivityForResult(pClass, null, requestCode);
    }

    public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        startActivityForResult(newIntent(pClass, pBundle), requestCode);
    }

    /**
     * A null bundle leaves the intent without extras; the overloads without a bundle pass exactly
     * that.
     */
    private Intent newIntent(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        return intent;
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.loading));
    }

    public void showProgressDialog(String message) {
        // The dialog is created once and then reused, so repeated calls only change the message
        // and show the same dialog again instead of stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever made or it is already hidden, so onDestroy can call
        // it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void toastPrintShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void toastPrintShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void hiddenKeyboart() {
        // The window token comes from whichever view holds focus; with no focused view there is no
        // token to pass and nothing is done.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Tells the user of a chat message that arrived while this screen is shown. */
    protected void notifyNewMessage(EMMessage message) {
        HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
    }

}
