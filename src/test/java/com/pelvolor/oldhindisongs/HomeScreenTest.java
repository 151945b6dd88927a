/*
 * Checks how the home screen starts, lays out its grid, handles bad or missing feeds, releases its
 * work, routes drawer items, and treats back presses and the rating dialog. Tests that need a
 * changed feed call useFeed. useFeed keeps the stub server that serveChangedFeed returns, so
 * feedRequests can count the feed fetches it received. Global.ServiceUrl and
 * TabsActivity.whichAdShow are static. They are set back around each test because one test points
 * the URL at a dead port and the feed sets the ad mode.
 */
package com.pelvolor.oldhindisongs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.apputillities.EnchantedViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

public class HomeScreenTest extends AppHarness {
    private static final String SERVICE_URL = Global.ServiceUrl;
    /**
     * Set only by useFeed. feedRequests works only in tests that served a changed feed.
     */
    private StubServer other;

    @Before
    public void resetStatics() {
        // whichAdShow is static and set from the feed, so each test starts from -1.
        TabsActivity.whichAdShow = -1;
    }

    @After
    public void restoreServiceUrl() {
        // noConnectionGivesAlert overwrites the static URL, so it is restored after every test;
        // otherwise later tests would keep using the dead port.
        Global.ServiceUrl = SERVICE_URL;
    }

    // J1: launcher start shows slider pager, sections, tiles in a 2-column grid; instruction dialog on first run only.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsHomeGrid() {
        HomeScreenActivity home = startHome();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        TextView info = intro.findViewById(R.id.dialog_info);
        assertEquals(home.getString(R.string.first_run_info), info.getText().toString());
        // The dialog text must not be clipped: the view has to be at least as tall as the laid-out
        // text.
        assertTrue("text cut", info.getHeight() >= info.getLayout().getHeight());

