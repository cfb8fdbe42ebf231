/*
 * Callback contract that ad wrappers use to report events, each tagged with the ad format and the
 * placement id. Failures carry the SDK's AdError, and events about a shown ad carry its ATAdInfo.
 */
package com.lanrevo.sdk.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface TopOnAdListener {

	void onLoaded(AdsType adsType, String placementId);

	void onFailed(AdsType adsType, String placementId, AdError adError);

	/**
	 * The rewarded-video wrapper never calls onShow, onAutoRefreshed or onAutoRefreshFail; it
	 * reports playback through onPlayStart and onPlayEnd instead.
	 */
	void onShow(AdsType adsType, String placementId, ATAdInfo atAdInfo);

	void onClicked(AdsType adsType, String placementId, ATAdInfo atAdInfo);

	void onClosed(AdsType adsType, String placementId, ATAdInfo atAdInfo);

	void onPlayStart(AdsType adsType, String placementId, ATAdInfo atAdInfo);

	void onPlayEnd(AdsType adsType, String placementId, ATAdInfo atAdInfo);

	void onPlayFailed(AdsType adsType, String placementId, AdError adError, ATAdInfo atAdInfo);

	void onAutoRefreshed(AdsType adsType, String placementId, ATAdInfo atAdInfo);

	void onAutoRefreshFail(AdsType adsType, String placementId, AdError adError);

	void onReward(AdsType adsType, String placementId, ATAdInfo atAdInfo);
}
