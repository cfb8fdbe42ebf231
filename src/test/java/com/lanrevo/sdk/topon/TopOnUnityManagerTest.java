/*
 * Robolectric tests for the Unity-facing TopOn bridge. Each test drives the bridge through
 * TopOnUnityManager's static calls, as game scripts do, and checks callbacks, readiness and where
 * the banner sits in the activity's content frame. A Recorder turns each callback into one string,
 * so whole event sequences can be compared. Callbacks are posted to the main looper, so tests call
 * idle() before asserting on them. The bridge state is static and shared, so setUp clears the
 * banner and re-inits, and each test uses its own unit ids.
 */
package com.lanrevo.sdk.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopOnUnityManagerTest {

    /** Records each callback as "type unitId event message". */
    static class Recorder implements TopOnAdUnityListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onCallback(String adsType, String placementId, String event, String message) {
            // An empty unit id leaves two spaces between the type and the event, and
            // loadAdReportsLoadedAndFailed matches on exactly that.
            events.add(adsType + " " + placementId + " " + event + " " + message);
        }
    }

    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty
     * recorder.
     */
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        // The bridge's singletons outlive each test: take away a banner that an earlier one left.
        TopOnUnityManager.HideAd("banner");
        TopOnUnityManager.DestroyAd("banner");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Re-init gives ATSDK a non-empty app id and key before each test; without them
        // ATSDK.loadError fails every load with NotInitialized.
        TopOnUnityManager.Init(activity, "app-id", "app-key", "app-secret", true);
    }

    private static void idle() {
        // Drains the main looper so that posted loads, shows and callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Scans the children rather than taking child 0. It returns null when no banner is attached,
     * which the hide and loading tests rely on.
     */
    private ATBannerView bannerInContent() {
        for (int i = 0; i < content().getChildCount(); i++) {
            if (content().getChildAt(i) instanceof ATBannerView) {
                return (ATBannerView) content().getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void initStartsTheSdkAndSetsTheDebugFlag() {
        // setUp passed true, so a second Init with false must clear the flag on the SDK and on
        // both ad singletons.
        TopOnUnityManager.Init(activity, "app-id", "app-key", "app-secret", false);

        assertFalse(ATSDK.isNetworkLogDebug());
        assertFalse(ShareBannerAd.getInstance().mDebug);
        assertFalse(ShareRewardedVideoAd.getInstance().mDebug);
    }

    @Test
    public void loadAdReportsLoadedAndFailed() {
        TopOnUnityManager.LoadAd(activity, "banner", "banner-load", recorder);
        // An empty unit id makes ATSDK.loadError return EmptyUnitId, so this load fails.
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "", recorder);
        // Nothing arrives yet, because both loads only post their results to the looper.
        assertTrue(recorder.events.isEmpty());
        idle();

        // The events keep the order of the LoadAd calls, since each call posts one task to the
        // same looper.
        assertEquals(2, recorder.events.size());
        assertEquals("banner banner-load onLoaded {}", recorder.events.get(0));
        // The message is a JSON object carrying the AdError's code and desc; it is checked by
        // prefix and fragments, so key order stays open.
        assertTrue(recorder.events.get(1), recorder.events.get(1).startsWith("rewardedVideo  onFailed {"));
        assertTrue(recorder.events.get(1).contains("\"code\":\"EmptyUnitId\""));
        assertTrue(recorder.events.get(1).contains("\"desc\":\"the unit id is empty\""));
    }

    @Test
    public void isAdReadyOnceTheRewardedVideoHasLoaded() {
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "video-ready", recorder);
        // Still not ready here, because the ready flag is set only when the posted load task runs.
        assertFalse(TopOnUnityManager.IsAdReady("rewardedVideo", "video-ready"));
        idle();

        assertTrue(TopOnUnityManager.IsAdReady("rewardedVideo", "video-ready"));
    }

    @Test
    public void showAdPlacesTheBannerAtTheBottom() throws InterruptedException {
        // Set before the load. The asserts expect 2 to mean bottom and 50 dp to become 50 ×
        // density pixels, for example 100 px at density 2.
        TopOnUnityManager.SetTopValue(2, 50);
        TopOnUnityManager.LoadAd(activity, "banner", "banner-show", recorder);
        idle();
        // The game calls from its own thread, so both shows reach the UI thread as posted runnables.
        Thread unity = new Thread(() -> {
            TopOnUnityManager.ShowAd("banner", "banner-show");
            // A second show of a banner that is already attached must leave the first show in
            // place.
            TopOnUnityManager.ShowAd("banner", "banner-show");
        });
        unity.start();
        // join only waits until the posts are made; idle() is what runs them.
        unity.join();
        idle();

        ATBannerView banner = bannerInContent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // The int cast truncates: at a density of 2.625, 50 dp gives 131.25, which becomes 131.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // Index 0 is onLoaded. onShow carries the ad source id, which ATAdInfo is built with from
        // the unit id.
        assertEquals("banner banner-show onShow {\"adSourceId\":\"banner-show\"}", recorder.events.get(1));
    }

    @Test
    public void showAdPlaysTheRewardedVideoThrough() {
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "video-show", recorder);
        idle();
        // ShowAd waits until after idle(), because a video whose load has not run is not shown.
        TopOnUnityManager.ShowAd("rewardedVideo", "video-show");
        idle();

        String info = " {\"adSourceId\":\"video-show\"}";
        // The four play events each take their own looper turn, yet one idle() delivers them all
        // because it also runs the tasks posted meanwhile.
        assertEquals(Arrays.asList("rewardedVideo video-show onLoaded {}",
                "rewardedVideo video-show onPlayStart" + info,
                "rewardedVideo video-show onReward" + info,
                "rewardedVideo video-show onPlayEnd" + info,
                "rewardedVideo video-show onClosed" + info), recorder.events);
        // Playing consumes the ad, so it stays not ready until it is loaded again.
        assertFalse(TopOnUnityManager.IsAdReady("rewardedVideo", "video-show"));
    }

    @Test
    public void applicationPauseHoldsTheRewardedVideoEventsUntilResume() {
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "video-pause", recorder);
        idle();
        TopOnUnityManager.ShowAd("rewardedVideo", "video-pause");
        // The pause comes before the looper runs, so even onPlayStart is held; the bridge is
        // expected to pass the pause on to the video.
        TopOnUnityManager.OnApplicationPause(true);
        idle();
        assertEquals(Arrays.asList("rewardedVideo video-pause onLoaded {}"), recorder.events);

        // On resume the held events play out in order; only the last one, onClosed, is checked.
        TopOnUnityManager.OnApplicationPause(false);
        idle();
        assertEquals("rewardedVideo video-pause onClosed {\"adSourceId\":\"video-pause\"}",
                recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void hideAdTakesTheBannerOutAndShowAdPutsItBack() {
        TopOnUnityManager.LoadAd(activity, "banner", "banner-hide", recorder);
        idle();
        // Called on the test's main thread, ShowAd is expected to attach the banner at once, with
        // no idle needed.
        TopOnUnityManager.ShowAd("banner", "banner-hide");
        ATBannerView banner = bannerInContent();

        TopOnUnityManager.HideAd("banner");
        assertNull(bannerInContent());

        TopOnUnityManager.ShowAd("banner", "banner-hide");
        // HideAd detaches the banner without destroying it: the very same view comes back on the
        // next ShowAd.
        assertEquals(banner, bannerInContent());
    }

    @Test
    public void destroyAdMakesTheNextLoadBuildANewBanner() {
        TopOnUnityManager.LoadAd(activity, "banner", "banner-old", recorder);
        idle();
        TopOnUnityManager.ShowAd("banner", "banner-old");
        ATBannerView oldBanner = bannerInContent();
        // DestroyAd drops the banner, so the next LoadAd builds a new view while the old one stays
        // detached.
        TopOnUnityManager.DestroyAd("banner");
        TopOnUnityManager.LoadAd(activity, "banner", "banner-new", recorder);
        idle();
        TopOnUnityManager.ShowAd("banner", "banner-new");

        // The old banner reports nothing after DestroyAd, and the new one reports under its own
        // unit id.
        assertEquals(Arrays.asList("banner banner-old onLoaded {}", "banner banner-old onShow {\"adSourceId\":\"banner-old\"}",
                "banner banner-new onLoaded {}", "banner banner-new onShow {\"adSourceId\":\"banner-new\"}"), recorder.events);
        assertNull(oldBanner.getParent());
    }

    @Test
    public void integrationCheckingReportsEachFormat() {
        // Clears anything logged during setUp, so only the lines from this call are counted.
        ShadowLog.clear();
        TopOnManager.getInstance().integrationChecking(activity);

        // One line for each format, banner and rewardedVideo, each saying that setUp's Init
        // supplied an id and key.
        assertEquals(2, ShadowLog.getLogsForTag("ATSDK").size());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ATSDK")) {
            assertTrue(item.msg, item.msg.endsWith("init has an app id and key"));
        }
    }

    @Test
    public void unknownTypeNamesAreRefused() {
        // Type names must match exactly: "Banner" and "video" raise IllegalArgumentException, and
        // a null type raises NullPointerException.
        assertThrows(IllegalArgumentException.class,
                () -> TopOnUnityManager.LoadAd(activity, "Banner", "banner-type", recorder));
        assertThrows(IllegalArgumentException.class, () -> TopOnUnityManager.ShowAd("video", "video-type"));
        assertThrows(NullPointerException.class, () -> TopOnUnityManager.IsAdReady(null, "video-type"));
    }

    @Test
    public void bannerIsNotShownWhileItLoads() {
        TopOnUnityManager.LoadAd(activity, "banner", "banner-loading", recorder);
        // ShowAd during a pending load does nothing and is not replayed when the load finishes, so
        // the banner is still absent after idle.
        TopOnUnityManager.ShowAd("banner", "banner-loading");
        idle();
        assertNull(bannerInContent());

        TopOnUnityManager.ShowAd("banner", "banner-loading");
        // Once the load has run, ShowAd attaches the banner immediately.
        assertNotNull(bannerInContent());
    }

    @Test
    public void rewardedVideoThatIsNotReadyIsNotShown() {
        assertFalse(TopOnUnityManager.IsAdReady("rewardedVideo", "video-unknown"));
        // An unknown placement is not ready, and showing it must neither throw nor report an
        // event.
        TopOnUnityManager.ShowAd("rewardedVideo", "video-unknown");

        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "video-early", recorder);
        // Shown before its load ran, the video does not play, and it is ready afterwards because
        // the show was dropped rather than queued.
        TopOnUnityManager.ShowAd("rewardedVideo", "video-early");
        idle();

        assertEquals(Arrays.asList("rewardedVideo video-early onLoaded {}"), recorder.events);
        assertTrue(TopOnUnityManager.IsAdReady("rewardedVideo", "video-early"));
    }
}
