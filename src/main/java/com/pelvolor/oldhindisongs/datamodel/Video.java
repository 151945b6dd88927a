package com.pelvolor.oldhindisongs.datamodel;

import android.net.Uri;

/**
 * One row of a video list: a playable video (isRedirection "0") or a redirection to an app's store
 * page (isRedirection "1"), which shows only its name and image. videoLikeDisLike is "1" for a
 * liked video and "0" otherwise.
 */
public class Video {
    private String videoId = "";
    private String videoTitle = "";
    private String videoImageURL = "";
    private String isRedirection = "";
    private String videoLikeDisLike = "";
    private String redirectionName = "";
    private String redirectionImage = "";
    private Uri redirectionURL;

    public Video(String videoId) {
        this.videoId = videoId;
    }

    public Video(String videoId, String videoTitle, String videoImageURL, String isRedirection,
                 String videoLikeDisLike) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoImageURL = videoImageURL;
        this.isRedirection = isRedirection;
        this.videoLikeDisLike = videoLikeDisLike;
    }

    /**
     * A redirection row: tapping it opens redirectionURL.
     */
    public Video(String redirectionName, String redirectionImage, Uri redirectionURL) {
        this.isRedirection = "1";
        this.redirectionName = redirectionName;
        this.redirectionImage = redirectionImage;
        this.redirectionURL = redirectionURL;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoImageURL() {
        return videoImageURL;
    }

    public String getIsRedirection() {
        return isRedirection;
    }

    public String getVideoLikeDisLike() {
        return videoLikeDisLike;
    }

    public void setVideoLikeDisLike(String videoLikeDisLike) {
        this.videoLikeDisLike = videoLikeDisLike;
    }

    public String getRedirectionName() {
        return redirectionName;
    }

    public String getRedirectionImage() {
        return redirectionImage;
    }

    public Uri getRedirectionURL() {
        return redirectionURL;
    }
}
