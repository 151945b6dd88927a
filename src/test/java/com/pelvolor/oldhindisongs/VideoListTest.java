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
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.apputillities.Utillities;
import com.pelvolor.oldhindisongs.datamodel.RedirectionModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoListTest extends AppHarness {
    private static final String APP = "Example Radio";
    private static final Uri STORE = Uri.parse("market://details?id=com.example.radio");
    private static final List<String> DUETS = Arrays.asList("Chandni Ke Saaye - Kishore Kumar duet",
            "Baarish Ki Dhun - Kishore Kumar duet", "Dil Ki Kashti - Asha duet", "Sapno Ka Mela - Kishore Kumar duet",
            "Phoolon Ki Raahein - Rafi duet", "Saagar Ki Lehren - Kishore Kumar duet", "Tumse Mile Jo Pal - Rafi duet");
    private static final List<String> KISHORE = Arrays.asList("Chandni Ke Saaye - Kishore Kumar duet",
            "Baarish Ki Dhun - Kishore Kumar duet", "Sapno Ka Mela - Kishore Kumar duet",
            "Saagar Ki Lehren - Kishore Kumar duet", "Raaste Ka Geet - Kishore Kumar solo",
            "Musafir Ki Seeti - Kishore Kumar solo");

    @Before
    public void statics() {
        TabsActivity.whichAdShow = 0;
        TabsActivity.isAdShownOnScreen = 0;
        TabsActivity.isAdShownOnActivityBack = 0;
        TabsActivity.adsShowenBackCount = 2;
        TabsActivity.am_banner = "ca-app-pub-0000000000000000/0000000001";
        TabsActivity.am_interstitial = "ca-app-pub-0000000000000000/0000000002";
        Utillities.overAllCount = 0;
        TabsActivity.arrayListRedirectionForVideos = new ArrayList<>(List.of(new RedirectionModel(
                "http://media.example.com/radio.png", "1", STORE, "0", "", "0", "", "", APP)));
    }

    private static Intent listIntent(String isPlayList, String code, String keyword, String content, String key, String max) {
        return new Intent(context(), MainActivity.class).putExtra("Keyword", keyword).putExtra("PlayListCode", code)
                .putExtra("IsPlayList", isPlayList).putExtra("category_content", content).putExtra("App_YT_KEY", key)
                .putExtra("max_records", max).putExtra("whichAdShow", 0)
                .putExtra("am_banner", TabsActivity.am_banner).putExtra("am_interstitial", TabsActivity.am_interstitial);
    }

    private static MainActivity playlist(String code, String content) {
        return start(MainActivity.class, listIntent("true", code, "", content, "stub-key-59", "5"));
    }

    private static MainActivity search(String keyword, String key, String max) {
        return start(MainActivity.class, listIntent("false", "", keyword, "", key, max));
    }

    private static ListView list(Activity a) {
        idle();
        ListView l = a.findViewById(R.id.videoLV);
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 1080, 40000);
        return l;
    }

    private static List<String> titles(Activity a) {
        ListView l = list(a);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < l.getChildCount(); i++) {
            t.add(((TextView) l.getChildAt(i).findViewById(R.id.videoTitle)).getText().toString());
        }
        return t;
    }

    private static Intent tapRow(Activity a, int i) {
        ListView l = list(a);
        l.performItemClick(l.getChildAt(i), i, i);
        idle();
        return nextStarted(a);
    }

    private static ImageView heart(Activity a, int i) {
        return list(a).getChildAt(i).findViewById(R.id.image_disLike);
    }

    private static boolean liked(Activity a, int i) {
        return shadowOf(heart(a, i).getDrawable()).getCreatedFromResId() == R.drawable.like_image;
    }

    private static void scrollToEnd(Activity a) throws Exception {
        ListView l = list(a);
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        int total = l.getAdapter().getCount();
        ((AbsListView.OnScrollListener) f.get(l)).onScroll(l, total - 2, 2, total);
        idle();
    }

    private static int apiRequests() {
        return (int) server.requests().stream().filter(r -> r.contains("/youtube/v3/")).count();
    }

    private static AlertDialog alert(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        assertEquals("Retry", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return d;
    }

    // J8: a playlist lists its titles, the category text, thumbnails and a redirection row; taps open the video or store page; search lists matches.
    @Test
    public void playlistAndSearchListVideos() throws Exception {
        MainActivity a = playlist("PLduets01", "Evergreen duets");
        TextView content = a.findViewById(R.id.txtcontent);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Evergreen duets", content.getText().toString());
        List<String> expected = new ArrayList<>(DUETS);
        expected.add(APP);
        assertEquals(expected, titles(a));
        String thumb = Uri.parse(ServerUtillities.videoThumbUrl + "Qm4TzLa81Xc/hqdefault.jpg").getPath();
        for (int i = 0; i < 50 && server.requests().stream().noneMatch(r -> r.endsWith(thumb)); i++) Thread.sleep(100);
        assertTrue(server.requests().stream().anyMatch(r -> r.equals("GET " + thumb)));

        Intent video = tapRow(a, 2);
        assertEquals(VDescriptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Dil Ki Kashti - Asha duet", video.getStringExtra("videoTitle"));
        assertEquals("Zt2-bNe64Yq", video.getStringExtra("videoId"));
        assertEquals("stub-key-59", video.getStringExtra("APPYTKEY"));
        Intent store = tapRow(a, 7);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getData());

        MainActivity s = start(MainActivity.class, listIntent("false", "", "Kishore Kumar", "", "stub-key-59", ""));
        assertEquals(View.GONE, s.<TextView>findViewById(R.id.txtcontent).getVisibility());
        expected = new ArrayList<>(KISHORE);
        expected.add(APP);
        assertEquals(expected, titles(s));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/search?") && r.contains("q=Kishore+Kumar")
                && r.contains("maxResults=15")));
    }

    // J8 paging: the scroll listener at the end loads the next page; a failed later page toasts and keeps rows; no request after the last page.
    @Test
    public void scrollLoadsNextPageUntilTheLast() throws Exception {
        MainActivity a = search("Kishore Kumar", "stub-key-59", "5");
        List<String> first = titles(a);
        assertEquals(6, first.size());
        assertEquals(KISHORE.subList(0, 5), first.subList(0, 5));

        ServerUtillities.apiUrl = "http://127.0.0.1:1/youtube/v3/";
        scrollToEnd(a);
        assertEquals("Internet problem, unable to load more videos..", ShadowToast.getTextOfLatestToast());
        assertEquals(first, titles(a));

        ServerUtillities.apiUrl = server.apiUrl();
        scrollToEnd(a);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/search?") && r.contains("pageToken=PAGE5")));
        List<String> all = titles(a);
        assertEquals(Arrays.asList(KISHORE.get(0), KISHORE.get(1), KISHORE.get(2), KISHORE.get(3), KISHORE.get(4), APP,
                KISHORE.get(5), APP), all);

        int before = apiRequests();
        scrollToEnd(a);
        assertEquals(before, apiRequests());
        assertEquals(all, titles(a));
    }

    // J8 errors: the API's error or no connection on the first page gives the alert; Retry fetches again, Cancel finishes.
    @Test
    public void firstPageErrorsGiveRetryAlert() {
        MainActivity a = search("Kishore Kumar", "", "5");
        AlertDialog d = alert("API key not valid. Please pass a valid API key.");
        int before = apiRequests();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(apiRequests() > before);
        AlertDialog again = alert("API key not valid. Please pass a valid API key.");
        assertNotSame(d, again);
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        ServerUtillities.apiUrl = "http://127.0.0.1:1/youtube/v3/";
        MainActivity b = playlist("PLduets01", "");
        alert("Error: Internet connection problem.");
        assertTrue(titles(b).isEmpty());
    }

    // J9: the heart stores or removes a liked video; the list shows it liked again; LikedVideosActivity lists, opens and un-likes it.
    @Test
    public void likedVideos() {
        LikedVideosActivity empty = start(LikedVideosActivity.class, new Intent(context(), LikedVideosActivity.class));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.notextfound).getVisibility());

        MainActivity a = playlist("PLrafi0001", "");
        assertFalse(liked(a, 0));
        heart(a, 0).performClick();
        assertTrue(liked(a, 0));
        heart(a, 1).performClick();
        assertTrue(liked(a, 1));
        heart(a, 1).performClick();
        assertFalse(liked(a, 1));

        MainActivity again = playlist("PLrafi0001", "");
        assertTrue(liked(again, 0));
        assertFalse(liked(again, 1));

        LikedVideosActivity l = start(LikedVideosActivity.class, new Intent(context(), LikedVideosActivity.class));
        assertEquals(View.GONE, l.findViewById(R.id.notextfound).getVisibility());
        assertEquals(List.of("Phoolon Ki Raahein - Rafi duet"), titles(l));
        Intent open = tapRow(l, 0);
        assertEquals(VDescriptionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Gk5mYu77Ta-", open.getStringExtra("videoId"));
        assertEquals("Phoolon Ki Raahein - Rafi duet", open.getStringExtra("videoTitle"));
        heart(l, 0).performClick();
        assertTrue(titles(l).isEmpty());
        assertEquals(View.VISIBLE, l.findViewById(R.id.notextfound).getVisibility());
    }

    // J15: after adsShowenBackCount plain backs, a back goes through the interstitial path and finishes; with backs off it just finishes.
    @Test
    public void backCountsThenInterstitialPath() {
        TabsActivity.isAdShownOnActivityBack = 1;
        for (int count = 1; count <= 2; count++) {
            MainActivity a = playlist("PLrafi0001", "");
            a.onBackPressed();
            assertTrue(a.isFinishing());
            assertEquals(count, Utillities.overAllCount);
        }
        MainActivity third = playlist("PLrafi0001", "");
        third.onBackPressed();
        idle();
        assertTrue(third.isFinishing());
        assertEquals(0, Utillities.overAllCount);
        assertNull(nextStarted(third));

        TabsActivity.isAdShownOnActivityBack = 0;
        MainActivity plain = playlist("PLrafi0001", "");
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertEquals(0, Utillities.overAllCount);
    }

    // Alternating taps (isAdTappedMain): both the direct tap and the interstitial-path tap open the video.
    @Test
    public void alternatingTapsBothOpenTheVideo() {
        MainActivity a = playlist("PLrafi0001", "");
        for (int i = 0; i < 2; i++) {
            Intent open = tapRow(a, 1);
            assertNotNull(open);
            assertEquals(VDescriptionActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("Nb8fIs36Uh9", open.getStringExtra("videoId"));
        }
    }
}
