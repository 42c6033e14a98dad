/*
 * Wraps each server request of the SDK in one method, which builds the Retrofit call through
 * api(), picks a DataHandler and passes both to ValredorAPIImpl. The handler's return value
 * becomes the result the callback receives. The handlers built by rows, store, storeBmi and single
 * decide what is written to the greenDAO database or to SCLocalStore before the caller sees the
 * data. A call passed a null handler stores nothing in this class. The style-taking enqueue lets a
 * method read stored rows instead of, or before, the server's.
 */
package com.valredor.sdk.openapi;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valredor.sdk.api2.ValredorAPI;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.api2.ValredorAPIImpl.DataHandler;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.log.SCSearchModel;
import com.valredor.sdk.model.DaoSession;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.model.SCArticleModelDao;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBMIModelDao;
import com.valredor.sdk.model.SCBoundDeviceModel;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCDrugModelDao;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.model.SCMedicalEffectModelDao;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCResponseModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import retrofit.Call;

/**
 * The app's way to its server. Each call returns at once and answers through its
 * SCResultInterface on the main thread: lists as a java.util.ArrayList, single models as the
 * model. What later code reads (the login, the care user, the staff, the family-care list, the
 * staff's drugs, weight records, articles, medicine effects) is stored here (SCLocalStore,
 * SCDBHelper).
 */
public class SCSDKOpenAPI {

    /**
     * The one shared instance, replaced whenever getInstance is given a different application
     * context.
     */
    private static SCSDKOpenAPI mInstance;

    /**
     * Always an application context, since getInstance passes one, so keeping it in the static
     * instance holds no activity alive.
     */
    private final Context mContext;

    private SCSDKOpenAPI(Context context) {
        mContext = context;
    }

