// Stand-in for the YouTube Android Player API (not served; the YouTube app hosts the real player).
// Here: the plain Activity that VideoActivity extends.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
