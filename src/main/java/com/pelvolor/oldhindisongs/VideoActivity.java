/*
 * Plays one video full screen in a YouTube player fragment, taking the apiKey and videoId extras
 * from the starting intent. onCreate hides the title and status bar, reuses or adds the player
 * fragment by tag, and initializes it; the video is cued in the success callback.
 */
package com.pelvolor.oldhindisongs;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class VideoActivity extends YouTubeBaseActivity {

    private Intent videoIntent;

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.fullscreen_demo);
        videoIntent = getIntent();

        FragmentManager manager = getFragmentManager();
        String TAG = YouTubePlayerFragment.class.getSimpleName();
        // After recreation the fragment manager restores the fragment under this tag, so looking
        // it up first avoids adding a second player.
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) manager.findFragmentByTag(TAG);
        if (youTubePlayerFragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            youTubePlayerFragment = YouTubePlayerFragment.newInstance();
            transaction.add(android.R.id.content, youTubePlayerFragment, TAG);
            transaction.commit();
        }

        // Initialized on every onCreate, including after recreation; a missing apiKey extra is
        // passed as null.
        youTubePlayerFragment.initialize(videoIntent.getStringExtra("apiKey"), new YouTubePlayer.OnInitializedListener() {


            // On failure only a toast is shown and the activity stays open with an empty player.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider aProvider,
                                                YouTubeInitializationResult aResult) {
		//show error if initialization failed
                Toast.makeText(VideoActivity.this, "Error while initializing YouTubePlayer.", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                String videoID = videoIntent.getStringExtra("videoId");
                // An empty or missing id leaves the player with nothing cued; cueVideo loads the
                // video without starting playback. A player restored with its state keeps its video.
                if (!wasRestored && !TextUtils.isEmpty(videoID)) {
                    youTubePlayer.cueVideo(videoID);
                }
            }

        });

    }


}
