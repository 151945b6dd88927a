/*
 * Checks where taps on home open and which banner each ad mode puts in place. The covered taps are
 * category tiles, featured and trending items, slider pages and favourites. Each tap goes through
 * the harness's tap or a direct click. The intent the screen started next is then checked by
 * assertOpens or assertStore. Ad tests serve a feed with a changed ads value and read the single
 * view in the adsLayout slot of home and of the description screen. In mode 2 they drive each
 * banner's failure by calling the SDK listener the app set.
 */
package com.pelvolor.oldhindisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;


public class HomeTapsTest extends AppHarness {
    @Before
    public void resetStatics() {
        // whichAdShow is static and set from the feed, so it is cleared before each test. The ad
        // tests can then check that the feed value arrived.
        TabsActivity.whichAdShow = -1;
    }

    // J3: playlist, keyword, redirection and single-video category tiles open their screens.
    @Test
    public void categoryTilesOpenListSearchStorePageOrVideo() {
        HomeScreenActivity home = startHome();
        // A playlist tile sends its code, IsPlayList "true", its description, the key and a record
        // count. A keyword tile sends IsPlayList "false".
        assertOpens(tap(home, R.id.categoryLayOut, "Rafi Classics"), MainActivity.class, "PlayListCode", "PLrafi0001",
                "IsPlayList", "true", "category_content", "Timeless songs sung by Rafi.", "App_YT_KEY", "stub-key-59",
                "max_records", "5");
        assertOpens(tap(home, R.id.categoryLayOut, "Kishore Kumar Hits"), MainActivity.class, "Keyword", "Kishore Kumar",
                "IsPlayList", "false");
        // Redirection tiles open the other app's store page instead of a screen.
        assertStore(tap(home, R.id.categoryLayOut, "Old Radio FM"), "com.example.oldradiofm");
        assertOpens(tap(home, R.id.categoryLayOutSingleVideo, "Purani Chitthi"), VDescriptionActivity.class,
                "videoTitle", "Purani Chitthi", "videoId", "Bv2_Xe80Qa3", "APPYTKEY", "stub-key-59");
    }

    // J4: featured playlist, single video and redirection; trending video and redirection.
    @Test
    public void featuredAndTrendingItemsOpenListVideoOrStorePage() {
        HomeScreenActivity home = startHome();
        assertOpens(tap(home, R.id.featureLayOut, "Evergreen Duets"), MainActivity.class, "PlayListCode", "PLduets01",
                "IsPlayList", "true");
        assertOpens(tap(home, R.id.featureLayOut, "Raaste Ka Geet"), VDescriptionActivity.class, "videoId", "Ys6gAp15Ov4");
        assertStore(tap(home, R.id.featureLayOut, "Qawwali Nights"), "com.example.qawwalinights");
        assertOpens(tap(home, R.id.featureLayOut, "Pahadon Ki Pukaar"), VDescriptionActivity.class, "videoId", "Tj0kLb57Cn8");
        assertStore(tap(home, R.id.featureLayOut, "Retro Lyrics App"), "com.example.retrolyrics");
    }

