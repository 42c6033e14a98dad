/*
 * Turns chat usernames into User objects and shows their avatar or display name in views. A lookup
 * first tries the application's contact map. On a miss, getUserInfo starts a server-only
 * getEaseData request whose shared callback later fills the static mUser, and the current call
 * uses mUser only if it already carries the requested username. When the username is the logged-in
 * chat user, the avatar and name helpers build the User from the local profile returned by
 * Utils.getUserInfo. setUserHearder derives the "#" or letter header used by both paths, and
 * Picasso shows the avatar URL or the default_avatar drawable.
 */
package com.valredor.easemob.chatui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.HanziToPinyin;
import com.squareup.picasso.Picasso;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.YunDiApplication;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserUtils {
    /**
     * Holds the last user decoded by the success callback; each successful SUCCESS response
     * replaces it, whatever username was requested.
     */
    private static User mUser;
    /**
     * One callback instance serves every getEaseData request started by getUserInfo, so all
     * responses write to the same mUser.
     */
    static SCResultInterface mGetEaseInfoResultInterface = new SCResultInterface() {
        private List<SCEaseModel> mScEaseModels;
        private SCEaseModel mScEaseModel;

        @Override
        public void onCancle(SCSuccess scSuccess, SCError scError) {
        }

        @Override
        public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
            SCLog.sysout(scError);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void onSuccess(T t, SCSuccess scSuccess, SCError scError) {
            // Only Constants.SUCCESS is handled; every other success code falls through to default
            // and changes nothing.
            switch (scSuccess.getSuccessCode()) {
                // ease user data fetched from the server
                case Constants.SUCCESS:
                    // Compares exact runtime classes, so only a java.util.ArrayList is accepted;
                    // other List implementations and subclasses are ignored.
                    if (t != null && t.getClass().equals(new ArrayList<SCEaseModel>().getClass())) {
                        mScEaseModels = (List<SCEaseModel>) t;
                        // mUser is replaced before the size check, so an empty result leaves an
                        // empty User with no username, and getUserInfo will not match it.
                        mUser = new User();
                        if (mScEaseModels == null || mScEaseModels.size() == 0) {
                            return;
                        }
                        // Only the first model in the list is used.
                        mScEaseModel = mScEaseModels.get(0);
                        mUser.setAccount(mScEaseModel.getAccount() == null ? "" : mScEaseModel.getAccount());
                        mUser.setUserId(mScEaseModel.getUserId() == null ? "" : mScEaseModel.getUserId());
                        mUser.setAvatar(mScEaseModel.getAvatar() == null ? "" : mScEaseModel.getAvatar());
                        mUser.setUserType(mScEaseModel.getUserType() == null ? "" : mScEaseModel.getUserType());
                        mUser.setEaseUser(mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
                        mUser.setName(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
                        mUser.setGender(mScEaseModel.getGender() == null ? "" : mScEaseModel.getGender());
                        mUser.setEcgDiseaseType(mScEaseModel.getEcgDiseaseType() == null ? "" : mScEaseModel.getEcgDiseaseType());
                        mUser.setPressureDiseaseType(mScEaseModel.getPressureDiseaseType() == null ? "" : mScEaseModel.getPressureDiseaseType());
                        mUser.setGlucoseDiseaseType(mScEaseModel.getGlucoseDiseaseType() == null ? "" : mScEaseModel.getGlucoseDiseaseType());
                        String birth = mScEaseModel.getBirth() == null ? "" : mScEaseModel.getBirth();
                        String name = mScEaseModel.getName() == null ? "" : mScEaseModel.getName();
                        // Nick is set to the name, so setUserHearder derives the header from the
                        // name.
                        mUser.setNick(name);
                        mUser.setBirth(birth);
                        // The username comes from the easeUser field, and getUserInfo compares
                        // this value with the requested username.
                        mUser.setUsername(mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
                        // The name is passed as the first argument, so the header is "" only when
                        // the name equals Constants.NEW_FRIENDS_USERNAME.
                        setUserHearder(name, mUser);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFinish(SCSuccess scSuccess, SCError scError) {
        }
    };

    /**
     * 获取好友信息
     */
    public static User getUserInfo(Context context, String username) {
        // A contact already in the application's map is returned at once, and no request is made.
        User user = YunDiApplication.getInstance().getContactList().get(username);
        if (user == null) {
            SCSDKOpenAPI.getInstance(context).getEaseData(username, mGetEaseInfoResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
            // The request answers later, so the user held from an earlier success callback is used
            // only when it is this username's; otherwise a bare User built from the username.
            if (mUser != null && username.equals(mUser.getUsername())) {
                user = mUser;
            } else {
                user = new User(username);
            }
        }

        return user;
    }

    /**
     * Loads the avatar for a chat username into imageView, taking the data from the local profile
     * for the logged-in user and from getUserInfo for anyone else.
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        User user = new User();
        // Compares the logged-in chat user with the requested username to pick the local-profile
        // branch.
        if (EMChatManager.getInstance().getCurrentUser().equals(username)) {
            // Account is filled from the profile's name; each field calls
            // Utils.getUserInfo(context) again, and null values become "".
            user.setAccount(Utils.getUserInfo(context).getName() == null ? "" : Utils.getUserInfo(context).getName());
            user.setUserId(Utils.getUserInfo(context).getUserId() == null ? "" : Utils.getUserInfo(context).getUserId());
            user.setAvatar(Utils.getUserInfo(context).getAvatar() == null ? "" : Utils.getUserInfo(context).getAvatar());
            // The user type is always "2" in this branch, and the three disease types are always
            // empty.
            user.setUserType(2 + "");
            String easeuser = Utils.getUserInfo(context).getEaseUser() == null ? "" : Utils.getUserInfo(context).getEaseUser();
            user.setEaseUser(easeuser);
            user.setName(Utils.getUserInfo(context).getName() == null ? "" : Utils.getUserInfo(context).getName());
            user.setGender(Utils.getUserInfo(context).getGender() == null ? "" : Utils.getUserInfo(context).getGender());
            user.setEcgDiseaseType("");
            user.setPressureDiseaseType("");
            user.setGlucoseDiseaseType("");
            String birth = Utils.getUserInfo(context).getBirth() == null ? "" : Utils.getUserInfo(context).getBirth();
            String name = Utils.getUserInfo(context).getName() == null ? "" : Utils.getUserInfo(context).getName();
            user.setNick(name);
            user.setBirth(birth);
            // The username is set from the profile's easeUser, not from the username argument.
            user.setUsername(easeuser);
            setUserHearder(name, user);
        } else {
            user = getUserInfo(context, username);
        }
        // A null or empty avatar shows default_avatar directly; otherwise the URL is loaded, with
        // default_avatar as the placeholder while it loads.
        if (user != null && user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar())) {
            Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
        }
    }

    /**
     * 设置用户昵称
     */
    public static void setGroupUserName(Context context, String username, TextView textView) {
        // Same User construction as setUserAvatar, used here to choose the text for textView.
        User user = new User();
        if (EMChatManager.getInstance().getCurrentUser().equals(username)) {
            user.setAccount(Utils.getUserInfo(context).getName() == null ? "" : Utils.getUserInfo(context).getName());
            user.setUserId(Utils.getUserInfo(context).getUserId() == null ? "" : Utils.getUserInfo(context).getUserId());
            user.setAvatar(Utils.getUserInfo(context).getAvatar() == null ? "" : Utils.getUserInfo(context).getAvatar());
            user.setUserType(2 + "");
            String easeuser = Utils.getUserInfo(context).getEaseUser() == null ? "" : Utils.getUserInfo(context).getEaseUser();
            user.setEaseUser(easeuser);
            user.setName(Utils.getUserInfo(context).getName() == null ? "" : Utils.getUserInfo(context).getName());
            user.setGender(Utils.getUserInfo(context).getGender() == null ? "" : Utils.getUserInfo(context).getGender());
            user.setEcgDiseaseType("");
            user.setPressureDiseaseType("");
            user.setGlucoseDiseaseType("");
            String birth = Utils.getUserInfo(context).getBirth() == null ? "" : Utils.getUserInfo(context).getBirth();
            String name = Utils.getUserInfo(context).getName() == null ? "" : Utils.getUserInfo(context).getName();
            user.setNick(name);
            user.setBirth(birth);
            user.setUsername(easeuser);
            setUserHearder(name, user);
        } else {
            user = getUserInfo(context, username);
        }
        // Shows the user's name when it is non-empty; otherwise it falls back to the raw username
        // argument.
        if (user != null && user.getName() != null && !TextUtils.isEmpty(user.getName())) {
            textView.setText(user.getName());
        } else {
            textView.setText(username);
        }
    }

    /**
     * 设置用户头像
     *
     * @param username
     */
    public static void setUserAvatarWithNoLocalCache(Context context, String username, String avatar, String usertype, ImageView imageView) {
        // A user found in the contact map is the map's own object, so the avatar and type set
        // below change that contact for later readers of the map.
        User user = YunDiApplication.getInstance().getContactList().get(username);
        if (user == null) {
            user = new User(username);
        }
        user.setAvatar(avatar);
        user.setUserType(usertype);
        // Shows the same URL-or-default choice as setUserAvatar, but it uses the avatar passed in
        // rather than any stored value.
        if (user != null && user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar())) {
            Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
        }
    }

    /**
     * 设置hearder属性
     *
     * @param username
     * @param user
     */
    protected static void setUserHearder(String username, User user) {
        // Uses the nick when it is non-empty, otherwise the name; the username argument is only
        // compared against Constants.NEW_FRIENDS_USERNAME.
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getName();
        }

        if (username.equals(Constants.NEW_FRIENDS_USERNAME)) {
            user.setHeader("");
        } else if (TextUtils.isEmpty(headerName) || Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // The first character of the HanziToPinyin target is taken; it is then lowercased only
            // for the a to z check, and anything outside that range becomes "#".
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1));
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

}
