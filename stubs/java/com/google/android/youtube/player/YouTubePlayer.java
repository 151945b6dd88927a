// Stand-in for the YouTube Android Player API (not served; the YouTube app hosts the real player).
// Here: the player handed to OnInitializedListener; cueVideo records the video id.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    /** What initialized a player (here YouTubePlayerFragment). */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
