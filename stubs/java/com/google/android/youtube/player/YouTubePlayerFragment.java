// Stand-in for the YouTube Android Player API (not served; the YouTube app hosts the real player).
// Here: a Fragment whose view is a TextView showing the cued video id. initialize reports success
// for a non-empty key and DEVELOPER_KEY_INVALID otherwise, once per call, as soon as the fragment
// is created (at once if it already is).
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private String apiKey;
    private YouTubePlayer.OnInitializedListener listener;
    private boolean created;
    private String cuedVideoId;
    private TextView textView;

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
            if (textView != null) {
                textView.setText(videoId == null ? "" : videoId);
            }
        }
    };

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        this.apiKey = apiKey;
        this.listener = listener;
        if (created) {
            report();
        }
    }

    private void report() {
        YouTubePlayer.OnInitializedListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        if (TextUtils.isEmpty(apiKey)) {
            l.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        } else {
            l.onInitializationSuccess(this, player, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        report();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setText(cuedVideoId == null ? "" : cuedVideoId);
        return textView;
    }

    @Override
    public void onDestroy() {
        created = false;
        super.onDestroy();
    }
}
