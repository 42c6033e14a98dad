/*
 * Starts an update check through the update library and reacts to its answer. Every answer
 * refreshes the optional version label, and a check the user asked for shows a toast when the
 * status is 1. The listener is installed through a static call before update is called, so it is
 * in place for this check's answer.
 */
package com.valredor.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.valredor.lejianbangmember.YunDiApplication;

/**
 * Asks the update service whether a newer version exists, and shows the installed version.
 */
public class CheckUpdate {

    /**
     * Used for the toast, while the check itself runs on the context passed to checkUpdate.
     */
    private final Context mContext;

    public CheckUpdate(Context context) {
        mContext = context;
    }

    /**
     * @param isManual    the user asked: "no update" is then said in a toast
     * @param versionView the label that shows the installed version, or null
     */
    public void checkUpdate(Context context, final boolean isManual, boolean deltaUpdate, boolean autoPopup,
                            boolean showVersion, final TextView versionView) {
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                if (versionView != null) {
                    versionView.setText(YunDiApplication.getInstance().getVersion());
                }
                if (updateStatus == 1 && isManual) {
                    Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
        UmengUpdateAgent.update(context);
    }

}
