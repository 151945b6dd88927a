/*
 * Robolectric tests of the video list screen (MainActivity) reached from home's category tiles,
 * plus the liked-videos screen and back-press counting. Rows are read from the ListView's laid-out
 * children, so titles() sees only rows that are attached on screen. API traffic is observed
 * through the harness server's request log, and failures are forced by pointing the static
 * ServerUtillities.apiUrl at a port that refuses connections. Utillities.overAllCount is static,
 * so it is reset before each test.
 */
package com.pelvolor.oldhindisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.apputillities.Utillities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoListTest extends AppHarness {
    /**
     * Title of the redirection row that follows each page of videos.
     */
    private static final String APP = "Ghazal Radio";
    /**
     * Expected first page of the playlist tile: four videos, then the redirection row.
     */
    private static final List<String> RAFI = Arrays.asList("Phoolon Ki Raahein - Rafi duet",
            "Tumse Mile Jo Pal - Rafi duet", "Pahadon Ki Pukaar - Rafi solo", "Mehfil Ki Shaam - Rafi solo", APP);
    /**
     * Six search results; with the page size of 5 the sixth arrives only on the second page.
     */
    private static final List<String> KISHORE = Arrays.asList("Chandni Ke Saaye - Kishore Kumar duet",
            "Baarish Ki Dhun - Kishore Kumar duet", "Sapno Ka Mela - Kishore Kumar duet",
            "Saagar Ki Lehren - Kishore Kumar duet", "Raaste Ka Geet - Kishore Kumar solo",
            "Musafir Ki Seeti - Kishore Kumar solo");

    @Before
    public void resetBackCount() {
        // overAllCount is static and outlives activities and tests, so the back-count assertions
        // need it to start at 0.
        Utillities.overAllCount = 0;
    }

    /** Starts home and opens the list screen from its category tile. */
    private static MainActivity open(String tile) {
        return start(MainActivity.class, tap(startHome(), R.id.categoryLayOut, tile));
    }

    private static List<String> titles(Activity a) {
        ListView l = list(a);
        List<String> t = new ArrayList<>();
        // getChildCount counts attached row views, not adapter items, so rows that are not laid
        // out are not listed.
        for (int i = 0; i < l.getChildCount(); i++) {
            t.add(((TextView) l.getChildAt(i).findViewById(R.id.videoTitle)).getText().toString());
        }
        return t;
    }

    private static ImageView heart(Activity a, int i) {
        return list(a).getChildAt(i).findViewById(R.id.image_disLike);
    }

    private static boolean liked(Activity a, int i) {
        // A row counts as liked when its heart drawable was created from like_image.
        return shadowOf(heart(a, i).getDrawable()).getCreatedFromResId() == R.drawable.like_image;
    }

    /** Scrolls the list to its last row, as the screen lays it out, and lets the frames run. */
    private static void scrollToEnd(Activity a) {
        ListView l = a.findViewById(R.id.videoLV);
        // Selecting the last row and idling 100 ms lets layout and scroll frames run, so the
        // list's end-of-list handling can fire.
        l.setSelection(l.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int apiRequests() {
        // Counts only YouTube API calls, leaving out other requests such as thumbnails and the
        // feed.
        return (int) server.requests().stream().filter(r -> r.contains("/youtube/v3/")).count();
    }

    private static AlertDialog alert(String message) {
        // Takes the most recent dialog and checks that it is showing, its message, and that the
        // positive button reads "Retry".
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        assertEquals("Retry", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return d;
    }

    // J8: a playlist tile lists its titles, the category text, thumbnails and a redirection row; taps open the video or store page; a keyword tile lists matches.
    @Test
    public void playlistAndSearchListVideos() throws Exception {
        MainActivity a = open("Rafi Classics");
        TextView content = a.findViewById(R.id.txtcontent);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Timeless songs sung by Rafi.", content.getText().toString());
        assertEquals(RAFI, titles(a));
        // Only the path is compared, because the server records each request as "GET " plus the
        // path.
        String thumb = Uri.parse(ServerUtillities.videoThumbUrl + "Gk5mYu77Ta-/hqdefault.jpg").getPath();
        // The thumbnail request arrives asynchronously, so this polls up to 50 × 100 ms = 5 s
        // before asserting.
        for (int i = 0; i < 50 && server.requests().stream().noneMatch(r -> r.endsWith(thumb)); i++) Thread.sleep(100);
        assertTrue(server.requests().stream().anyMatch(r -> r.equals("GET " + thumb)));

        // Row 2 is the third playlist video; the intent carries its title, its id and the feed's
        // key.
        Intent video = tapRow(a, 2);
        assertEquals(VDescriptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Pahadon Ki Pukaar - Rafi solo", video.getStringExtra("videoTitle"));
        assertEquals("Tj0kLb57Cn8", video.getStringExtra("videoId"));
        assertEquals("stub-key-59", video.getStringExtra("APPYTKEY"));
        // Row 4 is the redirection row, which opens the store page rather than a video.
        assertStore(tapRow(a, 4), "com.example.ghazalradio");

        MainActivity s = open("Kishore Kumar Hits");
        // The first search page holds five of the six Kishore titles, followed by the redirection
        // row.
        List<String> expected = new ArrayList<>(KISHORE.subList(0, 5));
        expected.add(APP);
        assertEquals(expected, titles(s));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/search?") && r.contains("q=Kishore+Kumar")
                && r.contains("maxResults=5")));
    }

    // J8 paging: scrolling to the end loads the next page; a failed later page toasts and keeps rows; no request after the last page.
    @Test
    public void scrollLoadsNextPageUntilTheLast() {
        MainActivity a = open("Kishore Kumar Hits");
        List<String> first = titles(a);
        // 6 = five results + the redirection row.
        assertEquals(6, first.size());

        // Port 1 on loopback refuses connections, so the next-page fetch fails.
        ServerUtillities.apiUrl = "http://127.0.0.1:1/youtube/v3/";
        scrollToEnd(a);
        assertEquals("Internet problem, unable to load more videos..", ShadowToast.getTextOfLatestToast());
        // A failed later page only toasts; the rows already shown stay as they were.
        assertEquals(first, titles(a));

        ServerUtillities.apiUrl = server.apiUrl();
        scrollToEnd(a);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/search?") && r.contains("pageToken=PAGE5")));
        List<String> all = titles(a);
        // The second page appends the sixth title and another redirection row, so one redirection
        // row follows each page.
        assertEquals(Arrays.asList(KISHORE.get(0), KISHORE.get(1), KISHORE.get(2), KISHORE.get(3), KISHORE.get(4), APP,
                KISHORE.get(5), APP), all);

        // A third scroll after the last page must send no API request and leave the rows
        // unchanged.
        int before = apiRequests();
        scrollToEnd(a);
        assertEquals(before, apiRequests());
        assertEquals(all, titles(a));
    }

    // J8 errors: the API's error or no connection on the first page gives the alert; Retry fetches again, Cancel finishes.
    @Test
    public void firstPageErrorsGiveRetryAlert() throws Exception {
        // Serves the feed with an empty key, and the first page is expected to fail with the
        // invalid-key message.
        serveChangedFeed("<app_yt_key>stub-key-59</app_yt_key>", "<app_yt_key></app_yt_key>");
        MainActivity a = open("Kishore Kumar Hits");
        AlertDialog d = alert("API key not valid. Please pass a valid API key.");
        int before = apiRequests();
        // Retry must fetch again (the API count rises) and, on failing again, show a new dialog,
        // not the old one.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(apiRequests() > before);
        AlertDialog again = alert("API key not valid. Please pass a valid API key.");
        assertNotSame(d, again);
        // Cancel finishes the list screen.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        // A refused connection on the first page gives the connection alert and leaves the list
        // empty.
        ServerUtillities.apiUrl = "http://127.0.0.1:1/youtube/v3/";
        MainActivity b = open("Rafi Classics");
        alert("Error: Internet connection problem.");
        assertTrue(titles(b).isEmpty());
    }

    // J9: the heart stores or removes a liked video; the list shows it liked again; the menu's liked videos list, open
    // (with the feed's key, as none is passed) and un-like it.
    @Test
    public void likedVideos() {
        MainActivity a = open("Rafi Classics");
        assertFalse(liked(a, 0));
        // Each heart tap toggles the row: rows 0 and 1 are liked, then row 1 is un-liked again.
        heart(a, 0).performClick();
        assertTrue(liked(a, 0));
        heart(a, 1).performClick();
        assertTrue(liked(a, 1));
        heart(a, 1).performClick();
        assertFalse(liked(a, 1));

        // A fresh activity must show the stored likes, so likes persist beyond the screen
        // instance.
        MainActivity again = open("Rafi Classics");
        assertTrue(liked(again, 0));
        assertFalse(liked(again, 1));

        LikedVideosActivity l = start(LikedVideosActivity.class, menu(again, R.id.likedvids));
        assertEquals(View.GONE, l.findViewById(R.id.notextfound).getVisibility());
        assertEquals(List.of("Phoolon Ki Raahein - Rafi duet"), titles(l));
        Intent open = tapRow(l, 0);
        assertEquals(VDescriptionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Gk5mYu77Ta-", open.getStringExtra("videoId"));
        assertEquals("Phoolon Ki Raahein - Rafi duet", open.getStringExtra("videoTitle"));
        VDescriptionActivity description = start(VDescriptionActivity.class, open);
        description.findViewById(R.id.playButton).performClick();
        idle();
        // The player intent's apiKey must equal the feed's key.
        assertEquals("stub-key-59", nextStarted(description).getStringExtra("apiKey"));

        // Un-liking inside the liked list removes the row and shows the empty text; a newly opened
        // liked list shows it too.
        heart(l, 0).performClick();
        assertTrue(titles(l).isEmpty());
        assertEquals(View.VISIBLE, l.findViewById(R.id.notextfound).getVisibility());
        LikedVideosActivity empty = start(LikedVideosActivity.class, menu(again, R.id.likedvids));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.notextfound).getVisibility());
    }

    // J15: after the feed's ads_showen_back_count plain backs, a back goes through the interstitial path and finishes;
    // with backs off it just finishes.
    @Test
    public void backCountsThenInterstitialPath() throws Exception {
        // The first two backs finish plainly and raise overAllCount to 1 and then 2.
        for (int count = 1; count <= 2; count++) {
            MainActivity a = open("Rafi Classics");
            pressBack(a);
            assertTrue(a.isFinishing());
            assertEquals(count, Utillities.overAllCount);
        }
        // The third back resets the counter to 0, takes the interstitial path, still finishes, and
        // starts no other activity.
        MainActivity third = open("Rafi Classics");
        pressBack(third);
        assertTrue(third.isFinishing());
        assertEquals(0, Utillities.overAllCount);
        assertNull(nextStarted(third));

        // With the feed's back setting at 0, a back finishes and the counter stays at 0.
        serveChangedFeed("<ads_shown_back>1</ads_shown_back>", "<ads_shown_back>0</ads_shown_back>");
        MainActivity plain = open("Rafi Classics");
        pressBack(plain);
        assertTrue(plain.isFinishing());
        assertEquals(0, Utillities.overAllCount);
    }

    // Alternating taps (isAdTappedMain): both the direct tap and the interstitial-path tap open the video.
    @Test
    public void alternatingTapsBothOpenTheVideo() {
        MainActivity a = open("Rafi Classics");
        // Two taps, because successive taps alternate between the direct and interstitial paths;
        // both must open the same video.
        for (int i = 0; i < 2; i++) {
            Intent open = tapRow(a, 1);
            assertNotNull(open);
            assertEquals(VDescriptionActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("Nb8fIs36Uh9", open.getStringExtra("videoId"));
        }
    }
}
