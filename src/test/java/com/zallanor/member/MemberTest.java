/*
 * Tests the membership module against a local MemberServer started on a free port.
 * refreshMemberInfo stores the user and the membership, and both survive TestSupport.reset().
 * Around that, the tests check ad flags, the expiry announcement, unauthorized and failure
 * outcomes, disabling a user, JSON conversions, pay results and the refresh on coming to the
 * foreground. serve swaps in a server, registers user 7 under token-7 and points MemberConfig at
 * the server's base URL, and tearDown stops whichever server is current. Outcome records which
 * ApiCallback method fired, and refresh saves a token, requests a refresh and waits for that
 * outcome.
 */
package com.zallanor.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.welsarex.zen.TestSupport;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.camera.SettingActivity;
import com.welsarex.zen.framework.app.YHApplication;
import com.zallanor.member.api.ApiManager;
import com.zallanor.member.common.MemberConfig;
import com.zallanor.member.manager.MembershipManager;
import com.zallanor.member.manager.TokenManager;
import com.zallanor.member.manager.UserManager;
import com.zallanor.member.manager.WeChatPayManager;
import com.zallanor.member.model.MemberInfo;
import com.zallanor.member.model.MemberPackage;
import com.zallanor.member.network.ApiCallback;
import com.zallanor.member.network.ApiClient;
import com.zallanor.member.network.ApiResponse;
import com.zallanor.member.server.MemberServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private Context app;
    private MemberServer server;

    /**
     * The test's own paid member: the stand-in itself knows none.
     */
    static class PaidMemberServer extends MemberServer {
        PaidMemberServer() throws Exception {
            super(0);
        }

        @Override
        protected Date expireDate(String token) {
            Calendar day = Calendar.getInstance();
            day.set(2099, Calendar.DECEMBER, 31);
            return day.getTime();
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        serve(new MemberServer(0));
    }

    /**
     * Stops the previous server before replacing it, so only one runs at a time. User 7 is added
     * to each new server because the tests always refresh with token-7.
     */
    private void serve(MemberServer memberServer) {
        if (server != null) {
            server.stop();
        }
        server = memberServer;
        server.addUser("token-7", 7, "小明");
        MemberConfig.getConfig().setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * What the callback heard, once it heard anything.
     */
    static class Outcome implements ApiCallback {
        /**
         * Stays null until a callback fires; await polls on it.
         */
        String kind;
        ApiResponse response;

        @Override
        public void onSuccess(ApiResponse response) {
            heard("success", response);
        }

        @Override
        public void onError(ApiResponse response) {
            heard("error", response);
        }

        @Override
        public void onFailure(Exception e) {
            heard("failure", null);
        }

        @Override
        public void onUnauthorized(ApiResponse response) {
            heard("unauthorized", response);
        }

        /**
         * Keeps only the latest kind and response. onFailure records no response.
         */
        private void heard(String kind, ApiResponse response) {
            this.kind = kind;
            this.response = response;
        }

        Outcome await() {
            TestSupport.waitFor(() -> kind != null);
            return this;
        }
    }

    private Outcome refresh(String token) {
        TokenManager.saveToken(app, token);
        Outcome outcome = new Outcome();
        MembershipManager.getInstance(app).refreshMemberInfo(outcome);
        return outcome.await();
    }

    @Test
    public void aRefreshSavesTheUserAndTheMembershipWhichOutliveTheirManagers() throws Exception {
        // On the default server the refresh succeeds, but the membership it returns is expired.
        assertEquals("success", refresh("token-7").kind);
        assertEquals(7, UserManager.getInstance(app).getUserInfo().getUserId());
        MemberInfo member = MembershipManager.getInstance(app).getMemberInfo();
        assertTrue(member.isExpired());

        // After TestSupport.reset() the same user, nickname and expiry are still reported, which
        // the stored records must supply.
        TestSupport.reset();
        assertTrue(UserManager.getInstance(app).isLoggedIn());
        assertEquals("小明", UserManager.getInstance(app).getUserInfo().getNickname());
        assertEquals(member.getExpireTime(), MembershipManager.getInstance(app).getMemberInfo().getExpireTime());
        assertTrue(MembershipManager.getInstance(app).isExpired());
    }

    @Test
    public void aPaidMembershipHidesTheAdsAndItsEndIsAnnounced() throws Exception {
        serve(new PaidMemberServer());
        // The banner flag is set first, so it is the refresh that turns it off.
        AdProxyManager.setShouldShowBanner(true);
        List<String> announced = new ArrayList<>();
        MembershipManager.getInstance(app).getExpiredLiveEvent().observeForever(announced::add);
        refresh("token-7");
        assertFalse(MembershipManager.getInstance(app).isExpired());
        assertTrue(MembershipManager.getInstance(app).isLifeMember());
        assertFalse(AdProxyManager.isShouldShowBanner());

        // An expired answer from the default server, following the paid one, triggers the expiry
        // announcement. That announcement arrives asynchronously, hence the waitFor.
        serve(new MemberServer(0));
        refresh("token-7");
        TestSupport.waitFor(() -> !announced.isEmpty());
        assertEquals("会员已过期", announced.get(0));
    }

    @Test
    public void anUnknownTokenIsUnauthorizedAndADeadServerAFailure() {
        // An unknown token gets onUnauthorized. With the server stopped, the request fails and
        // onFailure fires.
        assertEquals("unauthorized", refresh("stolen").kind);
        server.stop();
        assertEquals("failure", refresh("token-7").kind);
    }

    @Test
    public void aDisabledUserIsLoggedOut() {
        refresh("token-7");
        // After the user is disabled, the refresh yields onError with the server's disabled-user
        // message. Token, user and membership are all cleared, and a logout event is raised.
        server.disableUser("token-7");
        Outcome outcome = new Outcome();
        MembershipManager.getInstance(app).refreshMemberInfo(outcome);
        assertEquals("error", outcome.await().kind);
        assertTrue(outcome.response.getMessage().contains("用户已被禁用"));
        assertNull(TokenManager.getToken(app));
        assertNull(UserManager.getInstance(app).getUserInfo());
        assertNull(MembershipManager.getInstance(app).getMemberInfo());
        assertTrue(UserManager.getInstance(app).getLogoutEvent().getValue());
    }

    @Test
    public void theMembershipRules() {
        MembershipManager members = MembershipManager.getInstance(app);
        // With no stored member, isExpiredByDays(0) is true. With an expiry 10 days ahead, 10 days
        // is not expired and 11 days is.
        assertTrue(members.isExpiredByDays(0));
        MemberInfo member = new MemberInfo();
        member.setExpireTime(TestSupport.day(10));
        members.saveMemberInfo(member);
        assertFalse(members.isExpiredByDays(10));
        assertTrue(members.isExpiredByDays(11));
        assertFalse(members.isLifeMember());
        // An expiry decades ahead is still not a life member here.
        member.setExpireTime("2070年1月1日");
        assertFalse(members.isLifeMember());

        MemberPackage pack = new MemberPackage();
        // The life-package threshold is 20000 days: 20000 counts, 19999 does not, and null is not
        // a life package.
        pack.setDays(20000);
        assertTrue(MembershipManager.isLifeMemberPackage(pack));
        pack.setDays(19999);
        assertFalse(MembershipManager.isLifeMemberPackage(pack));
        assertFalse(MembershipManager.isLifeMemberPackage(null));
    }

    @Test
    public void theJsonFormsOfTheStoredRecords() throws Exception {
        // Server JSON uses is_expired and expire_time, and a round trip through local JSON keeps
        // both. An empty local object gives a membership that is not expired and has no time.
        MemberInfo fromServer = MembershipManager.getInstance(app).serverJson2MemberInfo(new JSONObject("{\"is_expired\":true,\"expire_time\":\"2020年1月1日\"}"));
        assertTrue(fromServer.isExpired());
        MemberInfo back = MembershipManager.getInstance(app).localJson2MemberInfo(MembershipManager.getInstance(app).memberInfo2LocalJson(fromServer));
        assertEquals("2020年1月1日", back.getExpireTime());
        assertTrue(back.isExpired());
        MemberInfo empty = MembershipManager.getInstance(app).localJson2MemberInfo(new JSONObject());
        assertFalse(empty.isExpired());
        assertNull(empty.getExpireTime());

        UserManager users = UserManager.getInstance(app);
        // A server record without nick_name gives an empty nickname rather than null.
        assertEquals("", users.serverJson2UserInfo(new JSONObject("{\"id\":3}")).getNickname());
        assertEquals("阿花", users.localJson2UserInfo(users.userInfo2LocalJson(users.serverJson2UserInfo(new JSONObject("{\"nick_name\":\"阿花\"}")))).getNickname());
    }

    @Test
    public void payingNeedsWeChatAndTheServerPreparesUnpaidOrders() {
        List<ApiResponse> messages = new ArrayList<>();
        ApiClient.getInstance(app).getApiResponseEvent().observeForever(messages::add);
        List<String> paid = new ArrayList<>();
        // Without the WeChat client, pay does not pay. Instead it posts code -1 with a message on
        // the ApiClient response event.
        WeChatPayManager.getInstance(app).pay("order-1", () -> paid.add("order-1"));
        TestSupport.waitFor(() -> !messages.isEmpty());
        assertEquals(-1, messages.get(0).getCode());
        assertEquals("请先安装微信客户端", messages.get(0).getMessage());

        // handlePayResult(-2) does not run the callback, while 0 runs it once.
        WeChatPayManager.getInstance(app).handlePayResult(-2);
        assertTrue(paid.isEmpty());
        WeChatPayManager.getInstance(app).handlePayResult(0);
        assertEquals(1, paid.size());

        TokenManager.saveToken(app, "token-7");
        Outcome order = new Outcome();
        // The order call relies on the saved token, and the server's success data includes
        // prepayid.
        ApiManager.getInstance(app).getOrderApi().prepareWxOrder("wx0000000000000001", "order-1", order);
        assertEquals("success", order.await().kind);
        assertTrue(((JSONObject) order.response.getData()).has("prepayid"));
    }

    @Test
    public void comingToTheForegroundRefreshesALoggedInMembership() {
        refresh("token-7");
        // Clearing the membership first means only the foreground refresh can bring it back.
        MembershipManager.getInstance(app).clearMemberInfo();
        // as Android does at the start of the app, which Robolectric leaves to the test
        Robolectric.setupContentProvider(InitializationProvider.class, "com.drarazo.transscreen1.androidx-startup");
        // The observer is added by hand on ProcessLifecycleOwner. Starting an activity then brings
        // the process to the foreground, which triggers the refresh that the waitFor expects.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MemberAppLifecycleObserver((YHApplication) app));
        Robolectric.buildActivity(SettingActivity.class).setup();
        TestSupport.waitFor(() -> MembershipManager.getInstance(app).getMemberInfo() != null);
    }
}
