package com.belrelia.sdk.core.exceptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.belrelia.sdk.core.AXSSDK;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.models.AXSIdentity;
import com.belrelia.sdk.core.models.UserPreference;
import com.belrelia.sdk.core.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom exception handler class which would be added into the list of error queue while
 * uncaughtException occurs.
 **/
public class ErrorExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Crash handler that persists the crash to shared preferences, because the process dies before
     * a network call could finish, and posts saved crashes the next time it is constructed.
     */
    private static final String LOG_TYPE = "error";
    private static final String APP_NAME = "AXS SDK Mobile Android";
    private static final String SHARED_PREFERENCES_KEY = "com.belrelia.sdk.core.shared_preferences";
    private static final String ERROR_QUEUE_PREFERENCES_KEY = "error_queue_preferences";
    private static final String TAG = "ErrorExceptionHandler";
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private ErrorReportingApi api;

    /*Constructor initializes the error reporting api and posts the error posts the error if there are any*/
    public ErrorExceptionHandler() {
        // Captured before this handler is installed so the previous handler still runs and the
        // usual crash behaviour is kept.
        this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        api = new ErrorReportingApi();

        //Sanitize the error queue
        postExceptionData();
    }


    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Log.e("Tag", "uncaughtException", exception);
        //Save this error into the preferences. This preference will later be retrieved and posted.
        // The reason for this is the app will stop after uncaughtException.
        addToErrorQueue(exception);

        //call the default ExceptionHandler
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, exception);
        } else {
            // With no previous handler the process is ended here so it does not keep running after
            // an uncaught exception.
            System.exit(-1);
        }
    }

    /*Checks if the queue is empty. If not, send the posts*/
    private void postExceptionData() {
        List<Map<String, Object>> errorQueue = getErrorQueue();
        if (errorQueue != null) {
            // Send data
            for (Map<String, Object> data : errorQueue) {
                // The calls are asynchronous and their results are only logged; the queue is
                // cleared right below whatever the outcome, so a failed post is not retried.
                api.sendErrorData(data)
                        .executeAsync(new NetworkCall.NetworkCallback<Void>() {
                            @Override
                            public void onReceived(NetworkResponse<Void> response) {
                                if (response.isSuccessful()) {
                                    Log.i(TAG, "Logging crash report");
                                } else {
                                    Log.e(TAG, "Unable to log crash report");
                                }
                            }
                        });
            }
        }

        //Clear the stack
        saveErrorQueue(null);
    }

    /*Adds the exception data to our list of error queue*/
    private void addToErrorQueue(Throwable e) {
        List<Map<String, Object>> errorQueue = getErrorQueue();

        Map<String, Object> data = new HashMap<>();
        data.put("application", APP_NAME); // Mobile SDK
        data.put("log_type", LOG_TYPE); // Error or Crash

        //Device
        AXSIdentity identity = AXSSDK.getIdentity().getIdentity();
        data.put("axsAppId", identity.getAxsAppId());
        data.put("deviceName", identity.getDeviceName());
        data.put("deviceOS", identity.getOperatingSystem());
        data.put("deviceType", identity.getType());

        data.put("clientId", Settings.getInstance().getShortClientId()); // SDK client ID

        //App
        PackageInfo packageInfo = DeviceUtils.getPackageInfo();
        if (packageInfo != null) {
            data.put("appBundleId", packageInfo.packageName);
            data.put("appBuildNumber", Integer.toString(packageInfo.versionCode));
            data.put("appVersion", packageInfo.versionName);
        }

        //User
        UserPreference userPreference = UserPreference.getInstance();
        // User details are added only for a logged-in user with a known id.
        if (userPreference != null && userPreference.isUserLoggedIn() && userPreference.getUserId() != null) {
            data.put("userId", userPreference.getUserId());
            data.put("userName", String.format("%s %s",
                    userPreference.getFirstName(), userPreference.getLastName()));
            data.put("userEmail", userPreference.getEmail());
            data.put("email", userPreference.getEmail());
        }

        //Error
        data.put("exceptionReason", e.getMessage());
        // Stores the StackTraceElement array, which Gson serialises as a list of objects.
        data.put("exceptionStack", e.getStackTrace());

        // The list read back is modifiable, both when new and when built by Gson, so appending is
        // allowed.
        errorQueue.add(data);

        saveErrorQueue(errorQueue);
    }

    /*Adds the error queue into our shared preferences*/
    private void saveErrorQueue(List<Map<String, Object>> errorQueue) {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = Settings.getInstance().getContext().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString(ERROR_QUEUE_PREFERENCES_KEY, errorQueue != null ? gson.toJson(errorQueue) : null)
                .commit();
    }

    /*Gets the error queue from shared preferences. Returns an empty queue if nothing found*/
    private List<Map<String, Object>> getErrorQueue() {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = Settings.getInstance().getContext().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // A missing or cleared key yields an empty string and therefore an empty list, never null.
        String json = sharedPreferences.getString(ERROR_QUEUE_PREFERENCES_KEY, "");
        List<Map<String, Object>> errorQueue = new ArrayList<>();
        if (!json.isEmpty()) {
            errorQueue = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>(){}.getType());
        }
        return errorQueue;
    }
}
