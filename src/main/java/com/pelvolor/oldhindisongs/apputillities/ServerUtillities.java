package com.pelvolor.oldhindisongs.apputillities;

/**
 * Addresses of the YouTube services. apiUrl is a plain static field so that a run can point it at
 * another server, as Global.ServiceUrl is.
 */
public class ServerUtillities {
    public static String apiUrl = "https://www.googleapis.com/youtube/v3/";
    public static final String videoThumbUrl = "http://img.youtube.com/vi/";
    public static final String videoShareLink = "https://www.youtube.com/watch?v=";
}
