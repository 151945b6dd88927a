package com.pelvolor.oldhindisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.datamodel.Category;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * Runs the app against the stub server: every http:// address of the app goes through the
 * server as a proxy, the YouTube API address points at it, and AsyncTasks run at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final String STORE = "http://play.google.com/store/apps/details?id=";
    protected static StubServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static final List<StubServer> changedFeeds = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void pointAppAtServer() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ServerUtillities.apiUrl = server.apiUrl();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the screens a test opened off their windows, so that their slider timers can't lay
     * out an old screen in a later test.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            View decor = controller.get().getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                controller.get().getWindowManager().removeViewImmediate(decor);
            }
        }
        opened.clear();
        for (StubServer feed : changedFeeds) {
            feed.stop();
        }
        changedFeeds.clear();
    }

    /**
     * Serves a copy of the feed with one text changed from a second server, which the app's
     * addresses reach until the test ends.
     */
    protected static StubServer serveChangedFeed(String from, String to) throws IOException {
        String xml = new String(Files.readAllBytes(dataFile("feed.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(from, xml.contains(from));
        File feed = File.createTempFile("feed", ".xml");
        feed.deleteOnExit();
        Files.write(feed.toPath(), xml.replace(from, to).getBytes(StandardCharsets.UTF_8));
        StubServer changed = StubServer.start(feed, dataFile("videos.tsv"));
        changedFeeds.add(changed);
        System.setProperty("http.proxyPort", String.valueOf(changed.port()));
        return changed;
    }

    /** Starts the launcher activity through the launcher intent and lets the feed load. */
    protected static ActivityController<HomeScreenActivity> launchHome() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return launch(HomeScreenActivity.class, launch);
    }

    protected static HomeScreenActivity startHome() {
        return launchHome().get();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the home grid's item of the given layout that shows the title; returns what it started. */
    protected static Intent tap(HomeScreenActivity home, int layoutId, String title) {
        RecyclerView grid = home.findViewById(R.id.categoriesList);
        allTexts(grid);
        View item = find(grid, layoutId, title);
        assertNotNull(title, item);
        item.performClick();
        idle();
        Intent started = nextStarted(home);
        assertNotNull("nothing opened for " + title, started);
        return started;
    }

    private static View find(View view, int id, String title) {
        if (view.getId() == id && texts(view).contains(title)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Selects the drawer's own menu item, so a missing item fails. */
    protected static Intent drawer(HomeScreenActivity home, int id) {
        assertTrue(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0));
        idle();
        return nextStarted(home);
    }

    /** Selects the item of the options menu the activity inflated into its toolbar. */
    protected static Intent menu(Activity activity, int id) {
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
        idle();
        return nextStarted(activity);
    }

    /** A BACK key pressed and released, through the screen's window. */
    protected static void pressBack(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The screen's video list with every row laid out. */
    protected static ListView list(Activity a) {
        idle();
        ListView l = a.findViewById(R.id.videoLV);
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 1080, 40000);
        return l;
    }

    /** Taps a row of the screen's video list; returns what it started. */
    protected static Intent tapRow(Activity a, int i) {
        ListView l = list(a);
        l.performItemClick(l.getChildAt(i), i, i);
        idle();
        return nextStarted(a);
    }

    /** The position of the category with the given name in one of the feed's lists. */
    protected static int indexOf(List<Category> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getName())) return i;
        }
        throw new AssertionError("not listed: " + name);
    }

    protected static void assertStore(Intent intent, String packageName) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + packageName, intent.getDataString());
    }

    /** The texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Lays out every row of a RecyclerView by giving it room, then returns its texts. */
    protected static List<String> allTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    protected static File dataFile(String name) {
        return new File("stubs/data", name);
    }
}
