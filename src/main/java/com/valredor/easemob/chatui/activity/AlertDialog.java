/*
 * Opens a one-off popup screen that gives no result back to its opener and only closes itself.
 */
package com.valredor.easemob.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;

/**
 * A small dialog screen: the text of the extra "msg" and an OK button that closes it.
 */
public class AlertDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        ((TextView) findViewById(R.id.tv_alert_dialog_msg)).setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.btn_alert_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
