/*
 * Lists the supported ad kinds, each pairing a numeric type, a name and a class name;
 * ShareBannerAd tags every listener callback with banner.
 */
package com.lanrevo.sdk.topon;

public enum AdsType {
    banner(1,"banner", "ShareBannerAd"), rewardedVideo(2,"rewardedVideo","ShareRewardedVideoAd");

    private int mType;
    private String mName;
    private String mClazzName;

    AdsType(int type, String name, String clazzName) {

        this.mType = type;
        this.mName = name;
        this.mClazzName = clazzName;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getClazzName() {
        return mClazzName;
    }
}
