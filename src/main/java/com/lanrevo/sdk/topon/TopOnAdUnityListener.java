package com.lanrevo.sdk.topon;

/**
 * Single callback that carries ad type, placement id, event and message, all as strings.
 */
public interface TopOnAdUnityListener {

	void onCallback(String adsType, String placementId, String event, String message);
}
