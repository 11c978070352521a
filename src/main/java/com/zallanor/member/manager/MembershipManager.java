/*
 * Keeps the current member state in memory and in private SharedPreferences, refreshes it from the
 * server, and answers expiry and lifetime questions. The single instance reads the stored JSON
 * once, when it is first created. After that, saveMemberInfo and clearMemberInfo update the field
 * and the stored copy together. refreshMemberInfo fetches user and member data, hands the user
 * part to UserManager, saves the member part, and then forwards the outcome to the caller.
 * Observers learn of a change from active to expired through a live event, and an active
 * membership hides ads.
 */
package com.zallanor.member.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallanor.member.api.ApiManager;
import com.zallanor.member.common.MemberConfig;
import com.zallanor.member.model.MemberInfo;
import com.zallanor.member.model.MemberPackage;
import com.zallanor.member.model.UserInfo;
import com.zallanor.member.network.ApiCallback;
import com.zallanor.member.network.ApiCallbackAdapter;
import com.zallanor.member.network.ApiResponse;
import com.welsarex.zen.framework.core.SingleLiveEvent;
import com.welsarex.zen.framework.utils.DateUtils;
import com.welsarex.zen.framework.utils.YHUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipManager {

    private static MembershipManager instance;
    private Context context;
    private static final String KEY_MEMBER_INFO = "member_info";
    private static final String PREF_NAME = "membership_prefs";
    /**
     * Null means no membership is known; the queries below treat null as expired.
     */
    private MemberInfo memberInfo;
    private MembershipManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        
        loadMemberInfo();
    }

    /**
     * The context is used only on the first call; later calls return the instance built then.
     */
    public static synchronized MembershipManager getInstance(Context context) {
        if (instance == null) {
            instance = new MembershipManager(context);
        }
        return instance;
    }

    /**
     * 获取会员信息
     */
    public synchronized MemberInfo getMemberInfo() {
        return memberInfo;
    }

    /**
     * 判断是否为会员
     */
    public synchronized boolean isMember() { 
        // True for any stored record, even an expired one; combine with isExpired to test for an
        // active membership.
        return memberInfo != null;
    }

    /**
     * 判断会员是否过期
     */
    public synchronized boolean isExpired() {
        return memberInfo == null || memberInfo.isExpired();
    }

    /**
     * 指定天数后会员是否过期，常用语提前提醒即将到期的场景
     * @param days    几天后
     * @return   true：已过期    false：未过期
     */
    public synchronized boolean isExpiredByDays(int days) {
        // A null record reports expired; otherwise DateUtils decides whether expireTime falls
        // within the given number of days.
        return memberInfo == null|| DateUtils.isExpiredByDays(memberInfo.getExpireTime(),days) ;
    }


    /**
     * 保存会员信息
     */
    public synchronized void saveMemberInfo(MemberInfo memberInfo) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        if (memberInfo != null) {
            //如果之前是no expired 但是新设置expired了，那么发出消息通知
            if(this.memberInfo != null && !this.memberInfo.isExpired() && memberInfo.isExpired()){
                expiredLiveEvent.postValue("会员已过期");
            }
            try {
                editor.putString(KEY_MEMBER_INFO, memberInfo2LocalJson(memberInfo).toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else {
            // Saving null erases the stored record, as clearMemberInfo does.
            editor.remove(KEY_MEMBER_INFO);
        }
        editor.apply();
        this.memberInfo = memberInfo;

        //如果会员未过期，隐藏所有广告
        if(!isExpired()) {
            YHUtils.hideAllAd();
        }
    }

    /**
     * 加载会员信息
     */
    private void loadMemberInfo() {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String memberJson = prefs.getString(KEY_MEMBER_INFO, null);
        // A missing or empty value, or JSON that fails to parse, leaves no membership loaded.
        if (memberJson != null && !memberJson.isEmpty()) {
            try {
                JSONObject jo = new JSONObject(memberJson);
                this.memberInfo = localJson2MemberInfo(jo);
            } catch (JSONException e) {
                e.printStackTrace();
                this.memberInfo = null;
            }
        } else {
            this.memberInfo = null;
        }
    }
    /**
     * The local format uses the camelCase keys isExpired and expireTime, which
     * localJson2MemberInfo reads back.
     */
    public synchronized JSONObject memberInfo2LocalJson(MemberInfo memberInfo) throws JSONException{

        JSONObject jo = new JSONObject();
        jo.put("isExpired", memberInfo.isExpired());
        jo.put("expireTime",memberInfo.getExpireTime());
        return jo;
    }
    public synchronized MemberInfo localJson2MemberInfo(JSONObject jo) throws JSONException {
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setExpired(jo.optBoolean("isExpired",false));
        memberInfo.setExpireTime(jo.optString("expireTime",null));
        return memberInfo;
    }
    /**
     * The server format uses snake_case keys; a missing is_expired reads as false and a missing
     * expire_time as null.
     */
    public synchronized MemberInfo serverJson2MemberInfo(JSONObject jo) throws JSONException{
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setExpired(jo.optBoolean("is_expired",false));
        memberInfo.setExpireTime(jo.optString("expire_time",null));
        return memberInfo;
    }
    /**
     * 清除会员信息
     */
    public synchronized void clearMemberInfo() {
        // Unlike saving, clearing never posts the expired event and never touches ads.
        this.memberInfo = null;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(KEY_MEMBER_INFO);
        editor.apply();
    }

    //region 刷新用户和会员信息
    /**
     * 用户和会员信息刷新
     */
    public void refreshMemberInfo(ApiCallback callback) {
        // The request carries the configured WeChat app id, so MemberConfig must be filled first.
        ApiManager.getInstance(context).getMemberApi()
                .getMemberInfo(MemberConfig.getConfig().getWxAppId(),new ApiCallbackAdapter(){
            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    // The payload must be a JSON object; any other type throws ClassCastException,
                    // which the catch below turns into onFailure.
                    JSONObject jsonData = (JSONObject) response.getData();
                    // The user block is optional; when present, it replaces the stored user and
                    // keeps the current login type.
                    if(jsonData.has("user")) {
                        JSONObject jsonUser = jsonData.getJSONObject("user");
                        if(jsonUser != null) {
                            UserManager userManager = UserManager.getInstance(context);
                            UserInfo userInfo = userManager.serverJson2UserInfo(jsonUser);
                            userManager.saveUserInfo(userInfo, userManager.getLoginType());
                        }
                    }

                    // The member block is required: getJSONObject throws when it is absent, so the
                    // caller gets onFailure and the stored member stays as it was, though a user
                    // block before it has already been saved.
                    JSONObject jsonMember = jsonData.getJSONObject("member");
                    if(jsonMember != null){
                        MemberInfo memberInfo = serverJson2MemberInfo(jsonMember);
                        saveMemberInfo(memberInfo);
                    }
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
            @Override
            public void onError(ApiResponse response) {
                // A server message containing the disabled-user text logs the user out, which also
                // clears the member record, before the error is passed on.
                if (response.getMessage().indexOf("用户已被禁用") >= 0) {
                    UserManager.getInstance(context).logout();
                }

                if (callback != null) {
                    callback.onError(response);
                }
            }
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
            @Override
            public void onUnauthorized(ApiResponse response) {
                if (callback != null) {
                    callback.onUnauthorized(response);
                }
            }
        });
    }
    //endregion
    
    //region 判断是否为终身会员
    /**
     * 判断当前是否为终身会员
     * @return true: 终身会员 
     */
    public synchronized boolean isLifeMember() {
        // No record, or no expiry date, means not a lifetime member.
        if(memberInfo == null || memberInfo.getExpireTime() == null) return false;
        
        return isAfter2070(memberInfo.getExpireTime());
    }
    
    /**
     * 判断套餐是否为终身会员套餐
     */
    public static boolean isLifeMemberPackage(MemberPackage mp){
        // A package lasting at least 20000 days counts as lifetime; a null package does not.
        return mp != null && mp.getDays()>=20000;
    }

    /**
     * 判断字符串日期是否在2070年1月1日之后
     * 
     * @param dateTime 格式为"yyyy年M月d日"的日期字符串
     * @return 如果日期在2070年1月1日之后返回true，否则返回false
     */
    public static boolean isAfter2070(String dateTime) {
        try {
            // 创建日期格式解析器
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
            
            // 解析输入的日期
            Date date = inputFormat.parse(dateTime);
            
            // 创建2070年1月1日的Date对象作为基准
            SimpleDateFormat baseFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
            // The comparison is strictly after this base: "2070年1月1日" itself yields false,
            // "2099年12月31日" yields true, and a string that cannot be parsed yields false through
            // the catch.
            Date baseDate2070 = baseFormat.parse("2070年1月1日");
            
            // 比较日期
            return date != null && date.after(baseDate2070);
        } catch (ParseException e) {
            // 日期格式解析错误时打印错误信息并返回false
            e.printStackTrace();
            return false;
        }
    }
    //endregion
    //region  订阅过期消息

    private SingleLiveEvent<String> expiredLiveEvent = new SingleLiveEvent<>(); 

    /**
     * 订阅会员过期消息 
     */
    public SingleLiveEvent<String> getExpiredLiveEvent() {
        return this.expiredLiveEvent;
    }

    //endregion
}
