/*
 * Shows a screen where the user sets height and weight on two ruler-style Graduation widgets,
 * keeps a live BMI readout, and saves the result as a new BMI record on the server. Each widget
 * change writes a whole-number string into the shared SCBMIModel and calls configBMI, which
 * recomputes the BMI from the stored height and weight. The title-bar OK button stamps the record
 * with the current time and data source and sends it through addBMIData. addBMIResult then closes
 * the screen with a result code and a broadcast. getBMI can instead fill the screen from the
 * latest server record, or from the resource defaults when none comes back.
 */
package com.valredor.lejianbangmember.activity.myhealth.bmi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.TitleActivity;
import com.valredor.lejianbangmember.activity.widget.Graduation;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddBmiRecordActivity extends TitleActivity {

    /**
     * Logged-in user loaded in setContentView; only its id is used, to tag the BMI record.
     */
    private SCUserModel mScUserModel;
    /**
     * The single record being built, shared by the widget listeners, configBMI, getBMI and the
     * save click; height, weight and BMI are all held as strings.
     */
    private SCBMIModel mScBmiModel;

    private TextView mBmiTv;

    /**
     * Labels showing the current weight and height with units, rewritten on every widget change.
     */
    private TextView mWeightTv, mHeightTv;
    private Graduation mWeightGrdt, mHeightGrdt;


    @Override
    protected void setContentView() throws Exception {
        // Automatic activity duration tracking is turned off, so this page is reported by hand in
        // onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myhealth_add_bmi);

        // Must return a user: the next lines call getUserId on it without a null check.
        mScUserModel = Utils.getUserInfo(getApplicationContext());

        // Keeps an existing record if one is already set, otherwise starts an empty one.
        mScBmiModel = mScBmiModel == null ? new SCBMIModel() : mScBmiModel;
        mScBmiModel.setUserId(mScUserModel.getUserId());
        mWeightTv = (TextView) findViewById(R.id.myhealth_add_bmi_weigth_tv);
        mHeightTv = (TextView) findViewById(R.id.myhealth_add_bmi_height_tv);
        mBmiTv = (TextView) findViewById(R.id.myhealth_add_bmi_textview);

        mWeightGrdt = (Graduation) findViewById(R.id.myhealth_add_bmi_weigth_grdt);
        mHeightGrdt = (Graduation) findViewById(R.id.myhealth_add_bmi_height_grdt);

        // Each listener copies its widget's value into the model and recomputes the BMI, so the
        // readout follows every drag.
        mWeightGrdt.setValueChangeListener(weightGrdt());
        mHeightGrdt.setValueChangeListener(heightGrdt());
        //设置默认数值
        mHeightTv.setText(getString(R.string.user_height) + ":" + getString(R.string.user_height_default) + "cm");
        mWeightTv.setText(getString(R.string.user_weight) + ":" + getString(R.string.user_weight_default) + "kg");
        // The default height and weight resources must be plain integer strings; Integer.parseInt
        // throws NumberFormatException otherwise, and setup fails.
        mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
        mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));
        mScBmiModel.setHeight(getResources().getString(R.string.user_height_default));
        mScBmiModel.setWeight(getResources().getString(R.string.user_weight_default));
        // Utils.calBmi takes height first and weight second; the same result is stored in the
        // model and shown in the readout.
        int weight = Integer.parseInt(getResources().getString(R.string.user_weight_default));
        int height = Integer.parseInt(getResources().getString(R.string.user_height_default));
        mScBmiModel.setBmi(Utils.calBmi(height, weight));
        mBmiTv.setText(Utils.calBmi(height, weight));
    }


    @Override
    protected void setChangeTitleText() throws Exception {
        // Title layout with a back item and a text menu button, which is used as the OK/save
        // action.
        displayTitleLayout(Constants.SHOW_TITLE_BACKTEXTVIEW_MENUTEXTVIEW2);
        mTopTitleTextView.setText(R.string.add_weight);
        mTopMenuBtn.setText(R.string.ok);
        mTopMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Measure time is the local time of the click, formatted like "2000-01-31
                // 08:05:09".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = sdf.format(new Date(System.currentTimeMillis()));
                mScBmiModel.setMeasureTime(dateString);
                mScBmiModel.setDatasource(dataSourceType);
                // Server-only save; the progress dialog shown above is dismissed in addBMIResult
                // on success or failure.
                SCSDKOpenAPI.getInstance(AddBmiRecordActivity.this).addBMIData(mScBmiModel, addBMIResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
    }


    private Graduation.OnValueChangeListener weightGrdt() {
        return new Graduation.OnValueChangeListener() {
            @Override
            public void onValueChange(float data) {
                // Reads the widget itself rather than the callback argument, and the int cast
                // drops any fraction, so the model always gets a whole number, e.g. 65.7 becomes
                // "65".
                int value = (int) ((mWeightGrdt.getValue()) * 10 / 10);
                mWeightTv.setText(getString(R.string.user_weight) + ":" + value + "kg");
                mScBmiModel.setWeight(String.valueOf(value));
                configBMI();
            }
        };
    }

    private Graduation.OnValueChangeListener heightGrdt() {
        return new Graduation.OnValueChangeListener() {
            @Override
            public void onValueChange(float data) {
                // Same whole-number rule as weight, e.g. 170.4 is stored as "170".
                int value = (int) ((mHeightGrdt.getValue()) * 10 / 10);
                mHeightTv.setText(getString(R.string.user_height) + ":" + value + "cm");
                mScBmiModel.setHeight(String.valueOf(value));
                configBMI();
            }
        };
    }


    /**
     * Asks the server for the user's BMI data and loads it into the widgets, labels and model; it
     * does nothing without a user or user id.
     */
    private void getBMI() {
        if (mScUserModel != null) {
            if (mScUserModel.getUserId() != null) {

                mScBmiModel = mScBmiModel == null ? new SCBMIModel() : mScBmiModel;
                mScBmiModel.setUserId(mScUserModel.getUserId());
                SCSDKOpenAPI.getInstance(AddBmiRecordActivity.this).getBMIData(mScUserModel,
                        new SCResultInterface() {
                            @Override
                            public <T> void onSuccess(T results,
                                                      SCSuccess scInformation, SCError scError) {
                                // Unchecked cast: the SDK result is assumed to be a list of
                                // SCBMIModel.
                                List<SCBMIModel> bMIModels = (List<SCBMIModel>) results;
                                if (bMIModels != null && bMIModels.size() != 0) {
                                    if (bMIModels.get(0) != null) {
                                        // The fetched record replaces the working model, so a
                                        // later save sends this object, with the edits applied to
                                        // it.
                                        mScBmiModel = bMIModels.get(0);
                                        String bmi, height, weight;
                                        // Missing fields become "0", so the float parsing below
                                        // does not see null.
                                        if (mScBmiModel.getBmi() == null)
                                            bmi = "0";
                                        else
                                            bmi = mScBmiModel.getBmi();

                                        if (mScBmiModel.getHeight() == null)
                                            height = "0";
                                        else
                                            height = mScBmiModel.getHeight();

                                        if (mScBmiModel.getWeight() == null)
                                            weight = "0";
                                        else
                                            weight = mScBmiModel.getWeight();
                                        // The readout shows the BMI stored on the server, while
                                        // the model's BMI is recomputed from the height and
                                        // weight.
                                        mBmiTv.setText(bmi);
                                        // Float.parseFloat throws NumberFormatException if the
                                        // server sends a non-numeric height or weight.
                                        Float mFheight = Float.parseFloat(height);
                                        Float mFweight = Float.parseFloat(weight);
                                        mHeightTv.setText(getString(R.string.user_height) + ":" + height + getString(R.string.cm));
                                        mWeightTv.setText(getString(R.string.user_weight) + ":" + weight + getString(R.string.kg));
                                        // The widgets take ints, so intValue truncates, e.g. 170.6
                                        // sets the ruler to 170 while the label still reads
                                        // "170.6".
                                        mHeightGrdt.setValue(mFheight.intValue());
                                        mWeightGrdt.setValue(mFweight.intValue());
                                        mScBmiModel.setHeight(height);
                                        mScBmiModel.setWeight(weight);
                                        mScBmiModel.setBmi(Utils.calBmi(mFheight, mFweight));
                                        dismissProgressDialog();
                                    } else {
                                        //设置默认数值
                                        mHeightTv.setText(getString(R.string.user_height) + ":" + getString(R.string.user_height_default) + "cm");
                                        mWeightTv.setText(getString(R.string.user_weight) + ":" + getString(R.string.user_weight_default) + "kg");
                                        mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
                                        mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));
                                        mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
                                        mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));
                                        mScBmiModel.setHeight(getResources().getString(R.string.user_height_default));
                                        mScBmiModel.setWeight(getResources().getString(R.string.user_weight_default));
                                        int weight = Integer.parseInt(getResources().getString(R.string.user_weight_default));
                                        int height = Integer.parseInt(getResources().getString(R.string.user_height_default));
                                        mScBmiModel.setBmi(Utils.calBmi(height, weight));
                                        mBmiTv.setText(Utils.calBmi(height, weight));
                                    }
                                } else {
                                    //设置默认数值
                                    mHeightTv.setText(getString(R.string.user_height) + ":" + getString(R.string.user_height_default) + "cm");
                                    mWeightTv.setText(getString(R.string.user_weight) + ":" + getString(R.string.user_weight_default) + "kg");
                                    mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
                                    mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));
                                    mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
                                    mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));
                                    mScBmiModel.setHeight(getResources().getString(R.string.user_height_default));
                                    mScBmiModel.setWeight(getResources().getString(R.string.user_weight_default));
                                    int weight = Integer.parseInt(getResources().getString(R.string.user_weight_default));
                                    int height = Integer.parseInt(getResources().getString(R.string.user_height_default));
                                    mScBmiModel.setBmi(Utils.calBmi(height, weight));
                                    mBmiTv.setText(Utils.calBmi(height, weight));
                                }
                            }

                            @Override
                            public void onFinish(SCSuccess scInformation,
                                                 SCError scError) {
                            }

                            @Override
                            public void onFailure(SCSuccess scInformation,
                                                  SCError scError, Throwable throwable) {
                                //设置默认数值
                                mHeightTv.setText(getString(R.string.user_height) + ":" + getString(R.string.user_height_default) + getString(R.string.cm));
                                mWeightTv.setText(getString(R.string.user_weight) + ":" + getString(R.string.user_weight_default) + getString(R.string.kg));
                                mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
                                mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));
                                mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
                                mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));
                                mScBmiModel.setHeight(getResources().getString(R.string.user_height_default));
                                mScBmiModel.setWeight(getResources().getString(R.string.user_weight_default));
                                int weight = Integer.parseInt(getResources().getString(R.string.user_weight_default));
                                int height = Integer.parseInt(getResources().getString(R.string.user_height_default));
                                mScBmiModel.setBmi(Utils.calBmi(height, weight));
                                mBmiTv.setText(Utils.calBmi(height, weight));
                                dismissProgressDialog();
                            }

                            @Override
                            public void onCancle(SCSuccess scInformation,
                                                 SCError scError) {
                            }
                        }, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 1);
            }
        }
    }


    /**
     * Recomputes the model's BMI from its height and weight strings; called after every widget
     * change.
     */
    private void configBMI() {
        if (mScBmiModel != null) {
            String weight;
            // Null values are normalized to "0" and written back, so the model never holds a null
            // height or weight after this call.
            if (mScBmiModel.getWeight() == null) {
                weight = "0";
            } else {
                weight = mScBmiModel.getWeight();
            }
            String height;
            if (mScBmiModel.getHeight() == null) {
                height = "0";
            } else {
                height = mScBmiModel.getHeight();
            }
            mScBmiModel.setWeight(weight);
            mScBmiModel.setHeight(height);
            // An empty or "0" weight or height sets the BMI to "0" without calling calBmi, and the
            // readout keeps its previous text.
            if (mScBmiModel.getWeight() == null || mScBmiModel.getWeight().length() == 0 || mScBmiModel.getWeight().equals("0")) {
                mScBmiModel.setBmi("0");
            } else {
                if (mScBmiModel.getHeight() == null || mScBmiModel.getHeight().length() == 0 || mScBmiModel.getHeight().equals("0")) {
                    mScBmiModel.setBmi("0");
                } else {
                    // Both values are non-empty and not "0" here, so they are parsed as floats and
                    // passed height-first to calBmi, e.g. height "170", weight "65" becomes
                    // calBmi(170f, 65f).
                    float mWeight = Float.parseFloat(weight);
                    float mHeight = Float.parseFloat(height);
                    mScBmiModel.setBmi(Utils.calBmi(mHeight, mWeight));

                    String bmi = "";
                    // A computed BMI that is empty or exactly "0" is shown as a blank readout
                    // rather than "0".
                    if (!Utils.isEmpty(mScBmiModel.getBmi()) && !mScBmiModel.getBmi().equals("0")) {
                        bmi = mScBmiModel.getBmi();
                    }
                    mBmiTv.setText(bmi);
                }
            }
        }
    }


    /**
     * Sent unchanged as the record's data source on every save; nothing in this class changes it.
     */
    private String dataSourceType = "1";


    /**
     * Callback for the save request; both onSuccess and onFailure close the progress dialog first.
     */
    private SCResultInterface addBMIResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T results, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // Only the success code from Constants finishes the screen; any other code just
                // closes the dialog and leaves the user on the page with no message.
                if (Constants.SUCCESS == scInformation.getSuccessCode()) {
                    // Broadcasts that a BMI record was added, so any registered receivers can
                    // react.
                    Intent intent = new Intent(Constants.BROADCAST_ADDBMIDATA);
                    sendBroadcast(intent);
                    // 添加成功
                    Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                    // The result code lets the caller that started this screen for a result tell
                    // that a record was added.
                    setResult(Constants.ACTIVITY_RESULT_CODE_ADD_BMI);
                    finish();
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // Turns the SDK error into a user-facing message; the entered values stay on
                // screen so the user can retry.
                Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        };


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Manual page tracking for "添加体重" (add weight); the name must match onPause so Umeng can
        // pair the start and end.
        MobclickAgent.onPageStart("添加体重");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page started in onResume, using the same name.
        MobclickAgent.onPageEnd("添加体重");
        MobclickAgent.onPause(this);
    }
}
