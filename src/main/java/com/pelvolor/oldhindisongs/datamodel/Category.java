/*
 * Keeps one feed element as plain strings plus one int view code, with a getter and a setter for
 * most fields and no checking or parsing, so every meaning the values carry lives in the callers.
 * The 11-argument constructor is the shape DatabaseHandler writes to and reads back from its
 * favourites table. It sets only those eleven values, so the flags, redirection packages, featured
 * codes, key and sort order of a favourite read back from the database stay "", and its view code
 * stays 0.
 */
package com.pelvolor.oldhindisongs.datamodel;

/**
 * One element of the app's feed: a category tile, a featured or trending item, a slider or header
 * row of the home grid, or a favourite read back from the database. Every String starts as "" so
 * that a row filled only in part never gives null to the callers' equals checks.
 */
public class Category {
    /**
     * The key DatabaseHandler stores favourites under, so two objects with the same id share one
     * favourites row and deleting either removes it.
     */
    private String item_id = "";
    private String name = "";
    private String categoryContent = "";
    private String image = "";
    private String playListCode = "";
    private String keyword = "";
    private String isPlayList = "";
    private String categoryFavOrUnFav = "";
    /**
     * No setter exists for this field: only the 11-argument constructor assigns it, so an object
     * built with the other two constructors always returns "" from getFeatureOrTrending.
     */
    private String featureOrTrending = "";
    /**
     * In a favourite this holds the video code; DatabaseHandler stores it in its video_code
     * column.
     */
    private String trendingVideoURL = "";
    private String maxRecords = "";
    /**
     * This field and every one below it are outside the favourites table, so none of them survives
     * a save and reload through DatabaseHandler.
     */
    private String appYtKey = "";
    private String isActive = "";
    private String isRedirect = "";
    private String redirectPackageID = "";
    private String isSingalVideo = "";
    private String singleVideoID = "";
    private String sortOrder = "";
    private String featuredPlaylistCode = "";
    private String isFeaturedPlaylist = "";
    private String isFeaturedSingalVideo = "";
    private String featuredSingalVideoCode = "";
    private String featuredSingalRedirectionPackage = "";
    private String trendingRedirectionPackage = "";

    /**
     * The home grid's view code: 0 slider, 2 featured header, 3 featured row, 4 trending row, 5
     * category header, 6 grid category, 7 single video.
     */
    private int categoryIsSingleVideo;

    /**
     * Every String stays "" and the view code 0 until a setter changes it.
     */
    public Category() {
    }

    public Category(String item_id) {
        // Only the id is set; all other fields keep their defaults, which is enough for a lookup
        // or delete by id.
        this.item_id = item_id;
    }

    /**
     * The row stored as a favourite. featureOrTrending is the single-video flag ("0" opens the
     * list, "1" the video) and trendingVideoURL the video code.
     */
    public Category(String item_id, String name, String categoryContent, String image,
                    String playListCode, String keyword, String isPlayList,
                    String categoryFavOrUnFav, String featureOrTrending, String trendingVideoURL,
                    String maxRecords) {
        // The parameter order is the column order DatabaseHandler relies on (CATEGORY_COLUMNS, and
        // cursor indexes 0 to 10 in getAllFavUnFav). As all eleven are Strings, swapping two would
        // still compile but would store and read back values in each other's columns.
        this.item_id = item_id;
        this.name = name;
        this.categoryContent = categoryContent;
        this.image = image;
        this.playListCode = playListCode;
        this.keyword = keyword;
        this.isPlayList = isPlayList;
        // Stored as given; for a favourite this is the state the screens compare, "0" or "1".
        this.categoryFavOrUnFav = categoryFavOrUnFav;
        this.featureOrTrending = featureOrTrending;
        this.trendingVideoURL = trendingVideoURL;
        this.maxRecords = maxRecords;
    }

    public String getitem_id() {
        return item_id;
    }

    public void setitem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryContent() {
        return categoryContent;
    }

