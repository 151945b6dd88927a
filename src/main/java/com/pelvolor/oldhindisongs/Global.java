/*
 * Collects app-wide constants: server endpoints for registration, the XML web service and image
 * uploads, two app identifier strings, and shared-preference names and keys.
 */
package com.pelvolor.oldhindisongs;

public class Global {
    public static final String SERVER_URL="http://www.mediaserver.example/soa/zimpa_admin/fcm_register.php";
    public static final String appId="59";
    public static final String appNumber="1";
    static public String ServiceUrl = "http://www.mediaserver.example/soa/zimpa_admin/web-service/new-xml-service.php";
    static public String ImageUrl = "http://www.mediaserver.example/soa/zimpa_admin/upload-images/";
    static public String CategoryImageUrl = "http://www.mediaserver.example/soa/zimpa_admin/upload-images/";

    // Shared Preferences data
    public static final String PREFS_NAME = "Revenant_Apps";
    /**
     * Flag read with a default of false from the default shared preferences; RatingAttempt holds
     * the back-press counter for the rating prompt.
     */
    public static final String RatingKey = "RatingKey";
    public static final String RatingAttempt = "RatingAttempt";
}
