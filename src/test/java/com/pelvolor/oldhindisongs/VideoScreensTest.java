package com.pelvolor.oldhindisongs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerFragment;
import com.victor.loading.rotate.RotateLoading;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VideoScreensTest extends AppHarness {

    /** J10: the description screen as a home tile opens it; play starts the player with key and id. */
    @Test
    public void descriptionPlaysTheVideoWithItsKey() {
        VDescriptionActivity description = description();
        assertEquals("Purani Chitthi", ((TextView) description.findViewById(R.id.videoTitle)).getText().toString());
        assertTrue(VDescriptionActivity.videoDiscriptionActivity == description);

        description.findViewById(R.id.playButton).performClick();
        Intent player = nextStarted(description);
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("stub-key-59", player.getStringExtra("apiKey"));
        assertEquals("Bv2_Xe80Qa3", player.getStringExtra("videoId"));
    }

    /** J10: related videos are the trending items (an app item opens its store page), related apps the slider's redirections. */
    @Test
    public void relatedVideosAndAppsOpenTheirTargets() {
        VDescriptionActivity description = description();
        RecyclerView videos = description.findViewById(R.id.relatedVideosList);
        assertEquals(asList("Retro Lyrics App", "Pahadon Ki Pukaar"), allTexts(videos));
        videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videosLayOut).performClick();
        Intent related = nextStarted(description);
        assertEquals(VDescriptionActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("Tj0kLb57Cn8", related.getStringExtra("videoId"));
        assertEquals("Pahadon Ki Pukaar", related.getStringExtra("videoTitle"));
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videosLayOut).performClick();
        assertStore(nextStarted(description), "com.example.retrolyrics");

        RecyclerView apps = description.findViewById(R.id.relatedAppsList);
        assertTrue(allTexts(apps).contains("Ghazal Radio"));
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videosLayOut).performClick();
        assertStore(nextStarted(description), "com.example.ghazalradio");
    }

    /** J11: the player cues the given video with the given key; nothing is cued for an empty id. */
    @Test
    public void playerCuesTheVideo() {
        VideoActivity player = start(VideoActivity.class, playerIntent("stub-key-59", "Hr7_pWk29Ns"));
        assertEquals("Hr7_pWk29Ns", cued(player));
        assertEquals("", cued(start(VideoActivity.class, playerIntent("stub-key-59", ""))));
    }

    /** J11: a failed initialisation (no key) toasts and cues nothing. */
    @Test
    public void playerWithoutKeyToasts() {
        VideoActivity player = start(VideoActivity.class, playerIntent("", "Hr7_pWk29Ns"));
        assertEquals("Error while initializing YouTubePlayer.", ShadowToast.getTextOfLatestToast());
        assertEquals("", cued(player));
    }

    /** J13: the policy page loads in the WebView with the spinner, which stops when it has loaded. */
    @Test
    public void privacyPolicyLoadsWithSpinner() {
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, new Intent(context(), PrivacyPolicyActivity.class));
        WebView web = policy.findViewById(R.id.webview);
        RotateLoading spinner = policy.findViewById(R.id.rotateloading);
        assertEquals("https://privacy.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(spinner.isStart());

        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        assertFalse(spinner.isStart());
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /** Taps home's single-video tile and starts the description screen with the intent the tap started. */
    private static VDescriptionActivity description() {
        return start(VDescriptionActivity.class, tap(startHome(), R.id.categoryLayOutSingleVideo, "Purani Chitthi"));
    }

    private static Intent playerIntent(String key, String videoId) {
        return new Intent(context(), VideoActivity.class).putExtra("apiKey", key).putExtra("videoId", videoId);
    }

    private static String cued(VideoActivity player) {
        View view = player.getFragmentManager().findFragmentByTag(YouTubePlayerFragment.class.getSimpleName()).getView();
        return ((TextView) view).getText().toString();
    }
}
