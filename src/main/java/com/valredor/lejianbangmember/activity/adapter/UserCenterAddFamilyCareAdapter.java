/*
 * Extends the family-care rows with a per-row add button whose state follows each model's bond
 * status. A tap stamps the logged-in user's id on that row's model and sends it to the server
 * through the SDK. On success the model is marked bound and the list redraws, so the button turns
 * disabled with the added label. On failure a toast shows the mapped error message.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import java.util.List;

/**
 * The users found by phone number. A row not yet cared for (bondStatus other than "1") has an add
 * button that makes the logged-in user take care of that user.
 */
public class UserCenterAddFamilyCareAdapter extends UserCenterFamilyCareAdapter {

    public UserCenterAddFamilyCareAdapter(List<SCCareUserModel> list, Context context, SCUserModel user) {
        super(list, context, user);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates or recycles the row and fills in name and phone, so the button
        // lookup below finds it in the same item layout.
        convertView = super.getView(position, convertView, parent);
        final SCCareUserModel care = mList.get(position);
        Button add = (Button) convertView.findViewById(R.id.btn_add_care);
        // Only the exact string "1" counts as added; null or any other value leaves the button
        // enabled with the add label.
        boolean added = "1".equals(care.getBondStatus());
        // Visibility, enabled state and text are all set on every bind because a recycled row may
        // carry another row's state.
        add.setVisibility(View.VISIBLE);
        add.setEnabled(!added);
        add.setText(added ? R.string.family_care_added : R.string.to_add_care);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This changes the shared model held in mList: its userId becomes the caring
                // user's id before the model is sent.
                care.setUserId(mScUserModel.getUserId());
                SCSDKOpenAPI.getInstance(mContext).addFamilyCareData(care, addFamilyCareInterface(care), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        return convertView;
    }

    private SCResultInterface addFamilyCareInterface(final SCCareUserModel care) {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // Updating the model and then calling notifyDataSetChanged makes getView rebind
                // this row as added.
                care.setBondStatus("1");
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                Toast.makeText(mContext, ErrorOperation.getErrorMessage(error, mContext), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }
        };
    }
}
