/*
 * Loads and shows one banner view through the AnyThink banner SDK, reached as a shared instance
 * through getInstance. loadAd stores the activity, listener and placement id, builds the
 * ATBannerView and its listener on first use, and starts a load that sets isLoading. showAd adds
 * the view to the activity's content frame at the top or bottom, with the height set by
 * setTopValue. hideAd removes the view, and both steps are posted to the UI thread. destroyAd
 * hides and cleans the view so the next loadAd starts from scratch.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ShareBannerAd extends ShareTopOnAdBase{
    private final String TAG = "ShareBannerAd";

    private static ShareBannerAd mInstance = null;
    /**
     * Static, so it holds the activity from the most recent loadAd; show, hide and the dp
     * conversion all use it.
     */
    private static Activity mActivity;

    private int mPosition = 1;//1=top,2=bottom
    /**
     * Banner height in dp, converted to pixels at show time; at the default of 0 the view is added
     * with zero height.
     */
    private float mTopValue = 0;
    /**
     * isLoading blocks show until a load callback clears it. bShowView records whether the view is
     * attached, or is posted to be.
     */
    private boolean isLoading = false;
    boolean bShowView = false;
    private ATBannerView mBannerView;
    private String mPlacementId;

    private TopOnAdListener mTopOnAdListener;

    public ShareBannerAd(){

    }

    public static ShareBannerAd getInstance() {
        if (mInstance == null) {
            mInstance = new ShareBannerAd();
        }

        return mInstance;
    }

    /**
     * position 1 pins the banner to the top and 2 to the bottom, and any other value leaves the
     * frame's default gravity; size is the height in dp, read at the next showAd.
     */
    public void setTopValue(int position, float size){
        mPosition = position;
        mTopValue = size;
    }

    @Override
    public void loadAd(Activity activity, final String placementId,TopOnAdListener topOnAdListener){
        try {
            mActivity = activity;
            mTopOnAdListener = topOnAdListener;
            mPlacementId = placementId;

            // The view and its listener are built only once; callbacks report the latest load's id.
            if(mBannerView == null) {
                mBannerView = new ATBannerView(activity);

                mBannerView.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {
                        // Each callback also reads the listener field when it fires, so a later
                        // loadAd redirects events to its new listener.
                        if(mTopOnAdListener != null) {
                            mTopOnAdListener.onLoaded(AdsType.banner, mPlacementId);
                        }

                        if (mDebug) {
                            Log.w(TAG, "onBannerLoaded, placementId: " + mPlacementId);
                        }

                        // Clearing the flag is what lets showAd attach the view.
                        isLoading = false;
                    }

                    @Override
                    public void onBannerFailed(AdError adError) {
                        if(mTopOnAdListener != null) {
                            mTopOnAdListener.onFailed(AdsType.banner, mPlacementId, adError);
                        }

                        if (mDebug) {
                            Log.w(TAG, "onBannerFailed, placementId: " + mPlacementId);
                        }

                        // A failure clears the flag too, so showAd is not blocked after a failed
                        // load.
                        isLoading = false;
                    }

                    @Override
                    public void onBannerClicked(ATAdInfo atAdInfo) {
                        if(mTopOnAdListener != null) {
                            mTopOnAdListener.onClicked(AdsType.banner, mPlacementId, atAdInfo);
                        }

                        if (mDebug) {
                            Log.w(TAG, "onBannerClicked, placementId: " + mPlacementId);
                        }
                    }

                    @Override
                    public void onBannerShow(ATAdInfo atAdInfo) {
                        if(mTopOnAdListener != null) {
                            mTopOnAdListener.onShow(AdsType.banner, mPlacementId, atAdInfo);
                        }

                        if (mDebug) {
                            Log.w(TAG, "onBannerShow, placementId: " + mPlacementId);
                        }

                    }

                    @Override
                    public void onBannerClose() {
                        if(mTopOnAdListener != null) {
                            mTopOnAdListener.onClosed(AdsType.banner, mPlacementId, null);
                        }

                        if (mDebug) {
                            Log.w(TAG, "onBannerClose, placementId: " + mPlacementId);
                        }
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                        if(mTopOnAdListener != null) {
                            mTopOnAdListener.onAutoRefreshed(AdsType.banner, mPlacementId, atAdInfo);
                        }

                        if (mDebug) {
                            Log.w(TAG, "onBannerAutoRefreshed, placementId: " + mPlacementId);
                        }
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                        if(mTopOnAdListener != null) {
                            mTopOnAdListener.onAutoRefreshFail(AdsType.banner, mPlacementId, adError);
                        }

                        if (mDebug) {
                            Log.w(TAG, "onBannerAutoRefreshFail, placementId: " + mPlacementId);
                        }
                    }
                });

            }

            //load ad
            mBannerView.setUnitId(placementId);

            mBannerView.loadAd();

            isLoading = true;
        }catch (Exception e){
            // Only logged; the listener, activity and placement id set above stay updated.
            Log.e(TAG,"LoadAd, Exception: "+e);
        }
    }

    @Override
    public void showAd(String placementId){
        try {
            if (!isLoading) {
                if (mActivity != null && mBannerView != null && !bShowView) {
                    final ATBannerView bannerView = mBannerView;
                    // The flag is set before posting, so a second showAd that runs before the
                    // posted task cannot add the view twice.
                    bShowView = true;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup group = mActivity.findViewById(android.R.id.content);
                            // Example: mTopValue 50 on a screen with density 2.0 gives a
                            // full-width frame 100 px high.
                            FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,dip2px(mTopValue));
                            if (mPosition == 1) {
                                lParam.gravity = Gravity.TOP;
                            } else if (mPosition == 2) {
                                lParam.gravity = Gravity.BOTTOM;
                            }
                            group.addView(bannerView,lParam);
                        }
                    });

                }
            }
        }catch (Exception e){
            Log.e(TAG,"show, Exception: "+e);
        }
    }

    @Override
    public void hideAd(){
        try {
            if (mActivity != null && mBannerView != null && bShowView) {
                final ATBannerView bannerView = mBannerView;
                bShowView = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup group = mActivity.findViewById(android.R.id.content);
                        group.removeView(bannerView);
                    }
                });
            }

        }catch (Exception e){
            Log.e(TAG,"hide, Exception: "+e);
        }
    }

    @Override
    public void destroyAd(){
        try {
            // A shown view is taken out first. Nulling the view makes the next loadAd build a fresh
            // view and listener.
            hideAd();
            if(mBannerView != null) {
                mBannerView.clean();
                mBannerView = null;
            }
        }catch (Exception e){
            Log.e(TAG,"destroy, Exception: "+e);
        }
    }

    /**
     * The cast truncates, so 0.4 dp at density 2.0 gives 0.8 and becomes 0 px; mActivity must
     * already be set by loadAd.
     */
    private int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }
}
