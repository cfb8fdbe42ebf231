// Stand-in for the TopOn ad SDK, which no registry here serves: only the members this library calls.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** A banner whose ad loads at once; callbacks arrive on the main looper after loadAd returns. */
public class ATBannerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ATBannerListener mListener;
    private String mUnitId;
    private boolean mLoaded;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoaded && mListener != null) {
                    mListener.onBannerClicked(new ATAdInfo(mUnitId));
                }
            }
        });
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    /**
     * This stub makes no request: the load succeeds whenever ATSDK got an id and key and the unit
     * id is non-empty. The real SDK asks the network and can get no fill.
     */
    public void loadAd() {
        final AdError error = ATSDK.loadError(mUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = error == null;
                if (mListener == null) {
                    return;
                }
                if (mLoaded) {
                    mListener.onBannerLoaded();
                } else {
                    mListener.onBannerFailed(error);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded && mListener != null) {
            mListener.onBannerShow(new ATAdInfo(mUnitId));
        }
    }

    public void clean() {
        mListener = null;
        mLoaded = false;
    }
}
