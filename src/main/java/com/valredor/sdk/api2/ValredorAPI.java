/*
 * Declares the app's REST calls as a Retrofit interface; Retrofit generates the implementation,
 * and each relative path resolves against the base URL of the Retrofit instance that creates it.
 * Every method returns a Call wrapping an SCResponseModel around a List of one model type, and no
 * request is sent until that Call is executed or enqueued. Auth calls send form fields, uploads of
 * records send a model serialized by the converter as the body, and the image upload sends
 * multipart parts. Most reads page with page and count, which are primitive ints and so are sent
 * on each request.
 */
package com.valredor.sdk.api2;

import com.squareup.okhttp.RequestBody;
import com.valredor.sdk.model.SCAdvertisementModel;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.model.SCArticleCateModel;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBasicAttachModel;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCBoundDeviceModel;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCDeviceModel;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCExtensionModel;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCHealthAssessModel;
import com.valredor.sdk.model.SCMeasureDataModel;
import com.valredor.sdk.model.SCMedicalEffectModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.model.SCPurchseServiceModel;
import com.valredor.sdk.model.SCResponseModel;
import com.valredor.sdk.model.SCServiceModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCStaffServiceModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ValredorAPI {
    /**
     * Reads weight records for a user within a time range; startTime and endTime go out as given,
     * and Retrofit drops any query parameter whose value is null, so null bounds leave the range
     * open.
     */
    @GET("services/RestServices/yundihealth/bmi")
    Call<SCResponseModel<List<SCBMIModel>>> getWeightList(@Query("userId") String userId, @Query("page") int page, @Query("count") int count,
                                                           @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * Same endpoint as getWeightList without the time range, so it behaves like that call with
     * both bounds null.
     */
    @GET("services/RestServices/yundihealth/bmi")
    Call<SCResponseModel<List<SCBMIModel>>> getWeightList2(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * The user filter here is named symptomsUserId, not userId as in most other reads.
     */
    @GET("services/RestServices/yundihealth/basicsymptoms")
    Call<SCResponseModel<List<SCBasicSymptomsModel>>> getSymptomData(@Query("symptomsUserId") String symptomsUserId, @Query("page") int page, @Query("count") int count);

    /**
     * Sends the symptom as the converter-serialized request body; the response is read as a list
     * of symptom models.
     */
    @POST("services/RestServices/yundihealth/basicsymptoms")
    Call<SCResponseModel<List<SCBasicSymptomsModel>>> addSymptomData(@Body SCBasicSymptomsModel symptom);

    @POST("services/RestServices/yundihealth/glucose")
    Call<SCResponseModel<List<SCGlucoseModel>>> addGlucose(@Body SCGlucoseModel glucose);

    /**
     * Uploads one measurement read from a Bluetooth device; the device must already be known
     * through addBoundDeviceData or getBoundDeviceList for it to be tied to a user.
     */
    @POST("services/RestServices/yundihealth/bluetooth/uploaddata")
    Call<SCResponseModel<List<SCMeasureDataModel>>> addBluetoothMeasureData(@Body SCMeasureDataModel measureData);

    @POST("services/RestServices/yundihealth/bluetooth/bound")
    Call<SCResponseModel<List<SCBoundDeviceModel>>> addBoundDeviceData(@Body SCBoundDeviceModel boundDevice);

    /**
     * The query key is catetype in lower case, so it must stay spelled this way even though the
     * parameter is cateType.
     */
    @GET("services/RestServices/yundihealth/articlecate/user?")
    Call<SCResponseModel<List<SCArticleCateModel>>> getUserArticleCateData(@Query("userId") String userId, @Query("cateLevel") String cateLevel,
                                                                  @Query("catetype") String cateType);

    @GET("services/RestServices/yundihealth/ease/list")
    Call<SCResponseModel<List<SCEaseModel>>> getEaseData(@Query("ids") String ids, @Query("page") int page, @Query("count") int count);

    /**
     * Takes no parameters and returns the devices the service supports, as opposed to
     * getBoundDeviceList, which returns one user's devices.
     */
    @GET("services/RestServices/yundihealth/bluetooth/getdevicelist")
    Call<SCResponseModel<List<SCDeviceModel>>> getSupportDeviceList();

    @GET("services/RestServices/yundihealth/bluetooth/getuserdevicelist")
    Call<SCResponseModel<List<SCBoundDeviceModel>>> getBoundDeviceList(@Query("userId") String userId);

    /**
     * The company code key is comcode here, but comCode in getCompanyStaffList; each must match
     * what its endpoint expects.
     */
    @GET("services/RestServices/yundihealth/messageCenter/advert?")
    Call<SCResponseModel<List<SCAdvertisementModel>>> getAdvertisement(@Query("comcode") String comCode);

    /**
     * The key is userid in lower case; getNewMsg uses the same path with an added type filter.
     */
    @GET("services/RestServices/yundihealth/messageCenter?")
    Call<SCResponseModel<List<SCMessageModel>>> getMessage(@Query("userid") String userId, @Query("page") int page, @Query("count") int count);

    @GET("services/RestServices/yundihealth/messageCenter")
    Call<SCResponseModel<List<SCMessageModel>>> getNewMsg(@Query("userid") String userId, @Query("type") String type, @Query("page") int page, @Query("count") int count);

    /**
     * The uid value is substituted into the path segment, and bodyParam can be any object the
     * converter can serialize, such as a map holding only the fields to change. getUserInfo reads
     * the same path with GET.
     */
    @PUT("services/RestServices/yundihealth/users/{uid}")
    Call<SCResponseModel<List<SCUserModel>>> modifyUserBasicInfo(@Path("uid") String uid, @Body Object bodyParam);

    @GET("services/RestServices/yundihealth/users/getcompanylist")
    Call<SCResponseModel<List<SCCompanyModel>>> getCompanyList(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * All six values are sent as query parameters; passing null for a String filter omits it from
     * the URL.
     */
    @GET("services/RestServices/yundihealth/booking?")
    Call<SCResponseModel<List<SCAppointmentModel>>> getAppointment(@Query("personId") String personId, @Query("userId") String userId, @Query("bookingStatus") String bookingStatus,
                                                                       @Query("userName") String userName, @Query("page") int page, @Query("count") int count);

    /**
     * Cancels a booking by posting the whole appointment model to takeOffBooking rather than using
     * DELETE.
     */
    @POST("services/RestServices/yundihealth/booking/takeOffBooking")
    Call<SCResponseModel<List<SCAppointmentModel>>> getAppointmentCanel(@Body SCAppointmentModel appointment);

    @GET("services/RestServices/yundihealth/medicalScheme?")
    Call<SCResponseModel<List<SCMedicalSchemeModel>>> getMedicalScheme(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * Shares path and parameters with getMonitorReminder; the two differ only in the model the
     * response is parsed into, with remindFlag sent as a query value.
     */
    @GET("services/RestServices/yundihealth/Medicalremind?")
    Call<SCResponseModel<List<SCMedicineReminderModel>>> getMedicineReminder(@Query("userId") String userId, @Query("page") int page, @Query("count") int count, @Query("remindFlag") int remindFlag);

    @GET("services/RestServices/yundihealth/orderManage?")
    Call<SCResponseModel<List<SCPurchseServiceModel>>> getPurchasedService(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * Lists staff for one service product, keyed by serviceProductId.
     */
    @GET("services/RestServices/yundihealth/booking/getServicePeople")
    Call<SCResponseModel<List<SCStaffServiceModel>>> getServiceStaffList(@Query("serviceProductId") String serviceProductId, @Query("page") int page, @Query("count") int count);


    /**
     * Each map entry becomes one multipart part named by its key, and the RequestBody carries that
     * part's content type. uploadType and basicSymptomsUserId go in the URL, and the path lacks
     * the services prefix the other calls use.
     */
    @Multipart
    @POST("FileUpLoadServlet?")
    Call<SCResponseModel<List<SCBasicAttachModel>>> uploadSymptomImage(@Query("uploadType") String uploadType, @Query("basicSymptomsUserId") String uropicId,
                                                           @PartMap Map<String, RequestBody> map);

    /**
     * type "0" asks a code for registering a new number, "1" for a registered one (password reset).
     */
    @FormUrlEncoded
    @POST("services/RestServices/yundihealth/users/verifycode")
    Call<SCResponseModel<List<SCUserModel>>> requestVerifyCode(@Field("mobile") String mobile, @Field("countryId") String countryId, @Field("type") String type);

    /**
     * The verifyCode comes from an earlier requestVerifyCode call with type "0"; deviceToken is
     * sent along with the new account.
     */
    @FormUrlEncoded
    @POST("services/RestServices/yundihealth/users/register")
    Call<SCResponseModel<List<SCUserModel>>> register(@Field("mobile") String mobile, @Field("password") String password, @Field("verifyCode") String verifyCode,
                                                      @Field("deviceToken") String deviceToken);

    /**
     * Needs a code from requestVerifyCode with type "1" for the same mobile.
     */
    @FormUrlEncoded
    @POST("services/RestServices/yundihealth/users/resetpassword")
    Call<SCResponseModel<List<SCUserModel>>> resetPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * The login field is named phone, while register and resetPassword send the number as mobile.
     */
    @FormUrlEncoded
    @POST("services/RestServices/yundihealth/users/login")
    Call<SCResponseModel<List<SCUserModel>>> login(@Field("phone") String phone, @Field("password") String password, @Field("deviceToken") String deviceToken);

    @FormUrlEncoded
    @POST("services/RestServices/yundihealth/users/logout")
    Call<SCResponseModel<List<SCUserModel>>> logout(@Field("userId") String userId);

    @GET("services/RestServices/yundihealth/users/{uid}")
    Call<SCResponseModel<List<SCUserModel>>> getUserInfo(@Path("uid") String uid);

    /**
     * Reads one staff member by personId; getCompanyStaffList pages through all staff of a company
     * instead.
     */
    @GET("services/RestServices/yundihealth/staff")
    Call<SCResponseModel<List<SCStaffModel>>> getStaffInfo(@Query("personId") String personId);

    @GET("services/RestServices/yundihealth/staff/list")
    Call<SCResponseModel<List<SCStaffModel>>> getCompanyStaffList(@Query("comCode") String comCode, @Query("page") int page, @Query("count") int count);

    /**
     * Pages drugs tied to a staff member's personId, not to the user.
     */
    @GET("services/RestServices/yundihealth/drug")
    Call<SCResponseModel<List<SCDrugModel>>> getStaffDrugList(@Query("personId") String personId, @Query("page") int page, @Query("count") int count);

    /**
     * searchType as in SCSearchModel; keyword is the text (or disease type) searched for.
     */
    @GET("services/RestServices/yundihealth/ease/search")
    Call<SCResponseModel<List<SCEaseModel>>> searchEaseData(@Query("searchType") String searchType, @Query("keyword") String keyword, @Query("page") int page,
                                                            @Query("count") int count);

    @GET("services/RestServices/yundihealth/extension")
    Call<SCResponseModel<List<SCExtensionModel>>> getExtension(@Query("userId") String userId);

    /**
     * Looks up a user by phone for userId, giving the bondUserId that addFamilyCare then links.
     */
    @GET("services/RestServices/yundihealth/familycare/search")
    Call<SCResponseModel<List<SCCareUserModel>>> searchFamilyCare(@Query("userId") String userId, @Query("phone") String phone);

    /**
     * Lists the care links of userId without paging.
     */
    @GET("services/RestServices/yundihealth/familycare")
    Call<SCResponseModel<List<SCCareUserModel>>> getFamilyCareList(@Query("userId") String userId);

    /**
     * The user (userId) takes care of bondUserId from now on.
     */
    @POST("services/RestServices/yundihealth/familycare")
    Call<SCResponseModel<List<SCCareUserModel>>> addFamilyCare(@Body SCCareUserModel care);

    @POST("services/RestServices/yundihealth/feedback")
    Call<SCResponseModel<List<SCFeedBackModel>>> addFeedBack(@Body SCFeedBackModel feedBack);

    /**
     * Same booking path as getAppointment, but POST creates the appointment sent as the body.
     */
    @POST("services/RestServices/yundihealth/booking")
    Call<SCResponseModel<List<SCAppointmentModel>>> addAppointment(@Body SCAppointmentModel appointment);

    /**
     * The same endpoint as getPurchasedService, read as SCServiceModel (with the uses left); orderId
     * null asks for all of the user's services.
     */
    @GET("services/RestServices/yundihealth/orderManage?")
    Call<SCResponseModel<List<SCServiceModel>>> getService(@Query("userId") String userId, @Query("orderId") String orderId);

    /**
     * Posts to the same bmi path that getWeightList reads, so a saved record shows up in later
     * reads.
     */
    @POST("services/RestServices/yundihealth/bmi")
    Call<SCResponseModel<List<SCBMIModel>>> addWeight(@Body SCBMIModel bmi);

    /**
     * Reads the same Medicalremind endpoint as getMedicineReminder, parsed as monitor reminders.
     */
    @GET("services/RestServices/yundihealth/Medicalremind?")
    Call<SCResponseModel<List<SCMonitorReminderModel>>> getMonitorReminder(@Query("userId") String userId, @Query("page") int page, @Query("count") int count, @Query("remindFlag") int remindFlag);

    /**
     * Saves the reminder as sent; one without a remindId is new and gets one.
     */
    @POST("services/RestServices/yundihealth/Medicalremind")
    Call<SCResponseModel<List<SCMedicineReminderModel>>> modifyMedicineReminder(@Body SCMedicineReminderModel reminder);

    /**
     * Same POST path as modifyMedicineReminder, differing only in the body and response model.
     */
    @POST("services/RestServices/yundihealth/Medicalremind")
    Call<SCResponseModel<List<SCMonitorReminderModel>>> modifyMonitorReminder(@Body SCMonitorReminderModel reminder);

    /**
     * Takes only remindId on the shared Medicalremind path, so one call removes a reminder saved
     * by either modify method; the response is typed as medicine reminders in both cases.
     */
    @DELETE("services/RestServices/yundihealth/Medicalremind")
    Call<SCResponseModel<List<SCMedicineReminderModel>>> deleteReminder(@Query("remindId") String remindId);

    /**
     * Sends no user filter, only page and count.
     */
    @GET("services/RestServices/yundihealth/medicalEffect")
    Call<SCResponseModel<List<SCMedicalEffectModel>>> getMedicalEffect(@Query("page") int page, @Query("count") int count);

    @GET("services/RestServices/yundihealth/monitorScheme")
    Call<SCResponseModel<List<SCMonitorSchemeModel>>> getMonitorScheme(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * Reads articles by category and type, with cateId usually taken from getUserArticleCateData.
     */
    @GET("services/RestServices/yundihealth/article/user")
    Call<SCResponseModel<List<SCArticleModel>>> getUserArticle(@Query("cateId") String cateId, @Query("type") String type);

    @GET("services/RestServices/yundihealth/userDose")
    Call<SCResponseModel<List<SCUserDoseModel>>> getUserDose(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    @GET("services/RestServices/yundihealth/glucoseControlScheme")
    Call<SCResponseModel<List<SCGlucoseControlModel>>> getGlucoseControlScheme(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * Pages health assessments for one user with the same userId, page and count pattern as the
     * other scheme reads.
     */
    @GET("services/RestServices/yundihealth/healthAssess")
    Call<SCResponseModel<List<SCHealthAssessModel>>> getHealthAssess(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);
}
