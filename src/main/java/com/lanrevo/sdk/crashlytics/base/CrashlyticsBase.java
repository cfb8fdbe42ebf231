/*
 * Abstract base that each crash reporter extends: a subclass starts its SDK in init from a
 * parameter map and reports its SDK version. The context stored by setContext is read only by
 * isDebug.
 */
package com.lanrevo.sdk.crashlytics.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;

/**
 * Common contract for each crash reporter. isDebug tells a debug build from the context given to
 * setContext, and is false before one is given.
 */
public abstract class CrashlyticsBase {

    private Context mContext;

    public abstract void init(Context context, HashMap<String,Object> parameters);

    public abstract String getSDKVersion();

    public void setContext(Context context) {
        mContext = context;
    }

    public boolean isDebug() {
        // FLAG_DEBUGGABLE mirrors android:debuggable, which debug builds turn on; the mask ignores
        // every other flag bit.
        return mContext != null && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
