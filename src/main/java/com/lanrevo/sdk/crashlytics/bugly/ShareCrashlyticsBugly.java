/*
 * Initializes Bugly crash reporting from a parameter map through one shared instance of the
 * crashlytics base class. init stores the context and stops if the "Enabled" entry reads "0".
 * Otherwise it hands CrashReport initialization with the "AppId" entry to ActivityUtil's UI-thread
 * runner, and in debug mode it marks the device as a development device.
 */
package com.lanrevo.sdk.crashlytics.bugly;

import android.content.Context;
import android.util.Log;

import com.lanrevo.sdk.crashlytics.base.CrashlyticsBase;
import com.lanrevo.sdk.tools.ActivityUtil;
import com.lanrevo.sdk.tools.ContextUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class ShareCrashlyticsBugly extends CrashlyticsBase {
    private final String TAG = "ShareCrashlyticsBugly";
    private static ShareCrashlyticsBugly mInstance = null;

    private ShareCrashlyticsBugly() { }

    /**
     * Creates the instance lazily; the second null check inside the class lock keeps two racing
     * first callers from both constructing it.
     */
    public static ShareCrashlyticsBugly getInstance() {
        if (mInstance == null) {
            synchronized (ShareCrashlyticsBugly.class) {
                if (mInstance == null) {
                    mInstance = new ShareCrashlyticsBugly();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void init(Context context, HashMap<String,Object> parameters) {
        if(parameters == null) {
            if (isDebug()) {
                Log.e(TAG,"init, parameters is null");
            }
            return;
        }
        setContext(context);

        try {
            // An "Enabled" value of "0" ends init after the context is stored; a missing key
            // counts as enabled.
            if(parameters.containsKey("Enabled")) {
                String enabledStr = parameters.get("Enabled").toString();
                if (enabledStr.equals("0")) {
                    return;
                }
            }

            String appId = "";
            if (parameters.containsKey("AppId")) {
                appId = parameters.get("AppId").toString();
            }
            if (appId == null || appId.isEmpty()) {
                if (isDebug()) {
                    Log.e(TAG, "init, appId is null");
                }
            } else {
                final String finalAppId = appId;
                // The initialization is queued rather than run here, so it may happen after init
                // returns; it uses the application context from ContextUtil, not the context
                // passed in.
                ActivityUtil.getInstance().runTaskOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        CrashReport.initCrashReport(ContextUtil.getApplicationContext(), finalAppId, isDebug());
                    }
                });
            }

            // This runs whether or not an AppId was found.
            if(isDebug()) {
                CrashReport.setIsDevelopmentDevice(context, true);
            }
        }catch(Exception e){
            if (isDebug()) {
                Log.e(TAG,"init, Exception"+e.toString());
            }
        }
    }

    @Override
    public String getSDKVersion(){
        return "";
    }
}
