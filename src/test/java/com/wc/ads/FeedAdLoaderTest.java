/*
 * Robolectric tests of FeedAdLoader driven through BannerAdController. Each test feeds stub ads to
 * onFeedAdLoaded or to the SDK listener, then checks the popup, the callback codes and the log
 * reports. Reports are counted by prefix among log lines under BannerAdController's tag, where
 * empty parts leave double spaces, as in "event pos sdk title   req 1". Main-looper tasks, such as
 * the shown event the stub posts, run only when the looper is idled.
 */
package com.wc.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hwss.common.AdStateChecker;
import com.hwss.common.ConfigHolder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {
    final List<String> results = new ArrayList<>();
    Activity activity;
    BannerAdController controller;

    @Before
    public void setUp() {
        // The popup position and ConfigHolder are static and shared between tests, so each test
        // resets them.
        AdPopupWindow.posX = AdPopupWindow.posY = -1;
        ConfigHolder.get().mode = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new BannerAdController();
    }

    static MMFeedAd ad(String imageUrl, int ecpm) throws Exception {
        MMFeedAd ad = new MMFeedAd();
        ad.title = "sdk title";
        // ecpm and imageUrl go into the JSON ad object, where FeedAdHelper reads them.
        ad.adObject = new JSONObject().put("imageUrl", imageUrl).put("ecpm", ecpm);
        ad.imageList.add(new MMAdImage(imageUrl, 200, 100));
        return ad;
    }

    FeedAdLoader loader(int width) {
        // Results are stored as code plus message, so code 3 with message ext5 becomes 3ext5. 9 is
        // the slot whose bit the tests set, and -2 is WRAP_CONTENT.
        return new FeedAdLoader(controller, "pos", (code, message) -> results.add(code + message),
                activity, "req", 9, width, -2);
    }

    FeedAdLoader load(MMFeedAd ad, int width) {
        FeedAdLoader loader = loader(width);
        loader.onFeedAdLoaded(ad == null ? null : Collections.singletonList(ad));
        // Idling delivers the posted shown event, so callback 1 is recorded before any assertion
        // runs.
        idle();
        return loader;
    }

    MMFeedAd show() throws Exception {
        MMFeedAd ad = ad("", -1);
        load(ad, -2);
        return ad;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    FeedAdView view() {
        return (FeedAdView) controller.popupWindow.contentView;
    }

    ImageView image() {
        // Child 0 of the ad view is a LinearLayout with the image as its first child; child 2 is
        // the close button.
        return (ImageView) ((LinearLayout) view().getChildAt(0)).getChildAt(0);
    }

    static long reports(String prefix) {
        return ShadowLog.getLogsForTag(BannerAdController.TAG).stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    @Test
    public void showsLoadedAdAtDefaultPlace() throws Exception {
        MMFeedAd ad = show();
        AdPopupWindow popup = controller.popupWindow;
        assertTrue(popup.isShowing());
        // With no saved place, the popup's x is the screen width minus 79 and its y is a quarter
        // of the screen height.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - 79, AdPopupWindow.posX);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 4, AdPopupWindow.posY);
        // The 200 by 100 image keeps its 2:1 ratio at height 60, so it is 120 wide.
        assertEquals(120, image().getLayoutParams().width);
        assertEquals(60, image().getLayoutParams().height);
        assertSame(ad, controller.currentAd);
        assertSame(view(), controller.currentView);
    }

    @Test
    public void iconAndConfigPosition() throws Exception {
        MMFeedAd ad = ad("", -1);
        ad.imageList.clear();
        ad.icon = new MMAdImage("", 10, 10);
        ad.config = new MMAdConfig();
        ad.config.adPositionId = "config pos";
        controller.useConfigPosition = true;
        FeedAdLoader loader = load(ad, -2);
        // With no images, the 10 by 10 icon is used and comes out 60 wide; useConfigPosition makes
        // the config's position replace the requested one.
        assertEquals(60, image().getLayoutParams().width);
        assertEquals("config pos", loader.positionId);
        assertEquals("sdk title", loader.title);
    }

    @Test
    public void refusesEmptyOrExpiredLoad() throws Exception {
        controller.checkExpiry = true;
        MMFeedAd expired = ad("", -1);
        expired.expired = true;
        // An empty load and, with checkExpiry on, an expired ad are each refused: each gives
        // callback 3 and one event report, and no popup opens.
        load(null, -2);
        load(expired, -2);
        assertEquals("[3, 3]", results.toString());
        assertEquals(2, reports("event pos"));
        assertNull(controller.popupWindow);
    }

    @Test
    public void loadErrorReportsItsText() {
        // Callback 3 carries an empty message, while the failure log line carries code:message.
        loader(-2).onFeedAdLoadError(new MMAdError(7, "no fill", "x"));
        assertEquals("[3]", results.toString());
        assertEquals(1, reports("failure pos  req 3 7:no fill"));
    }

    @Test
    public void newAdReplacesOpenPopupWhenPriceConfigDisallows() throws Exception {
        MMFeedAd first = ad("", -1);
        load(first, 300);
        AdPopupWindow old = controller.popupWindow;
        FeedAdView oldView = view();
        controller.featureEnabled = controller.preferNative = true;
        controller.configStore.configKey = "cfg";
        controller.configStore.priceKey = "p";
        // isAllowed(0) is never true, so this load takes the disallowed path.
        controller.configStore.priceMap.put("p", 0);
        MMFeedAd second = ad("", -1);
        load(second, 200);
        assertFalse(old.isShowing());
        assertSame(second, view().feedAd);
        // The new ad went into a popup at the old 300 width, not the 200 that was asked for.
        assertEquals(300, controller.popupWindow.getWidth());
        // A click on the replaced ad's old view gives no callback 4.
        oldView.performClick();
        assertFalse(results.contains("4"));
        // isAllowed(100) is always true, so the next popup takes its own requested width.
        controller.configStore.priceMap.put("p", 100);
        load(ad("", -1), 200);
        assertEquals(200, controller.popupWindow.getWidth());
    }

    @Test
    public void readyAdReplacesOpenPopupAndImageIsCachedOnce() throws Exception {
        File png = File.createTempFile("image", ".png");
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = png.toURI().toString();
        FeedAdLoader first = load(ad(url, 5), 300);
        awaitImage();
        // The image was not cached when the ad loaded, but it is once the loader has copied the
        // file.
        assertFalse(first.cached);
        assertTrue(AdStateChecker.isImageCached(activity, url));
        assertFalse(AdStateChecker.isImageCached(activity, ""));
        // With the source file deleted, the second ad's image can only come from the cache file.
        png.delete();
        controller.enabledSlots = 1 << 9;
        controller.minEcpm = 5;
        // With minEcpm 5, a cached ad with ecpm 5 meets isReadyToShow's >= test.
        ConfigHolder.get().mode = true;
        MMFeedAd second = ad(url, 5);
        assertTrue(load(second, 200).cached);
        assertSame(second, view().feedAd);
        awaitImage();
        assertEquals(300, controller.popupWindow.getWidth());
        assertEquals(1, reports("event pos sdk title " + url + "  req 3 true"));
    }

    void awaitImage() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, idling the looper each time so the posted bitmap
        // gets set.
        for (int i = 0; i < 500 && image().getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(image().getDrawable());
    }

    @Test
    public void shownOnce() throws Exception {
        MMFeedAd ad = show();
        // A second shown event, after the one the stub already posted, is ignored.
        ad.interactionListener.onAdShown(ad);
        assertEquals("[1]", results.toString());
        assertEquals(1, reports("event pos sdk title   req 1"));
    }

    @Test
    public void clickReportsOnceAndClosesPopup() throws Exception {
        controller.featureEnabled = true;
        controller.captureSlots = 1 << 9;
        // No file exists at this URL, so the image download fails and is only logged.
        String url = "file:/none.png";
        load(ad(url, 2001), -2);
        AdPopupWindow popup = controller.popupWindow;
        FeedAdView view = view();
        view.performClick();
        // Idling 10 seconds of looper time also runs delayed posts.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Both clicks give callback 4, but only two type-4 lines are logged for this ad, one with
        // the URL as info. The ecpm and the 3_4 counter are each recorded once.
        assertEquals("[1, 4, 4]", results.toString());
        assertEquals(2, reports("event pos sdk title " + url + "  req 4"));
        assertEquals(1, reports("event pos sdk title " + url + "  req 4 " + url));
        assertEquals(1, reports("ecpm 2001"));
        assertEquals(1, activity.getSharedPreferences("stats", 0).getInt("3_4", 0));
        assertFalse(popup.isShowing());
        assertNull(controller.popupWindow);
    }

    @Test
    public void sdkCloseAndError() throws Exception {
        MMFeedAd ad = show();
        ad.interactionListener.onAdClosed(ad);
        // An SDK close sets the close time and gives callback 2; an SDK error gives callback 3
        // with the external code as message and logs a type-3 line with 5:bad.
        assertTrue(controller.lastCloseTime > 0);
        ad.interactionListener.onAdError(ad, new MMAdError(5, "bad", "ext5"));
        assertEquals("[1, 2, 3ext5]", results.toString());
        assertEquals(1, reports("event pos sdk title   req 3 5:bad"));
    }

    @Test
    public void closeButton() throws Exception {
        show();
        AdPopupWindow popup = controller.popupWindow;
        View close = view().getChildAt(2);
        // The close button is 11 pixels wide here and 16 with compactClose.
        assertEquals(11, close.getLayoutParams().width);
        close.performClick();
        assertFalse(popup.isShowing());
        assertEquals("[1, 2]", results.toString());
        assertEquals(1, reports("event pos sdk title   req 2"));
        controller.featureEnabled = true;
        controller.enforcedSlots = 1 << 9;
        show();
        // With the feature on and slot 9 enforced, the close view has no click listener, so
        // performClick returns false.
        assertFalse(view().getChildAt(2).performClick());
        controller.compactClose = true;
        show();
        close = view().getChildAt(2);
        assertEquals(16, close.getLayoutParams().width);
        assertTrue(close.performClick());
    }

    @Test
    public void dragMovesPopupAndTapClicks() throws Exception {
        show();
        int x = AdPopupWindow.posX;
        int y = AdPopupWindow.posY;
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The finger moves 30 right and 20 down, and the popup, window included, moves by the same
        // amount.
        touch(MotionEvent.ACTION_MOVE, 40, 30);
        touch(MotionEvent.ACTION_UP, 40, 30);
        assertEquals(x + 30, AdPopupWindow.posX);
        assertEquals(y + 20, AdPopupWindow.posY);
        assertEquals(x + 30, ((WindowManager.LayoutParams) view().getRootView().getLayoutParams()).x);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // A tap never sets moved, so the listener returns false and the view's own click runs,
        // giving callback 4.
        touch(MotionEvent.ACTION_UP, 10, 10);
        idle();
        assertEquals("[1, 4]", results.toString());
        show();
        // The dragged place carries over to the next popup.
        assertEquals(x + 30, AdPopupWindow.posX);
    }

    void touch(int action, float x, float y) {
        view().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
