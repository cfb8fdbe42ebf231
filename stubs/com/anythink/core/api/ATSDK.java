// Stand-in for the TopOn ad SDK, which no registry here serves: only the members this library calls.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static final String[] FORMATS = {"banner", "rewardedVideo"};

    private static String sAppId;
    private static String sAppKey;
    private static boolean sNetworkLogDebug;

    /**
     * This stub only stores the id and key, while the real init also starts the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return sNetworkLogDebug;
    }

    public static void integrationChecking(Context context) {
        // The real check inspects the integrated networks, whereas this stub logs fixed lines.
        String state = hasAppIdAndKey() ? "init has an app id and key" : "init lacks an app id or key";
        for (String format : FORMATS) {
            Log.i(TAG, "integrationChecking, " + format + ": " + state);
        }
    }

    /** The error that a load of this unit id gets, or null when it can load. */
    public static AdError loadError(String unitId) {
        if (!hasAppIdAndKey()) {
            return new AdError("NotInitialized", "ATSDK.init was not given an app id and key");
        }
        if (isEmpty(unitId)) {
            return new AdError("EmptyUnitId", "the unit id is empty");
        }
        return null;
    }

    private static boolean hasAppIdAndKey() {
        return !isEmpty(sAppId) && !isEmpty(sAppKey);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
