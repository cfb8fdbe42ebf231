/*
 * Robolectric tests for the Bugly reporter's init. One checks that an AppId with Enabled set to 1
 * starts Bugly once the main looper runs. The other checks that a null map, a disabled map or a
 * map without an id posts nothing to the main looper.
 */
package com.lanrevo.sdk.crashlytics.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShareCrashlyticsBuglyTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null argument leaves its key out of the map, so a missing key can be told apart from an
     * empty value.
     */
    private static HashMap<String, Object> parameters(String appId, Object enabled) {
        HashMap<String, Object> parameters = new HashMap<>();
        if (appId != null) {
            parameters.put("AppId", appId);
        }
        if (enabled != null) {
            parameters.put("Enabled", enabled);
        }
        return parameters;
    }

    @Test
    public void initStartsBuglyOnTheUiThread() {
        ShareCrashlyticsBugly.getInstance().init(context, parameters("bugly-app", 1));
        // The start is expected to wait on the main looper, so the looper is drained before the
        // app id is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("bugly-app", CrashReport.getAppID());
    }

    @Test
    public void initDoesNotStartBuglyWithoutParametersWhenDisabledOrWithoutAppId() {
        // Drains anything already queued, so the idle check at the end sees only what these four
        // calls post.
        shadowOf(Looper.getMainLooper()).idle();

        ShareCrashlyticsBugly.getInstance().init(context, null);
        // Enabled here is the string "0", while the first test passes the integer 1.
        ShareCrashlyticsBugly.getInstance().init(context, parameters("bugly-off", "0"));
        ShareCrashlyticsBugly.getInstance().init(context, parameters(null, null));
        // An empty AppId is expected to count as absent, the same as a missing key.
        ShareCrashlyticsBugly.getInstance().init(context, parameters("", null));

        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