    /**
     * Synchronized, so two threads calling it at once can't each build and store their own
     * instance.
     */
    public static synchronized SCSDKOpenAPI getInstance(Context context) {
        // Any context, such as an activity or a service, is reduced to its application context
        // first, so calls from different screens share one instance.
        Context appContext = context.getApplicationContext();
        // The != compares identity: a new instance is made on first use, or if the application
        // context object has changed.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new SCSDKOpenAPI(appContext);
        }
        return mInstance;
    }

    /**
     * Looked up on every request and not cached here, so each call goes through the API object
     * ValredorAPIImpl hands out for this context.
     */
    private ValredorAPI api() {
        return ValredorAPIImpl.getInstance(mContext).getApi();
    }

    /**
     * Server-only form: the request is always sent, and a null handler means the answer is passed
     * on without anything being stored here.
     */
    private <T> void enqueue(Call<SCResponseModel<List<T>>> call, SCResultInterface callback,
                             DataHandler<T> handler) {
        ValredorAPIImpl.getInstance(mContext).enqueue(call, callback, handler);
    }

    /**
     * LOCALONLY hands over what local reads, SERVERONLY what the server gives, LOCALANDSERVER the
     * one and then the other.
     */
    private <T> void enqueue(STYLE_GETDATA style, Callable<?> local, Call<SCResponseModel<List<T>>> call,
                             SCResultInterface callback, DataHandler<T> handler) {
        // The source left out is passed as null. LOCALONLY nulls the call, so no request is sent.
        // SERVERONLY nulls local, so the database is not read. LOCALANDSERVER passes both.
        ValredorAPIImpl.getInstance(mContext).enqueue(style == STYLE_GETDATA.SERVERONLY ? null : local,
                style == STYLE_GETDATA.LOCALONLY ? null : call, callback, handler);
    }

    /**
     * The greenDAO session behind every Dao used here; it is asked of SCDBHelper again on each
     * use.
     */
    private DaoSession daos() {
        return SCDBHelper.getmInstance(mContext).getmDaoSession();
    }

    /**
     * Page (from 1) of count of the stored rows that query selects.
     */
    private static <T> Callable<ArrayList<T>> rows(final QueryBuilder<T> query, final int page, final int count) {
        // The query runs only when the Callable is called, so it reads the rows stored at that
        // moment, not those stored when rows was built.
        return new Callable<ArrayList<T>>() {
            @Override
            public ArrayList<T> call() {
                // page must be 1 or more: page 3 with count 20 gives offset 40 and limit 20, i.e.
                // rows 41 to 60. The result is copied into an ArrayList, the list type callers
                // receive.
                return new ArrayList<T>(query.limit(count).offset((page - 1) * count).list());
            }
        };
    }

    /**
     * Stores the rows fetched, after deleting the stored rows that old selects (null: none).
     */
    private static <T> DataHandler<T> store(final AbstractDao<T, ?> dao, final QueryBuilder<T> old) {
        // Callers pass a fresh query builder as old, separate from the one given to rows, so the
        // limit and offset rows sets never narrow the delete.
        return new DataHandler<T>() {
            @Override
            public Object handle(ArrayList<T> data) {
                // The delete runs as a query on the table and leaves entities already loaded
                // attached to the session.
                if (old != null) {
                    old.buildDelete().executeDeleteWithoutDetachingEntities();
                }
                // All fetched rows go in within one transaction.
                dao.insertInTx(data);
                // The same list is returned, so the callback receives exactly the objects that
                // were stored.
                return data;
            }
        };
    }

    /**
     * Stores the server's weight records as uploaded (uploadStatus 1), each in place of the stored
     * record of the same user and measure time, for the synchronous getBMIData to read. It is
     * inserted before that one goes, so it gets a key of its own: a caller that then deletes the
     * record it uploaded by its key (MyUserBmiActivity) leaves this one.
     */
    private DataHandler<SCBMIModel> storeBmi() {
        // Used both when a record is uploaded and when records are fetched, so stored records of
        // either origin converge on one row per user and measure time.
        return new DataHandler<SCBMIModel>() {
            @Override
            public Object handle(ArrayList<SCBMIModel> data) {
                SCBMIModelDao dao = daos().getSCBMIModelDao();
                for (SCBMIModel bmi : data) {
                    // Clearing the id makes insert assign a fresh key and write it back onto bmi,
                    // so bmi.getId() below is the new row's key.
                    bmi.setId(null);
                    bmi.setUploadStatus(1);
                    // Inserting before deleting means the record is never absent in between.
                    // Example: user U has a stored row with id 7 at time T; the server's copy is
                    // inserted as id 12, then the delete removes 7 but keeps 12.
                    dao.insert(bmi);
                    // The notEq on the new key spares the row just inserted while removing every
                    // other row of that user and time, including older duplicates.
                    dao.queryBuilder().where(SCBMIModelDao.Properties.UserId.eq(bmi.getUserId()), SCBMIModelDao.Properties.MeasureTime.eq(bmi.getMeasureTime()),
                            SCBMIModelDao.Properties.Id.notEq(bmi.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                }
                // The caller gets the records as stored, with their new ids and uploadStatus 1.
                return data;
            }
        };
    }

    /**
     * Hands over the one model of a list, after storing it under the given keys.
     */
    private <T> DataHandler<T> single(final String... keys) {
        return new DataHandler<T>() {
            @Override
            public Object handle(ArrayList<T> data) {
                // An empty answer gives null, which is put under every key and handed over as the
                // result.
                T model = data.isEmpty() ? null : data.get(0);
                // Keys are written in the order given; userLogin passes LOGIN_USER then CARE_USER.
                for (String key : keys) {
                    SCLocalStore.put(mContext, key, model);
                }
                return model;
            }
        };
    }

    /**
     * The app's id and version: no call of the SDK sends them.
     */
    public void registerApp(String appId, String appVersion) {
    }

    /**
     * The same request as userRegisteredRequestVerfityMsg, differing only in the third argument,
     * "0" here and "1" there.
     */
    public void userRequestVerfityMsg(String mobile, String countryId, SCResultInterface callback) {
        enqueue(api().requestVerifyCode(mobile, countryId, "0"), callback, null);
    }

    public void userRegisteredRequestVerfityMsg(String account, String areaCode, SCResultInterface callback) {
        enqueue(api().requestVerifyCode(account, areaCode, "1"), callback, null);
    }

    /**
     * Nothing is stored by this call; LOGIN_USER is set by userLogin.
     */
    public void userRegister(String mobile, String password, String verifyCode, String deviceToken, SCResultInterface callback) {
        enqueue(api().register(mobile, password, verifyCode, deviceToken), callback, null);
    }

    public void userResetPassword(String account, String newPassword, String verifyCode, SCResultInterface callback) {
        enqueue(api().resetPassword(account, newPassword, verifyCode), callback, null);
    }

    /**
     * Stores the user as the login and, until another is chosen, as the care user.
     */
    public void userLogin(String phone, String password, String deviceToken, SCResultInterface callback) {
        // The explicit type argument ties single's T to SCUserModel, the type of the login call's
        // list.
        enqueue(api().login(phone, password, deviceToken), callback, this.<SCUserModel>single(SCLocalStore.LOGIN_USER, SCLocalStore.CARE_USER));
    }

    /**
     * Clears everything stored of the login once the server has logged the user out.
     */
    public void userLogout(SCResultInterface callback) {
        // With no stored login the request still goes out, with a null user id.
        SCUserModel user = SCLocalStore.getLoginUser(mContext);
        enqueue(api().logout(user == null ? null : user.getUserId()), callback, new DataHandler<SCUserModel>() {
            @Override
            public Object handle(ArrayList<SCUserModel> data) {
                // The stored values are cleared in the handler, after the server has answered with
                // data, not when the request is made.
                SCLocalStore.clear(mContext);
                return data;
            }
        });
    }

    /**
     * Stores the user fetched as the care user.
     */
    public void getUserInfo(SCResultInterface callback, String userId, STYLE_GETDATA style) {
        // The user fetched replaces whichever care user userLogin or an earlier call stored;
        // LOGIN_USER is left unchanged.
        enqueue(api().getUserInfo(userId), callback, this.<SCUserModel>single(SCLocalStore.CARE_USER));
    }

    /**
     * The server's copy of the user replaces the stored login or care user of the same id.
     */
    public void userInfoModify(SCUserModel user, SCResultInterface callback, STYLE_GETDATA style) {
        // user.getUserId() is read before the request is built, so user must not be null.
        enqueue(api().modifyUserBasicInfo(user.getUserId(), user), callback, new DataHandler<SCUserModel>() {
            @Override
            public Object handle(ArrayList<SCUserModel> data) {
                SCUserModel model = data.isEmpty() ? null : data.get(0);
                // Both keys are checked because the edited user may be the login, the care user,
                // or both, as right after userLogin.
                replaceSameUser(SCLocalStore.LOGIN_USER, SCLocalStore.getLoginUser(mContext), model);
                replaceSameUser(SCLocalStore.CARE_USER, SCLocalStore.getCareUser(mContext), model);
                return model;
            }
        });
    }

    /**
     * Overwrites key only when the ids match, so editing a family member never replaces the login.
     * A null stored value or model leaves the key as it was.
     */
    private void replaceSameUser(String key, SCUserModel stored, SCUserModel model) {
        // stored.getUserId() is dereferenced, so a stored user must carry an id; model's id may be
        // null and then simply doesn't match.
        if (stored != null && model != null && stored.getUserId().equals(model.getUserId())) {
            SCLocalStore.put(mContext, key, model);
        }
    }

    public void getCompanyData(String userId, int page, int count, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().getCompanyList(userId, page, count), callback, null);
    }

    /**
     * The staff of the institution with the code comCode.
     */
    public void getCompanyStaffData(String comCode, int page, int count, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().getCompanyStaffList(comCode, page, count), callback, null);
    }

    /**
     * Stores the staff member fetched as the user's staff.
     */
    public void getStaffInfo(SCResultInterface callback, String servicePersonId, STYLE_GETDATA style) {
        enqueue(api().getStaffInfo(servicePersonId), callback, this.<SCStaffModel>single(SCLocalStore.STAFF));
    }

    /**
     * Stores the staff's drugs in the database; page 1 replaces those stored before.
     */
    public void getStaffDrugData(SCStaffModel staff, SCResultInterface callback, STYLE_GETDATA style, final int page, int count) {
        // A null staff sends a null person id instead of failing before the request.
        enqueue(api().getStaffDrugList(staff == null ? null : staff.getPersonId(), page, count), callback, new DataHandler<SCDrugModel>() {
            @Override
            public Object handle(ArrayList<SCDrugModel> data) {
                SCDrugModelDao dao = daos().getSCDrugModelDao();
                // Page 1 empties the whole drug table, not only this staff's rows, so drugs stored
                // for another staff are gone; later pages add to what page 1 left.
                if (page == 1) {
                    dao.deleteAll();
                }
                // insertOrReplaceInTx overwrites a row with the same key, so a drug returned on
                // two pages is stored once.
                dao.insertOrReplaceInTx(data);
                return data;
            }
        });
    }

    /**
     * ids: chat user names, each followed by a comma.
     */
    public void getEaseData(String ids, SCResultInterface callback, STYLE_GETDATA style) {
        // The count asked for is the number of pieces split yields: "a,b," gives 2, because split
        // drops trailing empty strings, so page 1 of size 2 fetches both.
        enqueue(api().getEaseData(ids, 1, ids.split(",").length), callback, null);
    }

    public void getEaseData(SCSearchModel search, String userId, SCResultInterface callback, int page, int count, STYLE_GETDATA style) {
        enqueue(api().searchEaseData(search.getSearchType(), search.getNameOrAddressOrPhoneOrDiseaseType(), page, count), callback, null);
    }

    /**
     * Asks the server on the calling thread (not the main one); null when the call failed.
     */
    public List<SCEaseModel> getEaseDataSync(String ids, int page, int count) {
        // No DataHandler is involved, so nothing is stored and no callback runs.
        return ValredorAPIImpl.getInstance(mContext).execute(api().getEaseData(ids, page, count));
    }

    public void getExtension(SCUserModel user, SCResultInterface callback, STYLE_GETDATA style) {
        // A null user sends a null user id.
        enqueue(api().getExtension(user == null ? null : user.getUserId()), callback, null);
    }

    /**
     * Looks for the user with care.getPhone() to take care of; code 103 when there is none.
     */
    public void getFamilyCareData(SCCareUserModel care, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().searchFamilyCare(care.getUserId(), care.getPhone()), callback, null);
    }

    /**
     * Stores the family-care list (SCLocalStore.getFamilyCareList).
     */
    public void getFamilyCareListData(String userId, SCResultInterface callback, STYLE_GETDATA style) {
        // Handed to the callback as the same list that was stored.
        enqueue(api().getFamilyCareList(userId), callback, new DataHandler<SCCareUserModel>() {
            @Override
            public Object handle(ArrayList<SCCareUserModel> data) {
                // The whole list goes under FAMILY_CARE in one put.
                SCLocalStore.put(mContext, SCLocalStore.FAMILY_CARE, data);
                return data;
            }
        });
    }

    /**
     * care.getUserId() takes care of care.getBondUserId() (as getFamilyCareData found it).
     */
    public void addFamilyCareData(SCCareUserModel care, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().addFamilyCare(care), callback, null);
    }

    public void addFeedBackData(SCFeedBackModel feedBack, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().addFeedBack(feedBack), callback, null);
    }

    public String getClauseInfoUrl() {
        // Read from SCNetUrl without sending a request.
        return SCNetUrl.getInstance().getClauseUrl();
    }

    public void imageLoader(String url, ImageView imageView, Callback callback) {
        // Uses the application context, so the load isn't tied to an activity; callback hears
        // whether the image arrived.
        Picasso.with(mContext).load(url).into(imageView, callback);
    }

    public void addAppointment(SCAppointmentModel appointment, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().addAppointment(appointment), callback, null);
    }

    /**
     * bookingStatus 0 asks for the appointments of every status.
     */
    public void getAppointment(String personId, SCUserModel user, SCResultInterface callback, STYLE_GETDATA style, int page, int count,
                               int bookingStatus, String userName) {
        // 0 is sent as null and any other status as its decimal text, e.g. 3 becomes "3"; user
        // must not be null.
        enqueue(api().getAppointment(personId, user.getUserId(), bookingStatus == 0 ? null : String.valueOf(bookingStatus), userName, page, count),
                callback, null);
    }

    /**
     * Sends the appointment with its new bookingStatus (3 complete, 4 cancel).
     */
    public void modifyAppointment(SCAppointmentModel appointment, SCResultInterface callback, STYLE_GETDATA style) {
        // One request serves every status change, because the new status travels inside the model.
        enqueue(api().getAppointmentCanel(appointment), callback, null);
    }

    /**
     * The user's services with the uses left; orderId null asks for all of them.
     */
    public void getService(String orderId, SCUserModel user, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().getService(user.getUserId(), orderId), callback, null);
    }

    public void addBMIData(SCBMIModel bmi, SCResultInterface callback, STYLE_GETDATA style) {
        // The server's answer goes through storeBmi, so the uploaded record ends up stored once,
        // as uploaded, for its user and measure time.
        enqueue(api().addWeight(bmi), callback, storeBmi());
    }

    /**
     * Newest first. LOCALONLY reads the stored records only (maybe none).
     */
    public void getBMIData(SCUserModel user, SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        // Both the local query and the server request are built here whatever the style; the
        // style-taking enqueue then drops the one the style leaves out, so LOCALONLY sends
        // nothing.
        enqueue(style, rows(daos().getSCBMIModelDao().queryBuilder().where(SCBMIModelDao.Properties.UserId.eq(user.getUserId()))
                .orderDesc(SCBMIModelDao.Properties.MeasureTime), page, count), api().getWeightList2(user.getUserId(), page, count), callback, storeBmi());
    }

    /**
     * The server's records measured from startTime to endTime ("yyyy-MM-dd HH:mm:ss").
     */
    public void getBMIData(SCUserModel user, SCResultInterface callback, int page, int count, String startTime, String endTime, STYLE_GETDATA style) {
        // Only the server is asked; its records go through storeBmi, which makes them readable by
        // the synchronous getBMIData below.
        enqueue(api().getWeightList(user.getUserId(), page, count, startTime, endTime), callback, storeBmi());
    }

    /**
     * The stored records of the user measured from startTime to endTime, oldest first, read on the
     * calling thread.
     */
    public List<SCBMIModel> getBMIData(String startTime, String endTime, String userId) {
        // Filters by user and time alone, so uploaded and not yet uploaded records both come back.
        // between is SQL BETWEEN, so both ends are included.
        return daos().getSCBMIModelDao().queryBuilder().where(SCBMIModelDao.Properties.UserId.eq(userId),
                SCBMIModelDao.Properties.MeasureTime.between(startTime, endTime)).orderAsc(SCBMIModelDao.Properties.MeasureTime).list();
    }

    public void addBoundDeviceData(SCBoundDeviceModel device, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().addBoundDeviceData(device), callback, null);
    }

    public void getBoundDeviceData(SCUserModel user, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().getBoundDeviceList(user.getUserId()), callback, null);
    }

    /**
     * reminder carries the userId and remindFlag "1".
     */
    public void getMedicineRemindData(SCMedicineReminderModel reminder, SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        // remindFlag is parsed with Integer.parseInt, so a null or non-numeric flag throws
        // NumberFormatException on the calling thread before any request is made.
        enqueue(api().getMedicineReminder(reminder.getUserId(), page, count, Integer.parseInt(reminder.getRemindFlag())), callback, null);
    }

    /**
     * reminder carries the userId and remindFlag "2".
     */
    public void getMonitorRemindData(SCMonitorReminderModel reminder, SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        // Parsed the same way as in getMedicineRemindData, with the same exception on a bad flag.
        enqueue(api().getMonitorReminder(reminder.getUserId(), page, count, Integer.parseInt(reminder.getRemindFlag())), callback, null);
    }

    /**
     * Saves the reminder as it is (a new one gets its remindId); onSuccess gets it in a list.
     */
    public void modifyMedicineRemind(SCMedicineReminderModel reminder, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().modifyMedicineReminder(reminder), callback, null);
    }

    public void modifyMonitorRemind(SCMonitorReminderModel reminder, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().modifyMonitorReminder(reminder), callback, null);
    }

    public void deleteMedicineRemind(SCMedicineReminderModel reminder, SCResultInterface callback, STYLE_GETDATA style) {
        // Medicine and monitor reminders are both deleted through deleteReminder, sending only
        // remindId.
        enqueue(api().deleteReminder(reminder.getRemindId()), callback, null);
    }

    public void deleteMonitorRemind(SCMonitorReminderModel reminder, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().deleteReminder(reminder.getRemindId()), callback, null);
    }

    public void getMedicalSchemeDataV2(String userId, SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        enqueue(api().getMedicalScheme(userId, page, count), callback, null);
    }

    public void getMonitorScheme(SCUserModel user, SCResultInterface callback, int page, int count, STYLE_GETDATA style) {
        enqueue(api().getMonitorScheme(user.getUserId(), page, count), callback, null);
    }

    public void getGlucoseControlScheme(String userId, SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        enqueue(api().getGlucoseControlScheme(userId, page, count), callback, null);
    }

    /**
     * The user's health assessments, newest first.
     */
    public void getHealthAssess(String userId, SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        enqueue(api().getHealthAssess(userId, page, count), callback, null);
    }

    /**
     * The effect of each medicine class (SCMedicalEffectModel). The server's rows are stored, page 1
     * in place of those stored before; LOCALONLY reads the stored rows.
     */
    public void getMeicalEffectData(SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        SCMedicalEffectModelDao dao = daos().getSCMedicalEffectModelDao();
        // Page 1 deletes every stored effect row, since old is the unfiltered query; later pages
        // pass null and only insert. The local read pages the whole table in stored order.
        enqueue(style, rows(dao.queryBuilder(), page, count), api().getMedicalEffect(page, count), callback,
                store(dao, page == 1 ? dao.queryBuilder() : null));
    }

    public void getUserDoseData(SCUserDoseModel dose, SCResultInterface callback, STYLE_GETDATA style, int page, int count) {
        enqueue(api().getUserDose(dose.getUserId(), page, count), callback, null);
    }

    /**
     * type "1" event reminders, "2" alerts, "4" early warnings.
     */
    public void getNewMessage(String userId, String type, SCResultInterface callback, int page, int count, STYLE_GETDATA style) {
        enqueue(api().getNewMsg(userId, type, page, count), callback, null);
    }

    /**
     * The article categories of the user, of every level and type.
     */
    public void getUserArticleCateData(String userId, SCResultInterface callback, STYLE_GETDATA style) {
        enqueue(api().getUserArticleCateData(userId, null, null), callback, null);
    }

    /**
     * The articles of article's cateId and type. LOCALANDSERVER hands over the stored ones, then
     * the server's, which are stored in their place.
     */
    public void getUserArticleData(SCArticleModel article, SCResultInterface callback, STYLE_GETDATA style) {
        // Page 1 with count Integer.MAX_VALUE reads every stored article of the category and type
        // at offset 0. articles(article) is built twice so the delete query is not the builder
        // rows puts its limit on; only this cateId and type are replaced.
        enqueue(style, rows(articles(article), 1, Integer.MAX_VALUE), api().getUserArticle(article.getCateId(), article.getType()), callback,
                store(daos().getSCArticleModelDao(), articles(article)));
    }

    private QueryBuilder<SCArticleModel> articles(SCArticleModel article) {
        // A stored article matches only when both cateId and type equal article's.
        return daos().getSCArticleModelDao().queryBuilder().where(SCArticleModelDao.Properties.CateId.eq(article.getCateId()),
                SCArticleModelDao.Properties.Type.eq(article.getType()));
    }
}
