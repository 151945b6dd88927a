package com.pelvolor.oldhindisongs.datamodel;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one video list row, kept in the row's tag by VideoListingAdapter.
 */
public class LVHolder {
    public TextView videoTitle;
    public ImageView videoThumb;
    public ImageView playButton;
    public ImageView playButtonCenter;
    public ImageView image_disLike;
    public ProgressBar videoProgress;
}
