/*
 * Stores favourite categories and liked videos as rows of text in SQLite, one table each, built
 * from the column arrays below. An add call lines the object's getters up with its column array
 * and hands both to replace, which fills ContentValues by index and inserts with CONFLICT_REPLACE.
 * The list calls read those columns back by index into the matching constructor, in rowid order.
 * The delete calls match on the key column alone, and the count calls ask SQLite for the number of
 * rows. Each helper opens its own database handle and closes it before returning.
 */
package com.pelvolor.oldhindisongs.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.datamodel.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite categories and the liked videos. Each table is keyed by its id, so adding an id
 * that is already stored replaces its row. Every method closes the database when done, so a
 * caller that forgets close() leaks nothing.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade, which drops both tables, so every stored favourite and like
     * would be lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favouritesManager.db";

    private static final String TABLE_FAV_CATEGORIES = "fav_categories";
    /**
     * The primary key of the favourites table and the only column delete matches on.
     */
    private static final String KEY_ITEM_ID = "item_id";
    /**
     * In the order of the 11-argument Category constructor; the item id is the key.
     */
    private static final String[] CATEGORY_COLUMNS = {KEY_ITEM_ID, "name", "category_content",
            "image", "playlist_code", "keyword", "is_playlist", "fav_or_unfav", "single_video_flag",
            "video_code", "max_records"};

    private static final String TABLE_LIKED_VIDEOS = "liked_videos";
    /**
     * The primary key of the liked videos table and the only column delete matches on.
     */
    private static final String KEY_VIDEO_ID = "video_id";
    /**
     * In the order of the 5-argument Video constructor; the video id is the key.
     */
    private static final String[] VIDEO_COLUMNS = {KEY_VIDEO_ID, "video_title", "video_image_url",
            "is_redirection", "like_dislike"};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For CATEGORY_COLUMNS this gives "CREATE TABLE fav_categories (item_id TEXT PRIMARY KEY,
        // name TEXT NOT NULL, ..., max_records TEXT NOT NULL)".
        db.execSQL(createTable(TABLE_FAV_CATEGORIES, CATEGORY_COLUMNS));
        db.execSQL(createTable(TABLE_LIKED_VIDEOS, VIDEO_COLUMNS));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_CATEGORIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIKED_VIDEOS);
        // The tables are dropped first because onCreate uses a plain CREATE TABLE, which fails on
        // a table that still exists.
        onCreate(db);
    }

    public void addCategoryFav_UnFav(Category category) {
        // The order must match CATEGORY_COLUMNS, since replace pairs values[i] with columns[i];
        // getFeatureOrTrending lands in single_video_flag and getTrendingVideoURL in video_code.
        // The ten non-key columns are NOT NULL, so none of these getters may return null here.
        String[] values = {category.getitem_id(), category.getName(),
                category.getCategoryContent(), category.getImage(), category.getPlayListCode(),
                category.getKeyword(), category.getIsPlayList(), category.getCategoryFavOrUnFav(),
                category.getFeatureOrTrending(), category.getTrendingVideoURL(),
                category.getMaxRecords()};
        replace(TABLE_FAV_CATEGORIES, CATEGORY_COLUMNS, values);
    }

    public void deleteFavUnFaveCategories(Category category) {
        // Only the item id is used, so any Category carrying that id removes the row; an id not
        // stored deletes nothing.
        delete(TABLE_FAV_CATEGORIES, KEY_ITEM_ID, category.getitem_id());
    }

    /**
     * Every stored favourite, oldest first, with all eleven values set.
     */
    public List<Category> getAllFavUnFav() {
        List<Category> categories = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by rowid lists rows in the order they were stored.
        Cursor cursor = db.query(TABLE_FAV_CATEGORIES, CATEGORY_COLUMNS, null, null, null, null,
                "rowid");
        try {
            while (cursor.moveToNext()) {
                // Indexes 0 to 10 follow CATEGORY_COLUMNS because the query asked for the columns
                // in that order, which is also the constructor's parameter order.
                categories.add(new Category(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10)));
            }
        } finally {
            // Inside finally so the cursor and database close even when reading a row throws.
            cursor.close();
            db.close();
        }
        return categories;
    }

    public int getFavUnfavCategoriesCount() {
        return count(TABLE_FAV_CATEGORIES);
    }

    public void addCVideos_Like_DisLike(Video video) {
        String[] values = {video.getVideoId(), video.getVideoTitle(), video.getVideoImageURL(),
                video.getIsRedirection(), video.getVideoLikeDisLike()};
        // values follows VIDEO_COLUMNS, so like_dislike receives getVideoLikeDisLike.
        replace(TABLE_LIKED_VIDEOS, VIDEO_COLUMNS, values);
    }

    public void deleteVideoLike(Video video) {
        delete(TABLE_LIKED_VIDEOS, KEY_VIDEO_ID, video.getVideoId());
    }

    /**
     * Every liked video, oldest first, with its five values as stored.
     */
    public List<Video> getAllVideosLikeDisLike() {
        List<Video> videos = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_LIKED_VIDEOS, VIDEO_COLUMNS, null, null, null, null,
                "rowid");
        try {
            while (cursor.moveToNext()) {
                // Indexes 0 to 4 follow VIDEO_COLUMNS and the 5-argument Video constructor.
                videos.add(new Video(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return videos;
    }

    public int getVideoLikeCount() {
        return count(TABLE_LIKED_VIDEOS);
    }

    private static String createTable(String table, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + columns[0]
                + " TEXT PRIMARY KEY");
        // The loop starts at 1 because column 0 was already written as the key.
        for (int i = 1; i < columns.length; i++) {
            sql.append(", ").append(columns[i]).append(" TEXT NOT NULL");
        }
        return sql.append(")").toString();
    }

    /**
     * Inserts the row, replacing any row with the same key.
     */
    private void replace(String table, String[] columns, String[] values) {
        ContentValues row = new ContentValues();
        // values must hold at least as many entries as columns, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        SQLiteDatabase db = getWritableDatabase();
        // With CONFLICT_REPLACE a row with the same key is removed before the insert, so liking
        // one video twice leaves a single row holding the second call's values.
        db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    private void delete(String table, String keyColumn, String key) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(table, keyColumn + " = ?", new String[]{key});
        db.close();
    }

    private int count(String table) {
        SQLiteDatabase db = getReadableDatabase();
        // queryNumEntries returns a long; the cast to int keeps small counts unchanged.
        int count = (int) DatabaseUtils.queryNumEntries(db, table);
        db.close();
        return count;
    }
}
