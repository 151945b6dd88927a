package com.pelvolor.oldhindisongs.datamodel;

import android.net.Uri;

/**
 * A slider page of the feed. The first flag that is "1" decides what a tap does:
 * isSliderRedirection opens sliderRedirectionCode (a store page), isSingalSliderVideo plays
 * singalSliderVideoURL, isSliderPlaylist lists sliderPlaylistCode.
 */
public class RedirectionModel {
    public String appImage;
    public String isSliderRedirection;
    public Uri sliderRedirectionCode;
    public String isSliderPlaylist;
    public String sliderPlaylistCode;
    public String isSingalSliderVideo;
    public String singalSliderVideoURL;
    public String maxRecords;
    public String appName;

    public RedirectionModel(String appImage, String isSliderRedirection, Uri sliderRedirectionCode,
                            String isSliderPlaylist, String sliderPlaylistCode,
                            String isSingalSliderVideo, String singalSliderVideoURL,
                            String maxRecords, String appName) {
        this.appImage = appImage;
        this.isSliderRedirection = isSliderRedirection;
        this.sliderRedirectionCode = sliderRedirectionCode;
        this.isSliderPlaylist = isSliderPlaylist;
        this.sliderPlaylistCode = sliderPlaylistCode;
        this.isSingalSliderVideo = isSingalSliderVideo;
        this.singalSliderVideoURL = singalSliderVideoURL;
        this.maxRecords = maxRecords;
        this.appName = appName;
    }
}