    public void setCategoryContent(String categoryContent) {
        this.categoryContent = categoryContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlayListCode() {
        return playListCode;
    }

    public void setPlayListCode(String playListCode) {
        this.playListCode = playListCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getIsPlayList() {
        return isPlayList;
    }

    public void setIsPlayList(String isPlayList) {
        this.isPlayList = isPlayList;
    }

    public String getCategoryFavOrUnFav() {
        return categoryFavOrUnFav;
    }

    public void setCategoryFavOrUnFav(String categoryFavOrUnFav) {
        this.categoryFavOrUnFav = categoryFavOrUnFav;
    }

    /**
     * For a favourite this is the single-video flag: "0" opens the list, "1" plays the video in
     * trendingVideoURL.
     */
    public String getFeatureOrTrending() {
        return featureOrTrending;
    }

    public String getTrendingVideoURL() {
        return trendingVideoURL;
    }

    public void setTrendingVideoURL(String trendingVideoURL) {
        this.trendingVideoURL = trendingVideoURL;
    }

    public String getMaxRecords() {
        return maxRecords;
    }

    public void setMaxRecords(String maxRecords) {
        this.maxRecords = maxRecords;
    }

    /**
     * Returns the appYtKey field; it is not saved with a favourite, so a reloaded favourite
     * returns "".
     */
    public String getAPPYTKEY() {
        return appYtKey;
    }

    public void setAPPYTKEY(String appYtKey) {
        this.appYtKey = appYtKey;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsRedirect() {
        return isRedirect;
    }

    public void setIsRedirect(String isRedirect) {
        this.isRedirect = isRedirect;
    }

    public String getRedirectPackageID() {
        return redirectPackageID;
    }

    public void setRedirectPackageID(String redirectPackageID) {
        this.redirectPackageID = redirectPackageID;
    }

    public String getIsSingalVideo() {
        return isSingalVideo;
    }

    public void setIsSingalVideo(String isSingalVideo) {
        this.isSingalVideo = isSingalVideo;
    }

    public String getSingleVideoID() {
        return singleVideoID;
    }

    public void setSingleVideoID(String singleVideoID) {
        this.singleVideoID = singleVideoID;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getFeaturedPlaylistCode() {
        return featuredPlaylistCode;
    }

    public void setFeaturedPlaylistCode(String featuredPlaylistCode) {
        this.featuredPlaylistCode = featuredPlaylistCode;
    }

    public String getIsFeaturedPlaylist() {
        return isFeaturedPlaylist;
    }

    public void setIsFeaturedPlaylist(String isFeaturedPlaylist) {
        this.isFeaturedPlaylist = isFeaturedPlaylist;
    }

    public String getIsFeaturedSingalVideo() {
        return isFeaturedSingalVideo;
    }

    public void setIsFeaturedSingalVideo(String isFeaturedSingalVideo) {
        this.isFeaturedSingalVideo = isFeaturedSingalVideo;
    }

    public String getFeaturedSingalVideoCode() {
        return featuredSingalVideoCode;
    }

    public void setFeaturedSingalVideoCode(String featuredSingalVideoCode) {
        this.featuredSingalVideoCode = featuredSingalVideoCode;
    }

    public String getFeaturedSingalRedirectionPackage() {
        return featuredSingalRedirectionPackage;
    }

    public void setFeaturedSingalRedirectionPackage(String featuredSingalRedirectionPackage) {
        this.featuredSingalRedirectionPackage = featuredSingalRedirectionPackage;
    }

    public String getTrendingRedirectionPackage() {
        return trendingRedirectionPackage;
    }

    public void setTrendingRedirectionPackage(String trendingRedirectionPackage) {
        this.trendingRedirectionPackage = trendingRedirectionPackage;
    }

    /**
     * An object whose view code was never set returns 0, the slider code; this includes every
     * favourite rebuilt by DatabaseHandler's 11-argument constructor call.
     */
    public int getCategoryIsSingleVideo() {
        return categoryIsSingleVideo;
    }

    /**
     * Any int is kept unchecked; only 0, 2, 3, 4, 5, 6 and 7 carry a meaning in the field's
     * comment.
     */
    public void setCategoryIsSingleVideo(int categoryIsSingleVideo) {
        this.categoryIsSingleVideo = categoryIsSingleVideo;
    }
}
