/*
 * Finds the process's Application by reflection on the framework's ActivityThread class and
 * derives its application context from it. Both methods log any failure and return null instead of
 * throwing.
 */
package com.lanrevo.sdk.tools;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class ContextUtil {

    public static Application getApplication() {
        Application application = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke(null);
            application = (Application) activityThread.getMethod("getApplication").invoke(at);
        } catch (Throwable e) {
            Log.e("ContextUtil", "getApplication, Throwable: " + e.toString());
        }

        return application;
    }

    public static Context getApplicationContext() {
        try{
            // A null Application makes this call throw, and the catch turns that into a null
            // result.
            return getApplication().getApplicationContext();
        }catch (Throwable e){
            Log.e("ContextUtil", "getApplicationContext, Throwable: " + e.toString());
        }

        return null;
    }

}
