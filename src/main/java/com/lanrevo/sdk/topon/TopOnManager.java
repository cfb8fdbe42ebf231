/*
 * Singleton front end that routes ad calls by AdsType to a per-format wrapper found through
 * reflection. loadAd, showAd, isAdReady, hideAd and destroyAd each build a class name in this
 * package from AdsType.getClazzName(). Each one reuses the wrapper cached in mapAds or gets it
 * from that class's static getInstance, then invokes the named method reflectively. init starts
 * the SDK and sets debug flags, and onPause sends lifecycle events to every cached wrapper. Errors
 * are caught and logged, so callers never see an exception, and isAdReady reports false when one
 * occurs.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;

import java.lang.reflect.Method;
import java.util.HashMap;

public class TopOnManager {

    public final static String TAG = "TopOnManager";
    public static TopOnManager instance;
    /**
     * Cache of wrappers by format, filled on first use of each type. Which entries exist also
     * decides which wrappers onPause reaches.
     */
    public HashMap<AdsType, ShareTopOnAdBase> mapAds;

    public static TopOnManager getInstance() {
        if (instance == null) {
            instance = new TopOnManager();
        }
        return instance;
    }

    private TopOnManager() {
        if (mapAds == null) {
            mapAds = new HashMap<>();
        }
    }

    public void integrationChecking(Context context){
        try {
            ATSDK.integrationChecking(context);
        }catch (Exception e){
            Log.e(TAG, "integrationChecking, Exception: " + e);
        }
    }

    /**
     * Uses one flag for both SDK network logging and the wrappers' debug logging. If ATSDK.init
     * throws, both debug steps after it are skipped.
     */
    public void init(Context context, String appId, String appKey, boolean debug) {
        try {
            ATSDK.init(context, appId, appKey);
            ATSDK.setNetworkLogDebug(debug);
            setDebug(debug);
        }catch (Exception e){
            Log.e(TAG, "init, Exception: " + e);
        }
    }

    public void setTopValue(int position, float size) {
        ShareBannerAd.getInstance().setTopValue(position, size);
    }

    /**
     * Calls the banner and rewarded-video singletons directly, so the flag is set even before
     * either one is cached in mapAds.
     */
    public void setDebug(boolean debug) {
        ShareBannerAd.getInstance().setDebug(debug);
        ShareRewardedVideoAd.getInstance().setDebug(debug);
    }

    public void loadAd(Activity activity, AdsType adsType, String placementId, TopOnAdListener adListener) {
        try {
            // The class name is the package prefix plus the simple name that AdsType supplies. A
            // name with no matching class throws ClassNotFoundException and ends in the catch.
            String clazzName ="com.lanrevo.sdk.topon." + adsType.getClazzName();
            Class<?> clazz = Class.forName(clazzName);
            Object classInstance = null;
            if (mapAds.containsKey(adsType)) {
                classInstance = mapAds.get(adsType);
            } else {
                // getDeclaredMethod throws NoSuchMethodException if the class declares no
                // getInstance. Because getInstance is static, invoke ignores the receiver
                // argument.
                Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                if (getInstanceMethod != null) {
                    classInstance = getInstanceMethod.invoke(clazz);
                }

                if (classInstance == null) {
                    // This fallback needs an accessible no-argument constructor; otherwise
                    // newInstance throws and the call only logs.
                    classInstance = clazz.newInstance();
                }

                // The cast throws ClassCastException before caching if the class does not extend
                // ShareTopOnAdBase.
                mapAds.put(adsType, (ShareTopOnAdBase) classInstance);
            }

            // getDeclaredMethod sees only methods the class itself declares, so this lookup relies
            // on the wrapper overriding loadAd with exactly these three parameter types.
            Method loadAdMethod = clazz.getDeclaredMethod("loadAd", Activity.class, String.class, TopOnAdListener.class);
            if (loadAdMethod != null) {
                loadAdMethod.invoke(classInstance, activity, placementId, adListener);
            }

            // Stores the same instance again, so the map holds whatever was cached or fetched
            // above.
            mapAds.put(adsType, (ShareTopOnAdBase) classInstance);
        } catch (Exception e) {
            Log.e(TAG, "loadAd, Exception: " + e);
        }
    }

    public void showAd(AdsType adsType, String placementId) {
        try {
            String clazzName ="com.lanrevo.sdk.topon." + adsType.getClazzName();
            Class<?> clazz = Class.forName(clazzName);
            Object classInstance = null;
            if (mapAds.containsKey(adsType)) {
                classInstance = mapAds.get(adsType);
            } else {
                Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                if (getInstanceMethod != null) {
                    classInstance = getInstanceMethod.invoke(clazz);
                }

                if (classInstance == null) {
                    classInstance = clazz.newInstance();
                }

                mapAds.put(adsType, (ShareTopOnAdBase) classInstance);
            }

            Method showAdMethod = clazz.getDeclaredMethod("showAd", String.class);
            if (showAdMethod != null) {
                showAdMethod.invoke(classInstance, placementId);
            }
        } catch (Exception e) {
            Log.e(TAG, "showAd, Exception: " + e);
        }
    }

    public boolean isAdReady(AdsType adsType, String placementId) {
        try {
            String clazzName ="com.lanrevo.sdk.topon." + adsType.getClazzName();
            Class<?> clazz = Class.forName(clazzName);
            Object classInstance = null;
            if (mapAds.containsKey(adsType)) {
                classInstance = mapAds.get(adsType);
            } else {
                Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                if (getInstanceMethod != null) {
                    classInstance = getInstanceMethod.invoke(clazz);
                }

                if (classInstance == null) {
                    classInstance = clazz.newInstance();
                }

                mapAds.put(adsType, (ShareTopOnAdBase) classInstance);
            }

            // Looks up the one-argument isAdReady(String), not the base class's no-argument
            // isAdReady(). A wrapper without its own isAdReady(String) ends in the catch, and the
            // method returns false.
            Method isAdReadyMethod = clazz.getDeclaredMethod("isAdReady", String.class);
            if (isAdReadyMethod != null) {
                return (boolean) isAdReadyMethod.invoke(classInstance, placementId);
            }
        } catch (Exception e) {
            Log.e(TAG, "isAdReady, Exception: " + e);
        }

        return false;
    }

    public void hideAd(AdsType adsType) {
        try {
            String clazzName ="com.lanrevo.sdk.topon." + adsType.getClazzName();
            Class<?> clazz = Class.forName(clazzName);
            Object classInstance = null;
            if (mapAds.containsKey(adsType)) {
                classInstance = mapAds.get(adsType);
            } else {
                Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                if (getInstanceMethod != null) {
                    classInstance = getInstanceMethod.invoke(clazz);
                }

                if (classInstance == null) {
                    classInstance = clazz.newInstance();
                }

                mapAds.put(adsType, (ShareTopOnAdBase) classInstance);
            }

            // Because getDeclaredMethod ignores inherited members, a wrapper that keeps the base
            // class's empty hideAd throws NoSuchMethodException here, and the call only logs.
            // ShareRewardedVideoAd, for example, declares no hideAd.
            Method hideAdMethod = clazz.getDeclaredMethod("hideAd");
            if (hideAdMethod != null) {
                hideAdMethod.invoke(classInstance);
            }
        } catch (Exception e) {
            Log.e(TAG, "hideAd, Exception: " + e);
        }
    }

    public void destroyAd(AdsType adsType) {
        try {
            String clazzName ="com.lanrevo.sdk.topon." + adsType.getClazzName();
            Class<?> clazz = Class.forName(clazzName);
            Object classInstance = null;
            if (mapAds.containsKey(adsType)) {
                classInstance = mapAds.get(adsType);
            } else {
                Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                if (getInstanceMethod != null) {
                    classInstance = getInstanceMethod.invoke(clazz);
                }

                if (classInstance == null) {
                    classInstance = clazz.newInstance();
                }

                mapAds.put(adsType, (ShareTopOnAdBase) classInstance);
            }

            // Same lookup rule as hideAd applies here, so a wrapper that does not declare its own
            // destroyAd only logs.
            Method destroyAdMethod = clazz.getDeclaredMethod("destroyAd");
            if (destroyAdMethod != null) {
                destroyAdMethod.invoke(classInstance);
            }
        } catch (Exception e) {
            Log.e(TAG, "destroyAd, Exception: " + e);
        }
    }

    /**
     * With true, calls onPause on each cached wrapper; with false, calls onResume. Types never
     * passed to the methods above are not in mapAds and receive neither call.
     */
    public void onPause(boolean pause) {
        try {
            if(mapAds != null && mapAds.size() > 0){
                for (ShareTopOnAdBase value : mapAds.values()) {
                    if(pause){
                        value.onPause();
                    }else {
                        value.onResume();
                    }
                }
            }
        }catch (Exception e){
            Log.e(TAG, "onPause, Exception: " + e);
        }
    }
}
