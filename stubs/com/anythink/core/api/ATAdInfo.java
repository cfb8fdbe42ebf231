// Stand-in for the TopOn ad SDK, which no registry here serves: only the members this library calls.
package com.anythink.core.api;

/** Describes a loaded ad; its ad source id is the unit id it was loaded for. */
public class ATAdInfo {
    private final String mAdsourceId;

    public ATAdInfo(String unitId) {
        // Here this is the unit id; in the real SDK it is the network ad source's id.
        mAdsourceId = unitId;
    }

    public String getAdsourceId() {
        return mAdsourceId;
    }
}
