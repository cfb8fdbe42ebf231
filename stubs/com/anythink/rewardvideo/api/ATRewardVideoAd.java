// Stand-in for the TopOn ad SDK, which no registry here serves: only the members this library calls.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.ArrayDeque;

/**
 * A rewarded video that loads at once and plays through as soon as it is shown. Callbacks arrive
 * on the main looper after the call returns; while paused, the playing ad holds its events.
 */
public class ATRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Runnable> mPending = new ArrayDeque<>();
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;
    private boolean mPaused;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setUserData(String userId, String customData) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    /**
     * This stub requests no ad: the load succeeds on a non-empty placement id once ATSDK has an id
     * and key. The real SDK may get no fill.
     */
    public void load() {
        final AdError error = ATSDK.loadError(mPlacementId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = error == null;
                if (mReady) {
                    mListener.onRewardedVideoAdLoaded();
                } else {
                    mListener.onRewardedVideoAdFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        final ATAdInfo info = new ATAdInfo(mPlacementId);
        mPending.add(() -> mListener.onRewardedVideoAdPlayStart(info));
        mPending.add(() -> mListener.onReward(info));
        mPending.add(() -> mListener.onRewardedVideoAdPlayEnd(info));
        mPending.add(() -> mListener.onRewardedVideoAdClosed(info));
        deliverLater();
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        deliverLater();
    }

    /** Delivers the held events on later main-looper turns, stopping while paused. */
    private void deliverLater() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPaused || mPending.isEmpty()) {
                    return;
                }
                mPending.poll().run();
                deliverLater();
            }
        });
    }
}
