/*
 * Wraps the AnyThink rewarded-video API behind the shared ad-base contract and keeps one
 * ATRewardVideoAd per placement id in a map. loadAd creates and caches the ad, attaches a listener
 * that forwards each SDK event to the caller's TopOnAdListener tagged as rewardedVideo, and then
 * asks the ad to load. showAd and isAdReady look the ad up again by the same id. The ad last shown
 * is remembered so that pause and resume reach it, and a failed play or a close clears it. Each
 * public method catches exceptions and logs them instead of throwing.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;

public class ShareRewardedVideoAd extends ShareTopOnAdBase {

	/**
	 * Created lazily by getInstance without locking, so calls are expected from a single thread.
	 */
	private static ShareRewardedVideoAd mInstance;
	private final String TAG = "ShareRewardedVideoAd";
	/**
	 * Set only by showAd after show() succeeds, and read by onPause and onResume; null means no ad
	 * is on screen.
	 */
	private ATRewardVideoAd showingRewardVideoAd;
	/**
	 * Keyed by placement id, and nothing here removes entries, so every ad loaded once stays
	 * cached for the life of the singleton.
	 */
	private HashMap<String, ATRewardVideoAd> mapRewardVideoAd = new HashMap<>();

	public static ShareRewardedVideoAd getInstance() {
		if (mInstance == null) {
			mInstance = new ShareRewardedVideoAd();
		}
		return mInstance;
	}

	@Override
	public void loadAd(final Activity activity, final String placementId, final TopOnAdListener topOnAdListener) {
		try {
			ATRewardVideoAd rewardVideoAd;
			// Only the first load for a placement builds the ad and wires the listener. Later
			// loads reuse the cached ad, so the listener passed on those calls is never attached
			// and events keep going to the first one.
			if (!mapRewardVideoAd.containsKey(placementId)) {
				rewardVideoAd = new ATRewardVideoAd(activity, placementId);
				rewardVideoAd.setUserData("", "");
				rewardVideoAd.setAdListener(new ATRewardVideoListener() {
					@Override
					public void onRewardedVideoAdLoaded() {
						topOnAdListener.onLoaded(AdsType.rewardedVideo, placementId);
						if(mDebug) { Log.w(TAG, "onRewardedVideoAdLoaded, placementId: " + placementId); }
					}

					@Override
					public void onRewardedVideoAdFailed(AdError adError) {
						topOnAdListener.onFailed(AdsType.rewardedVideo, placementId, adError);
						if(mDebug) { Log.w(TAG, "onRewardedVideoAdFailed, placementId: " + placementId);}
					}

					@Override
					public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
						topOnAdListener.onPlayStart(AdsType.rewardedVideo, placementId, atAdInfo);
						if(mDebug) { Log.w(TAG, "onRewardedVideoAdPlayStart, placementId: " + placementId); }
					}

					@Override
					public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
						topOnAdListener.onPlayEnd(AdsType.rewardedVideo, placementId, atAdInfo);
						if(mDebug) { Log.w(TAG, "onRewardedVideoAdPlayEnd, placementId: " + placementId); }
					}

					@Override
					public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
						topOnAdListener.onPlayFailed(AdsType.rewardedVideo, placementId, adError, atAdInfo);
						if(mDebug) { Log.w(TAG, "onRewardedVideoAdPlayFailed, placementId: " + placementId); }

						// Clearing the reference after a failed play keeps later onPause and
						// onResume calls from reaching an ad that is no longer playing.
						if (showingRewardVideoAd != null) {
							showingRewardVideoAd = null;
						}
					}

					@Override
					public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
						topOnAdListener.onClosed(AdsType.rewardedVideo, placementId, atAdInfo);
						if(mDebug) { Log.w(TAG, "onRewardedVideoAdClosed, placementId: " + placementId); }

						if (showingRewardVideoAd != null) {
							showingRewardVideoAd = null;
						}
					}

					@Override
					public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
						topOnAdListener.onClicked(AdsType.rewardedVideo, placementId, atAdInfo);
						if(mDebug) { Log.w(TAG, "onRewardedVideoAdPlayClicked, placementId: " + placementId); }
					}

					@Override
					public void onReward(ATAdInfo atAdInfo) {
						topOnAdListener.onReward(AdsType.rewardedVideo, placementId, atAdInfo);
						if(mDebug) { Log.w(TAG, "onReward, placementId: " + placementId); }
					}
				});
				mapRewardVideoAd.put(placementId, rewardVideoAd);
			} else {
				rewardVideoAd = mapRewardVideoAd.get(placementId);
			}

			if (rewardVideoAd != null) {
				rewardVideoAd.load();
			}
		} catch (Exception e) {
			Log.e(TAG, "Load, placementId:" + placementId + ", Exception: " + e);
		}
	}

	@Override
	public void showAd(String placementId) {
		try {
			if (mapRewardVideoAd != null && mapRewardVideoAd.containsKey(placementId)) {
				ATRewardVideoAd rewardVideoAd = mapRewardVideoAd.get(placementId);
				// If the ad has not finished loading, nothing is shown, showingRewardVideoAd is
				// left unchanged and no callback fires.
				if (rewardVideoAd.isAdReady()) {
					rewardVideoAd.show();
					showingRewardVideoAd = rewardVideoAd;
					if(mDebug) { Log.w(TAG, "show, placementId: " + placementId); }
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "showAd, Exception: " + e);
		}
	}

	/**
	 * Returns false for an unknown placement id or when the SDK call throws. It does not start a
	 * load.
	 */
	public boolean isAdReady(String placementId) {
		try {
			if (mapRewardVideoAd != null && mapRewardVideoAd.containsKey(placementId)) {
				ATRewardVideoAd rewardVideoAd = mapRewardVideoAd.get(placementId);
				boolean isAdReady = rewardVideoAd.isAdReady();
				if(mDebug) { Log.w(TAG, "isAdReady, placementId: " + placementId + ", isAdReady: " + isAdReady); }
				return isAdReady;
			}
		} catch (Exception e) {
			Log.e(TAG, "isAdReady, Exception: " + e);
		}

		return false;
	}

	@Override
	public void onResume() {
		// Forwards only to the ad currently on screen, if there is one; other cached ads get no
		// lifecycle call.
		if (showingRewardVideoAd != null) {
			showingRewardVideoAd.onResume();
		}
	}

	@Override
	public void onPause() {
		if (showingRewardVideoAd != null) {
			showingRewardVideoAd.onPause();
		}
	}
}
