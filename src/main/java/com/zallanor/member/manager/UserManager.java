/*
 * Keeps the signed-in user's profile and login type in memory and in private SharedPreferences,
 * and runs logout across the module. The single instance loads both values once, when it is
 * created. saveUserInfo and clearUserInfo keep memory and storage in step. Login status also needs
 * a token held by TokenManager. Logout clears that token, this user, the membership record and ad
 * state, then tells observers through a live event.
 */
package com.zallanor.member.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zallanor.member.model.UserInfo;
import com.welsarex.zen.framework.app.YHApplication;
import com.welsarex.zen.framework.core.SingleLiveEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

    private static UserManager instance;
    private Context context;
    private UserInfo userInfo;
    /**
     * Holds one of the LOGIN_TYPE constants, which is stored under KEY_LOGIN_TYPE beside the
     * profile.
     */
    private int loginType = LOGIN_TYPE_NONE;

    private static final String PREF_NAME = "user_prefs";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGIN_TYPE = "login_type";

    // 登录类型常量
    public static final int LOGIN_TYPE_NONE = 0;    // 未登录
    public static final int LOGIN_TYPE_PHONE = 1;   // 手机号登录
    public static final int LOGIN_TYPE_WECHAT = 2;  // 微信登录

    private UserManager(Context context) {
        this.context = context.getApplicationContext();
        loadUserInfo();
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    /**
     * 获取用户信息
     */
    public synchronized UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 判断是否已登录
     */
    public synchronized boolean isLoggedIn() {
        // Both a token and a loaded profile are required, so a stored profile without a token
        // counts as logged out.
        return TokenManager.isLoggedIn(context) && userInfo != null;
    }

    /**
     * 保存用户信息
     */
    public synchronized void saveUserInfo(UserInfo userInfo, int loginType) {
        // Memory is updated first, and the login type is written even when userInfo is null.
        this.userInfo = userInfo;
        this.loginType = loginType;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        if (userInfo != null) {
            try {
                editor.putString(KEY_USER_INFO, userInfo2LocalJson(userInfo).toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else {
            editor.remove(KEY_USER_INFO);
        }
        editor.putInt(KEY_LOGIN_TYPE, loginType);
        editor.apply();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String userInfoJson = prefs.getString(KEY_USER_INFO, null);
        // The login type is read on its own, so it survives a profile that fails to parse.
        this.loginType = prefs.getInt(KEY_LOGIN_TYPE, LOGIN_TYPE_NONE);
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                JSONObject jo = new JSONObject(userInfoJson);
                userInfo = localJson2UserInfo(jo);
            }catch (JSONException e){
                e.printStackTrace();
                userInfo = null;
            }
        } else {
            this.userInfo = null;
        }
    }
    /**
     * The local format uses camelCase keys, which localJson2UserInfo reads back; a missing userId
     * becomes 0 and a missing nickname an empty string.
     */
    public synchronized JSONObject userInfo2LocalJson(UserInfo ui) throws JSONException{

        JSONObject jo = new JSONObject();
        jo.put("userId", ui.getUserId());
        jo.put("unionId", ui.getUnionId());
        jo.put("phone", ui.getPhone());
        jo.put("nickname", ui.getNickname());
        jo.put("avatar", ui.getAvatar());
        return jo;
    }
    public synchronized UserInfo localJson2UserInfo(JSONObject jo) throws JSONException{
        UserInfo ui = new UserInfo();
        ui.setUserId(jo.optInt("userId", 0));
        ui.setUnionId(jo.optString("unionId",null));
        ui.setPhone(jo.optString("phone",null));
        ui.setNickname(jo.optString("nickname",""));
        ui.setAvatar(jo.optString("avatar",null));
        return ui;
    }
    /**
     * The server format uses the keys id, union_id and nick_name, with the same defaults as the
     * local reader.
     */
    public synchronized UserInfo serverJson2UserInfo(JSONObject jo) throws JSONException{
        UserInfo ui = new UserInfo();
        ui.setUserId(jo.optInt("id", 0));
        ui.setPhone(jo.optString("phone",null));
        ui.setUnionId(jo.optString("union_id",null));
        ui.setNickname(jo.optString("nick_name",""));
        ui.setAvatar(jo.optString("avatar",null));
        return ui;
    }
    /**
     * 清除用户信息
     */
    public synchronized void clearUserInfo() {
        this.userInfo = null;
        // Both keys are removed, so a later load sees LOGIN_TYPE_NONE.
        this.loginType = LOGIN_TYPE_NONE;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(KEY_USER_INFO);
        editor.remove(KEY_LOGIN_TYPE);
        editor.apply();
    }

    /**
     * 退出登录
     * 清除所有相关数据，包括token、用户信息和会员信息
     */
    public synchronized void logout() {
        // 清除token
        TokenManager.clearToken(context);
        // 清除用户信息
        UserManager.getInstance(context).clearUserInfo();
        // 清除会员信息
        MembershipManager.getInstance(context).clearMemberInfo();

        // Stored user and member data are already cleared when ads are turned back on and the
        // logout event is posted.
        YHApplication.getCurrentApplication().setAdShouldShow();
        YHApplication.getCurrentApplication().initAD();
        
        // postValue lets logout run from a network callback thread, as MembershipManager does on a
        // disabled-user error.
        logoutEvent.postValue(true);
    }

    // 获取登录类型
    public int getLoginType() {
        // MembershipManager reads this so that a refreshed profile keeps the existing login type.
        return loginType;
    }

    //region 订阅退出登录
    private MutableLiveData<Boolean> logoutEvent = new SingleLiveEvent<>();

    public LiveData<Boolean> getLogoutEvent(){
        return logoutEvent;
    }
    //endregion
}
