/*
 * Turns one YouTube Data API page into a VideoList. GetWebService fetches the URL, and an API
 * error object, an I/O failure or a JSON failure ends in null with Error set. Otherwise each item
 * with a video id becomes a Video, marked liked from the local database, and one redirection app
 * from the feed is appended per page in turn. setParsingMethod must run first, since it supplies
 * the context for the database and chooses where ids are read.
 */
package com.pelvolor.oldhindisongs.appwebservice;

import android.content.Context;

import com.pelvolor.oldhindisongs.TabsActivity;
import com.pelvolor.oldhindisongs.datamodel.RedirectionModel;
import com.pelvolor.oldhindisongs.datamodel.Video;
import com.pelvolor.oldhindisongs.datamodel.VideoList;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads one page of a YouTube Data API v3 playlistItems or search answer. Failures are not thrown:
 * callWebService returns null and leaves the message in Error.
 */
public class YoutubeSearch {
    /** Turns through TabsActivity.arrayListRedirectionForVideos, one entry per page. */
    private static int redirectionIndex;

    /**
     * Message of the last failure, reset to null at the start of each call.
     */
    public String Error;
    /**
     * Any value other than "playlist" (in any letter case) reads ids as search results do.
     */
    private String parsingMethod = "search";
    private Context context;

    public void setParsingMethod(String parsingMethod, Context context) {
        this.parsingMethod = parsingMethod;
        this.context = context;
    }

    /**
     * One VideoList: the page's videos, then one redirection row when the feed has any, and the
     * page's nextPageToken (null on the last page).
     */
    public ArrayList<VideoList> callWebService(String url) {
        Error = null;
        try {
            // GetWebService returns the error body for HTTP errors, so an API error page still
            // parses here and is caught by the "error" check below.
            JSONObject page = new JSONObject(new GetWebService().callWebService(url, null));
            JSONObject error = page.optJSONObject("error");
            if (error != null) {
                Error = error.optString("message", "Unable to load the videos.");
                return null;
            }
            Set<String> liked = likedVideoIds();
            boolean playlist = "playlist".equalsIgnoreCase(parsingMethod);
            ArrayList<Video> videos = new ArrayList<>();
            JSONArray items = page.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.optJSONObject("snippet");
                // Search answers also hold channels and playlists, which have no id.videoId.
                JSONObject idHolder = playlist ? snippet.optJSONObject("resourceId") : item.optJSONObject("id");
                String videoId = idHolder == null ? "" : idHolder.optString("videoId");
                if (videoId.isEmpty()) continue;
                // The liked flag is "1" when the id is in the local like table, otherwise "0".
                videos.add(new Video(videoId, snippet.optString("title"), "", "0",
                        liked.contains(videoId) ? "1" : "0"));
            }
            ArrayList<RedirectionModel> redirections = TabsActivity.arrayListRedirectionForVideos;
            if (redirections != null && !redirections.isEmpty()) {
                // The index is static, so it wraps and continues across pages and instances. With
                // 3 redirections, page four gets entry 0 again.
                if (redirectionIndex >= redirections.size()) redirectionIndex = 0;
                RedirectionModel redirection = redirections.get(redirectionIndex++);
                videos.add(new Video(redirection.appName, redirection.appImage, redirection.sliderRedirectionCode));
            }
            // isNull is true both when the key is missing and when it holds JSON null, so the last
            // page yields null.
            String nextPageToken = page.isNull("nextPageToken") ? null : page.getString("nextPageToken");
            ArrayList<VideoList> result = new ArrayList<>();
            result.add(new VideoList(nextPageToken, videos));
            return result;
        } catch (IOException e) {
            Error = "Error: Internet connection problem.";
        } catch (JSONException e) {
            Error = "Error: Unable to read the video list.";
        }
        return null;
    }

    private Set<String> likedVideoIds() {
        Set<String> ids = new HashSet<>();
        DatabaseHandler db = new DatabaseHandler(context);
        try {
            // The database is closed in finally, even if reading the liked videos throws.
            for (Video video : db.getAllVideosLikeDisLike()) ids.add(video.getVideoId());
        } finally {
            db.close();
        }
        return ids;
    }
}