        RecyclerView grid = home.findViewById(R.id.categoriesList);
        assertEquals(Arrays.asList("Featured Songs", "View all", "Qawwali Nights", "Raaste Ka Geet", "Evergreen Duets",
                "Trending Now", "View all", "Retro Lyrics App", "Pahadon Ki Pukaar", "Categories",
                "Old Radio FM", "Purani Chitthi", "Kishore Kumar Hits", "Rafi Classics"), allTexts(grid));
        // Adapter position 0 of the home grid is the slider row. The default feed's slider type
        // shows the first layout and hides the second.
        View slider = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, slider.findViewById(R.id.firstSliderLayOut).getVisibility());
        assertEquals(View.GONE, slider.findViewById(R.id.secondSliderLayOut).getVisibility());
        assertEquals(3, ((ViewPager) slider.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(slider.findViewById(R.id.indicator) instanceof CirclePageIndicator);

        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(2, manager.getSpanCount());
        // The slider at position 0 spans both columns, and position 8 takes one of the two.
        assertEquals(2, manager.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, manager.getSpanSizeLookup().getSpanSize(8));

        // A second start adds no new dialog: the latest dialog is still the one from the first
        // run.
        startHome();
        assertSame(intro, ShadowDialog.getLatestDialog());
    }

    // J1: slider_type 2 shows the card pager with its CircleIndicator instead of the plain pager.
    @Test
    public void sliderType2ShowsCardPager() throws Exception {
        // Only the slider_type text of the served feed changes, so any other difference comes from
        // the slider choice.
        useFeed("<slider_type>1</slider_type>", "<slider_type>2</slider_type>");
        RecyclerView grid = startHome().findViewById(R.id.categoriesList);
        allTexts(grid);
        View slider = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, slider.findViewById(R.id.firstSliderLayOut).getVisibility());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.secondSliderLayOut).getVisibility());
        EnchantedViewPager cards = slider.findViewById(R.id.homepage_card_view_pager);
        // Checked as at least 3 rather than exactly 3 pages.
        assertTrue(cards.getAdapter().getCount() >= 3);
        assertTrue(slider.findViewById(R.id.indicatorSecond) instanceof CircleIndicator);
    }

    // J2: an <Exception> feed gives its text in the alert; Retry fetches again, Cancel closes.
    @Test
    public void feedExceptionAlertRetriesAndCancels() throws Exception {
        // Changing the package attribute makes the feed answer with an exception. The alert shows
        // that exception's text, which names the app's real package.
        useFeed("package=\"com.pelvolor.oldhindisongs\"", "package=\"com.example.other\"");
        HomeScreenActivity home = startHome();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No application found for appId '59' and package 'com.pelvolor.oldhindisongs'.",
                shadowOf(alert).getMessage().toString());
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The count is taken before Retry, so exactly one more feed request must follow the tap.
        int fetches = feedRequests();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(fetches + 1, feedRequests());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Retry gets the same error again and shows a new alert, whose Cancel closes home.
        assertNotSame(alert, again);
        assertEquals("Cancel", again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    // J2: no connection gives the connection-problem alert.
    @Test
    public void noConnectionGivesAlert() {
        // Port 1 on the loopback address refuses the connection. The proxy properties are cleared
        // so the request is not sent through a proxy instead.
        Global.ServiceUrl = "http://127.0.0.1:1/soa/zimpa_admin/web-service/new-xml-service.php";
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        startHome();
        assertEquals("Error: Internet connection problem.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // J2: a feed with no active category shows the not-found layout instead of the grid.
    @Test
    public void noActiveCategoryShowsNotFound() throws Exception {
        // Every category is marked inactive, so the grid is hidden and the not-found layout shown.
        useFeed("<isActive>1</isActive>", "<isActive>0</isActive>");
        HomeScreenActivity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.notFoundLayOut).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.categoriesList).getVisibility());
    }

    // J1: leaving home releases its work: a feed that arrives after the user left by the rating dialog's
    // Exit never reaches the closed screen, and the slider's auto-advance timer stops with the screen.
    @Test
    public void leavingHomeReleasesFeedTaskAndSliderTimer() throws Exception {
        List<Runnable> feed = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the feed can be delivered only after the
        // screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(feed::add);
        ActivityController<HomeScreenActivity> loading = launchHome();
        // The first back press shows the rating dialog; its negative button is Exit.
        back(loading.get()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(loading.get().isFinishing());
        loading.pause().stop().destroy();
        // The held feed tasks run only now, after destroy. The test passes if their results reach
        // no closed screen and nothing throws.
        feed.forEach(Runnable::run);
        idle();

        // From here tasks run at once, so the feed loads and the slider starts its timer.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A snapshot of the threads taken before launch lets the new java.util.Timer thread be
        // told apart by its "Timer-" name.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<HomeScreenActivity> home = launchHome();
        allTexts(home.get().findViewById(R.id.categoriesList));
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        timers.removeIf(t -> before.contains(t) || !t.getName().startsWith("Timer-"));
        // Exactly one new timer thread appears once the grid is laid out.
        assertEquals(1, timers.size());
        pressBack(home.get());
        assertTrue(home.get().isFinishing());
        home.pause().stop().destroy();
        // Waits up to two seconds for the timer thread to end after destroy.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    // J12: drawer items open favourites, liked videos, privacy, share chooser, store page, more-apps dialog.
    @Test
    public void drawerMenuOpensEachDestination() {
        HomeScreenActivity home = startHome();
        assertEquals(FavCategoriesActivity.class.getName(), drawer(home, R.id.favcat).getComponent().getClassName());
        assertEquals(LikedVideosActivity.class.getName(), drawer(home, R.id.likedvids).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), drawer(home, R.id.privacy).getComponent().getClassName());
        Intent share = drawer(home, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share opens a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertStore(drawer(home, R.id.rate), "com.pelvolor.oldhindisongs");

        // More starts no activity and shows a list dialog instead. Picking its one app opens that
        // app's store page.
        assertNull(drawer(home, R.id.more));
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"Old Radio FM"}, shadowOf(more).getItems());
        shadowOf(more).clickOnItem(0);
        assertStore(nextStarted(home), "com.example.oldradiofm");
    }

    // J14: every other back press shows the rating dialog, the others leave home (or close the drawer);
    // its app opens, Exit finishes, Rate stops it at once.
    @Test
    public void backShowsRatingDialogUntilRated() {
        HomeScreenActivity home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The first back press shows the rating dialog and leaves home open.
        AlertDialog first = back(home);
        assertFalse(home.isFinishing());
        assertEquals("If you enjoy this app, please take a moment to rate it.", texts(shadowOf(first).getView()).get(0));
        // Child 1 of the dialog's view is the list of other apps, here the single app from the
        // feed.
        ListView apps = (ListView) ((ViewGroup) shadowOf(first).getView()).getChildAt(1);
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("Old Radio FM", apps.getAdapter().getItem(0));
        apps.performItemClick(null, 0, 0);
        assertStore(nextStarted(home), "com.example.oldradiofm");
        first.dismiss();
        // The toolbar's navigation button opens the drawer, and the drawn frames let its animation
        // finish.
        navigationButton(home).performClick();
        frames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open closes the drawer and shows no new dialog, so the latest
        // dialog is still the first one.
        assertSame(first, back(home));
        frames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        // The next back press shows a new rating dialog. This time Exit is pressed, which finishes
        // home.
        AlertDialog second = back(home);
        assertNotSame(first, second);
        assertEquals("Exit", second.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        HomeScreenActivity again = startHome();
        // On a new home the first press leaves without a new dialog, because the presses alternate
        // between the dialog and leaving.
        assertSame(second, back(again));
        assertTrue(again.isFinishing());
        HomeScreenActivity rating = startHome();
        AlertDialog third = back(rating);
        assertNotSame(second, third);
        assertEquals("Rate", third.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        third.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Rate stores the rating flag in the default shared preferences and opens this app's store
        // page.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(rating).getBoolean(Global.RatingKey, false));
        assertStore(nextStarted(rating), "com.pelvolor.oldhindisongs");
        third.dismiss();
        // After rating, two back presses show no new dialog, and home finishes.
        for (int i = 0; i < 2; i++) assertSame(third, back(rating));
        assertTrue(rating.isFinishing());
    }

    private void useFeed(String from, String to) throws Exception {
        other = serveChangedFeed(from, to);
    }

    private int feedRequests() {
        int n = 0;
        // The request list is copied before it is walked, and only feed-service requests are
        // counted.
        for (String r : new ArrayList<>(other.requests())) if (r.contains("new-xml-service.php")) n++;
        return n;
    }

    private static AlertDialog back(HomeScreenActivity home) {
        pressBack(home);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Draws the screen frame by frame for half a second, as the drawer animates on a device. */
    private static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            // The paused main looper is advanced 16 ms, about one frame, before each draw. Thirty
            // frames add up to 480 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Returns the first ImageButton child of the toolbar, taken as the navigation button, and
     * fails when the toolbar has none.
     */
    private static View navigationButton(HomeScreenActivity home) {
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

}
