/*
 * Exposes the ad functions of a singleton TopOnManager to a Unity caller through static methods
 * that take ad types as strings. Each method turns the type name into an AdsType constant and
 * forwards the call. Every load registers one shared TopOnAdListener, which turns each ad event
 * into a JSON string and passes it on to the most recently registered Unity listener. The debug
 * flag stored by Init only controls whether JSON failures in those callbacks are logged.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * All state is static, so the class is used without instances and every caller shares one debug
 * flag and one Unity listener.
 */
public class TopOnUnityManager {
    public static final String TAG = "TopOnUnityManager";

    /**
     * Set only by Init; until Init runs it is false and callback errors are not logged.
     */
    private static boolean mDebug;
    /**
     * Holds only the listener from the latest LoadAd call; events from earlier loads are also
     * delivered to it.
     */
    private static TopOnAdUnityListener mTopOnAdUnityListener;

    /**
     * Passes the position and size straight to TopOnManager without checking them.
     */
    public static void SetTopValue(int position, float size) {
        TopOnManager.getInstance().setTopValue(position, size);
    }

    /**
     * The debug flag is stored here before TopOnManager is initialised, so callbacks that fire
     * during or after init already see it.
     */
    public static void Init(Activity activity, String appId, String appKey, String appSecret, boolean isDebug) {
        mDebug = isDebug;
        TopOnManager.getInstance().init(activity, appKey, appSecret, isDebug);
    }

    /**
     * Every string-typed method resolves the type with Enum.valueOf, so the string must match an
     * AdsType constant name exactly, case included; an unknown name throws
     * IllegalArgumentException and null throws NullPointerException, both before TopOnManager is
     * reached.
     */
    public static void LoadAd(Activity activity, String type, String adId, TopOnAdUnityListener listener) {
        AdsType adsType = Enum.valueOf(AdsType.class, type);
        // The static field is replaced before loading so the adapter passed below forwards this
        // load's events to this listener.
        mTopOnAdUnityListener = listener;
        TopOnManager.getInstance().loadAd(activity, adsType, adId, mTopOnAdListener);
    }

    /**
     * Reports only what TopOnManager returns for this type and unit id; no state is kept here.
     */
    public static boolean IsAdReady(String type, String adId) {
        AdsType adsType = Enum.valueOf(AdsType.class, type);
        return TopOnManager.getInstance().isAdReady(adsType, adId);
    }

    public static void ShowAd(String type, String adId) {
        AdsType adsType = Enum.valueOf(AdsType.class, type);
        TopOnManager.getInstance().showAd(adsType, adId);
    }

    /**
     * Hide and destroy act on an ad type as a whole, since only the type is passed and no unit id.
     */
    public static void HideAd(String type) {
        AdsType adsType = Enum.valueOf(AdsType.class, type);
        TopOnManager.getInstance().hideAd(adsType);
    }

    public static void DestroyAd(String type) {
        AdsType adsType = Enum.valueOf(AdsType.class, type);
        TopOnManager.getInstance().destroyAd(adsType);
    }

    /**
     * Forwards the Unity pause state, true when pausing and false when resuming.
     */
    public static void OnApplicationPause(boolean isPause) {
        TopOnManager.getInstance().onPause(isPause);
    }

    /**
     * Single adapter shared by all loads; each callback builds a map of string fields, serialises
     * it to JSON and calls onCallback with the type name, unit id, event name and that JSON.
     */
    public static TopOnAdListener mTopOnAdListener = new TopOnAdListener() {

        public void onLoaded(AdsType type, String unitId) {
            // No fields are added, so a loaded event always carries the JSON text {}.
            HashMap<String, String> param = new HashMap<>();

            // Stays empty if serialisation throws, so the Unity side receives an empty string
            // rather than no callback.
            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                // Failures are swallowed; with debug off nothing is logged and the event is still
                // forwarded.
                if (mDebug) {
                    Log.e(TAG, "onLoaded, Throwable: " + e.toString());
                }
            }

            // With no listener registered, for example before the first LoadAd, the event is
            // dropped.
            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onLoaded", inf);
            }
        }

        public void onFailed(AdsType type, String unitId, AdError error) {
            HashMap<String, String> param = new HashMap<>();
            // Null code or desc becomes an empty string so the key is still present; a code of X
            // with a null desc gives {"code":"X","desc":""}, though HashMap gives no fixed key
            // order.
            param.put("code", error.getCode() != null ? error.getCode() : "");
            param.put("desc", error.getDesc() != null ? error.getDesc() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onFailed, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onFailed", inf);
            }
        }

        public void onClicked(AdsType type, String unitId, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            // A null ad source id is sent as an empty string; the entity itself is dereferenced
            // without a check.
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onClicked, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onClicked", inf);
            }
        }

        public void onShow(AdsType type, String unitId, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            // Show, close, playback start, playback end, reward and refresh events all carry only
            // adSourceId.
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onShow, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onShow", inf);
            }
        }

        public void onClosed(AdsType type, String unitId, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onClosed, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onClosed", inf);
            }
        }

        public void onPlayStart(AdsType type, String unitId, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onPlayStart, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onPlayStart", inf);
            }
        }

        public void onPlayEnd(AdsType type, String unitId, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onPlayEnd, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onPlayEnd", inf);
            }
        }

        // Carries the most fields of any event: the error code, the description and the ad source
        // id.
        public void onPlayFailed(AdsType type, String unitId, AdError error, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            param.put("code", error.getCode() != null ? error.getCode() : "");
            param.put("desc", error.getDesc() != null ? error.getDesc() : "");
            // All three values default to an empty string when null, so the JSON always has these
            // three keys.
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onPlayFailed, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onPlayFailed", inf);
            }
        }

        public void onReward(AdsType type, String unitId, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onReward, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onReward", inf);
            }
        }

        // Forwarded under the event name onAutoRefreshed, which the Unity side must match exactly.
        public void onAutoRefreshed(AdsType type, String unitId, ATAdInfo entity) {
            HashMap<String, String> param = new HashMap<>();
            param.put("adSourceId", entity.getAdsourceId() != null ? entity.getAdsourceId() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onAutoRefreshed, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onAutoRefreshed", inf);
            }
        }

        // Builds the same code and desc fields as onFailed but is sent under its own event name,
        // so the two can be told apart.
        public void onAutoRefreshFail(AdsType type, String unitId, AdError error) {
            HashMap<String, String> param = new HashMap<>();
            param.put("code", error.getCode() != null ? error.getCode() : "");
            param.put("desc", error.getDesc() != null ? error.getDesc() : "");

            String inf = "";

            try {
                JSONObject json = new JSONObject(param);
                inf = json.toString();
            } catch (Throwable e) {
                if (mDebug) {
                    Log.e(TAG, "onAutoRefreshFail, Throwable: " + e.toString());
                }
            }

            if (mTopOnAdUnityListener != null) {
                mTopOnAdUnityListener.onCallback(type.getName(), unitId, "onAutoRefreshFail", inf);
            }
        }
    };
}
