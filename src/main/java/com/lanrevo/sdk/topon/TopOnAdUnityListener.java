package com.lanrevo.sdk.topon;

/**
 * Single callback that carries event, ad type, placement id and message, all as strings.
 */
public interface TopOnAdUnityListener {

	void onCallback(String event, String adsType, String placementId, String message);
}
