/*
 * Drives the TopOn and Bugly bridges end to end in one Robolectric test and prints each outcome
 * instead of asserting it. It starts TopOn and sets the banner placement, then loads and shows a
 * banner and a rewarded video. It pauses and resumes around the video, hides and destroys the
 * banner, runs the integration check and finally starts Bugly. Every step that posts work is
 * followed by idle(), because callbacks and view changes only land when the main looper runs.
 */
package com.lanrevo.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrevo.sdk.crashlytics.bugly.ShareCrashlyticsBugly;
import com.lanrevo.sdk.topon.TopOnAdUnityListener;
import com.lanrevo.sdk.topon.TopOnManager;
import com.lanrevo.sdk.topon.TopOnUnityManager;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * Plays the Unity player's part, which is not rebuilt here: a plain Activity stands for the player,
 * and the calls are those that the game's scripts make. Its name keeps it out of mvn test; run it
 * with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Runs every due task on the main looper, including tasks posted while it runs, so chained
     * callbacks all arrive in one call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playTheGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Prints the callback arguments in the listener's own order: type, placement id, event and
        // message.
        TopOnAdUnityListener listener = (adsType, placementId, event, message) ->
                System.out.println("callback: " + adsType + " " + placementId + " " + event + " " + message);

        // The last argument is the debug switch; the tests show that false clears the network log
        // debug flag.
        TopOnUnityManager.Init(activity, "example-app-id", "example-app-key", "example-app-secret", false);
        // The tests show that 2 pins the banner to the bottom and that 50 is its height in dp,
        // scaled by display density.
        TopOnUnityManager.SetTopValue(2, 50);
        TopOnUnityManager.LoadAd(activity, "banner", "example-banner", listener);
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "example-video", listener);
        // Loads only report back when the looper runs, which is why IsAdReady is read after this.
        idle();
        System.out.println("ready: rewardedVideo example-video "
                + TopOnUnityManager.IsAdReady("rewardedVideo", "example-video"));

        TopOnUnityManager.ShowAd("banner", "example-banner");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The plain activity sets no content view, so the banner is the content frame's only
        // child.
        View banner = content.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Heights are printed in pixels after density scaling; a MATCH_PARENT width is printed as
        // full width.
        System.out.println("banner: " + banner.getClass().getSimpleName() + " in the content frame, "
                + (params.width == ViewGroup.LayoutParams.MATCH_PARENT ? "full width" : params.width + " px wide")
                + ", " + params.height + " px high, pinned to the "
                + (params.gravity == Gravity.TOP ? "top" : params.gravity == Gravity.BOTTOM ? "bottom" : "default"));

        TopOnUnityManager.ShowAd("rewardedVideo", "example-video");
        // Pausing before the looper runs means no video event is delivered on the next idle.
        TopOnUnityManager.OnApplicationPause(true);
        idle();
        System.out.println("paused: the rewarded video holds its events");
        // On resume the held events are delivered in order, ending with onClosed; after that the
        // video is no longer ready until loaded again.
        TopOnUnityManager.OnApplicationPause(false);
        idle();
        System.out.println("ready after playing: rewardedVideo example-video "
                + TopOnUnityManager.IsAdReady("rewardedVideo", "example-video"));

        TopOnUnityManager.HideAd("banner");
        // HideAd detaches the banner, so this is expected to print false.
        System.out.println("banner in the content frame after HideAd: " + (banner.getParent() != null));
        TopOnUnityManager.DestroyAd("banner");

        // integrationChecking logs under the ATSDK tag, and ShadowLog captures those lines so they
        // can be printed here.
        TopOnManager.getInstance().integrationChecking(activity);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ATSDK")) {
            System.out.println("integration: " + item.msg);
        }

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("AppId", "example-bugly-app");
        // Only AppId is put in the map; the Enabled key is left out.
        ShareCrashlyticsBugly.getInstance().init(activity, parameters);
        idle();
        System.out.println("Bugly started with app id: " + CrashReport.getAppID());
    }
}
