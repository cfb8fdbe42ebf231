/*
 * Abstract base for one ad format. Subclasses must implement load and show by placement id, while
 * readiness, hide, destroy and the lifecycle hooks default to doing nothing, and the readiness
 * check returns false.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;

public abstract class ShareTopOnAdBase {

	public static Activity mActivity;

	public boolean mDebug = false;

	public abstract void loadAd(Activity activity, String placementId, TopOnAdListener adListener);
	public abstract void showAd(String placementId);

	public void setDebug(boolean debug) {
		this.mDebug = debug;
	}

	public boolean isAdReady() {
		return false;
	}

	public void hideAd() {
	}

	public void destroyAd() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
