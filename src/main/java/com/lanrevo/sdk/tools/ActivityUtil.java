/*
 * Lazily created singleton that holds one Handler, which any thread uses to hand work to the UI
 * thread.
 */
package com.lanrevo.sdk.tools;

import android.os.Handler;
import android.os.Looper;

public class ActivityUtil {

    private static ActivityUtil mInstance;
    /**
     * The Handler is bound to the main looper whatever thread builds it, so posts from a game
     * thread still run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ActivityUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityUtil();
        }
        return mInstance;
    }

    /**
     * Posts the task to the main looper, so it runs after the caller returns.
     */
    public void runTaskOnUIThread(Runnable task) {
        mHandler.post(task);
    }
}
