// Stand-in for the YouTube Android Player API (not served; the YouTube app hosts the real player).
// Here: the outcome of YouTubePlayerFragment.initialize.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