    // J5: slider pages open the store page, the player or the playlist.
    @Test
    public void sliderPagesOpenStorePagePlayerOrPlaylist() {
        HomeScreenActivity home = startHome();
        List<Intent> opened = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            // The pager is looked up again on each pass, because re-laying out the grid can bind a
            // different view.
            ViewPager pager = home.findViewById(R.id.pager);
            // Jumping without animation puts the page in view at once. The grid is then laid out
            // again before the pages are searched.
            pager.setCurrentItem(page, false);
            allTexts(home.findViewById(R.id.categoriesList));
            View shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The page in view is the child whose left edge equals the pager's scroll offset.
                // If none matches, shown stays null and the click throws.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
            }
            shown.findViewById(R.id.image).performClick();
            idle();
            opened.add(nextStarted(home));
        }
        assertStore(opened.get(0), "com.example.ghazalradio");
        assertOpens(opened.get(1), VideoActivity.class, "apiKey", "stub-key-59", "videoId", "Qm4TzLa81Xc");
        assertOpens(opened.get(2), MainActivity.class, "PlayListCode", "PLduets01", "max_records", "5");
    }

    // J18: the feed's ads mode 0, 1 or 3 puts its banner in the slot of home and of the description a
    // tile opens, and taps (the tile, play) still open their screens.
    @Test
    public void feedAdsModePicksBannerAndTapsStillOpen() throws Exception {
        assertTrue(context() instanceof MApplication);
        // Banner classes are indexed by ads mode. Slot 2 is null because mode 2 is tested on its
        // own, with its fallbacks.
        Class<?>[] banners = {com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, null, Banner.class};
        for (int mode : new int[] {0, 1, 3}) {
            useFeedWithAds(mode);
            HomeScreenActivity home = startHome();
            // The mode in the feed is copied into TabsActivity's static field.
            assertEquals(mode, TabsActivity.whichAdShow);
            assertEquals(banners[mode], banner(home).getClass());
            VDescriptionActivity description = describe(home);
            assertEquals(banners[mode], banner(description).getClass());
            assertPlays(description);
        }
    }

    // J18: mode 2 falls back from the failed Google banner to Facebook, then to StartApp, on home and on
    // the description a tile opens; taps still open.
    @Test
    public void mode2FallsBackToFacebookThenStartApp() throws Exception {
        useFeedWithAds(2);
        HomeScreenActivity home = startHome();
        // Mode 2 starts with the Google banner in the slot.
        com.google.android.gms.ads.AdView google = (com.google.android.gms.ads.AdView) banner(home);
        assertOpens(tap(home, R.id.categoryLayOut, "Rafi Classics"), MainActivity.class, "PlayListCode", "PLrafi0001");
        // No ad server answers here: the SDK's no-fill, as the listeners the app set receive it.
        google.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals(com.facebook.ads.AdView.class, banner(home).getClass());
        idle();
        assertEquals(Banner.class, banner(home).getClass());

        // fullPageAd is private to the TabsActivity fragment, so reflection reaches it to fail its
        // interstitial the same way before the description is opened.
        Field interstitial = TabsActivity.class.getDeclaredField("fullPageAd");
        interstitial.setAccessible(true);
        TabsActivity tabs = (TabsActivity) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((FullPageAd) interstitial.get(tabs)).interstitialAd.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        idle();
        VDescriptionActivity description = describe(home);
        ((com.google.android.gms.ads.AdView) banner(description)).getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals(com.facebook.ads.AdView.class, banner(description).getClass());
        idle();
        assertEquals(Banner.class, banner(description).getClass());
        assertPlays(description);
    }

    // J18: mode 3 with no connection as a screen resumes: taps on a favourite and on a video row, the
    // direct one and the one through the interstitial path, still open their screens.
    @Test
    public void mode3OfflineTapsStillOpen() throws Exception {
        useFeedWithAds(3);
        HomeScreenActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.categoriesList);
        allTexts(grid);
        int rafi = indexOf(TabsActivity.completeList, "Rafi Classics");
        grid.findViewHolderForAdapterPosition(rafi).itemView.findViewById(R.id.image_Unfav).performClick();
        // The heart is set first, then the network is removed, so the screens below resume with no
        // connection.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        FavCategoriesActivity favourites = start(FavCategoriesActivity.class, drawer(home, R.id.favcat));
        RecyclerView favList = favourites.findViewById(R.id.favList);
        // The same row is tapped twice, and both taps must open the playlist.
        for (int i = 0; i < 2; i++) {
            allTexts(favList);
            favList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewallLayOut).performClick();
            idle();
            assertOpens(nextStarted(favourites), MainActivity.class, "PlayListCode", "PLrafi0001");
        }
        MainActivity videos = start(MainActivity.class, tap(home, R.id.categoryLayOut, "Rafi Classics"));
        for (int i = 0; i < 2; i++) {
            // Row 1 of the video list is tapped twice; each tap must open the same video's
            // description.
            assertOpens(tapRow(videos, 1), VDescriptionActivity.class, "videoId", "Nb8fIs36Uh9");
        }
    }

    private static void useFeedWithAds(int mode) throws Exception {
        // Only the feed's ads value changes, so a served feed starts in mode 0 unless a mode is
        // given here.
        serveChangedFeed("<ads>0</ads>", "<ads>" + mode + "</ads>");
    }

    /**
     * The ad slot must hold exactly one view, the banner for the current mode.
     */
    private static View banner(Activity screen) {
        LinearLayout slot = screen.findViewById(R.id.adsLayout);
        assertEquals(1, slot.getChildCount());
        return slot.getChildAt(0);
    }

    /** Taps the single-video tile and starts the description screen with the intent the tap started. */
    private static VDescriptionActivity describe(HomeScreenActivity home) {
        Intent intent = tap(home, R.id.categoryLayOutSingleVideo, "Purani Chitthi");
        assertOpens(intent, VDescriptionActivity.class, "videoId", "Bv2_Xe80Qa3");
        // The description screen is started from the exact intent the tile tap produced.
        return start(VDescriptionActivity.class, intent);
    }

    private static void assertPlays(VDescriptionActivity description) {
        // Play on the description opens the player for the same video id.
        description.findViewById(R.id.playButton).performClick();
        idle();
        assertOpens(nextStarted(description), VideoActivity.class, "videoId", "Bv2_Xe80Qa3");
    }

    /**
     * extras must come in key, value pairs. Each key is also the message of its assert, so a
     * failure names the extra that differed.
     */
    private static void assertOpens(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

}
