/*
 * Base of the list screens that each show one kind of care-user record. setContentView finds the
 * views and calls load with the care user's id; the subclass's request names this screen as the
 * callback, and onSuccess turns each record into a row through describe. mRecords keeps the
 * records in row order, so subclasses can map a tapped position to its record. An answer with no
 * records and any failure both show the empty view in place of the list.
 */
package com.valredor.lejianbangmember.activity.myhealthservice;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of the care user fetched from the server, as the current-scheme screens fetch theirs:
 * a row each, or the empty view when there are none or the request fails. Without a user nothing
 * is asked and neither view is switched.
 */
public abstract class RecordListActivity<M> extends TitleActivity implements SCResultInterface {

    /**
     * Set in setContentView; subclasses must let super.setContentView finish before touching it.
     */
    protected ListView mListView;

    /**
     * Null until the first successful answer, then the answer's list as given.
     */
    protected List<M> mRecords;

    private View mEmptyView;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_record_list);
        mEmptyView = findViewById(R.id.dosage_schedule_history_empty_view);
        mListView = (ListView) findViewById(R.id.dosage_schedule_history_normal_view);
        SCUserModel user = Utils.getUserCareUserInfo(this);
        if (user != null) {
            // load runs last, after both views are found, since the answer touches them.
            load(SCSDKOpenAPI.getInstance(this), user.getUserId());
        }
    }

    /**
     * Asks for the user's records, with this screen as the callback.
     */
    protected abstract void load(SCSDKOpenAPI api, String userId);

    /**
     * The row text for one record; called once per record, in list order.
     */
    protected abstract String describe(M record);

    @Override
    public <T> void onSuccess(T data, SCSuccess success, SCError error) {
        // The cast is unchecked, so the answer's list must hold records of type M.
        mRecords = (List<M>) data;
        List<String> rows = new ArrayList<String>();
        for (M record : mRecords) {
            rows.add(describe(record));
        }
        // A new adapter on each answer replaces any earlier rows.
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        mEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(SCSuccess success, SCError error, Throwable cause) {
        mEmptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(SCSuccess success, SCError error) {
    }

    @Override
    public void onCancle(SCSuccess success, SCError error) {
    }
}
