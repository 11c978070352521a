/*
 * Runs each POST on the shared executor, sending a JSON body to the configured base URL plus a
 * path, with the stored token as a Bearer header when there is one. The reply becomes an
 * ApiResponse and is handed to the main thread. There, status 401 goes to onUnauthorized, status
 * 200 with code 0 goes to onSuccess, any other parsed reply goes to onError, and any exception
 * goes to onFailure. A single lazily built instance keeps only the application context.
 */
package com.zallanor.member.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welsarex.zen.framework.app.YHApplication;
import com.welsarex.zen.framework.core.SingleLiveEvent;
import com.welsarex.zen.framework.utils.IOUtils;
import com.zallanor.member.common.MemberConfig;
import com.zallanor.member.manager.TokenManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Talks JSON to the member server at MemberConfig's base URL, sending the login token. The server
 * answers {code, msg, data}; code 0 is success.
 */
public class ApiClient {
    public static final int CODE_SUCCESS = 0;
    /**
     * Used for both connecting and reading, so a server that stays silent ends in onFailure after
     * 15 seconds at either stage.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private static ApiClient instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SingleLiveEvent<ApiResponse> apiResponseEvent = new SingleLiveEvent<>();

    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads asking at once cannot build two clients; only the first
     * caller's context is kept.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Messages for the user about member calls, such as a payment that could not start.
     */
    public SingleLiveEvent<ApiResponse> getApiResponseEvent() {
        return apiResponseEvent;
    }

    /**
     * Posts params as JSON to path off the main thread; the callback hears the outcome on the main
     * thread.
     */
    public void post(String path, Map<String, Object> params, ApiCallback callback) {
        YHApplication.getExecutorService().execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(MemberConfig.getConfig().getBaseUrl() + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The token is read fresh for each request, so a token saved or cleared through
                // TokenManager applies to the next call.
                String token = TokenManager.getToken(context);
                if (token != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Statuses of 400 and above carry their body on the error stream. A body that is
                // not a JSON object throws, and the call ends in onFailure, not onError.
                JSONObject json = new JSONObject(read(status < 400 ? connection.getInputStream() : connection.getErrorStream()));
                Object data = json.isNull("data") ? null : json.get("data");
                // A reply without a code field takes the HTTP status as its code. For example, a
                // 500 with an empty error body reads as {}, gets code 500, and reaches onError.
                ApiResponse response = new ApiResponse(json.optInt("code", status), json.optString("msg"), data);
                mainHandler.post(() -> {
                    // The HTTP status, not the body's code, selects the 401 case; a 200 whose code
                    // is not 0 goes to onError.
                    if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        callback.onUnauthorized(response);
                    } else if (status == HttpURLConnection.HTTP_OK && response.getCode() == CODE_SUCCESS) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        // getErrorStream can return null when there is no body; that case is read as an empty JSON
        // object.
        if (in == null) {
            return "{}";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IOUtils.copyStream(input, out);
            return out.toString("UTF-8");
        }
    }
}
