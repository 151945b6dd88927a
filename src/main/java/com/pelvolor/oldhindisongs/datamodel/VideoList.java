package com.pelvolor.oldhindisongs.datamodel;

import java.util.ArrayList;

/**
 * One page of a video listing, with the token of the next page (null or "" after the last page).
 */
public class VideoList {
    private String nextPageToken;
    private ArrayList<Video> videoList;

    public VideoList(String nextPageToken, ArrayList<Video> videoList) {
        this.nextPageToken = nextPageToken;
        this.videoList = videoList;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<Video> getVideoList() {
        return videoList;
    }
}
