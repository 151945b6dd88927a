/*
 * Checks the favourites and "view all" screens by driving the home screen through Robolectric and
 * reading back each intent that a tap starts. The helpers tapIn, open, row and nested find a
 * header or row in the home grid or in one of its nested lists, tap it, and return what the
 * activity started next. The tests share two kinds of state. One is TabsActivity's static category
 * lists and its isFavActOpened flag. The other is the favourites table, which stored() reads back
 * through DatabaseHandler. A heart tap changes the drawable, the stored row and the static list
 * entry together, and home shows the change only after it is paused and resumed.
 */
package com.pelvolor.oldhindisongs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FavouritesTest extends AppHarness {
    /**
     * Heart rows are compared by the drawable resource their image was created from, through
     * heartRes, not by pixels.
     */
    private static final int FAV = R.drawable.button_favourited;
    private static final int UNFAV = R.drawable.button_unfavourited;

    /**
     * isFavActOpened is static, so a heart tap in one test would leave it true for the next.
     * Clearing it here lets the tests assert both its rise and its fall.
     */
    @Before
    public void resetStatics() {
        TabsActivity.isFavActOpened = false;
    }

    @Test // J6: both "View all" headers open their grid under the section title; taps open as on home
    public void viewAllOpensSectionGridAndItems() {
        HomeScreenActivity home = startHome();
        // The featured header sends 0 in viewAllNewOrTrending, and the trending header further
        // down sends 1. One activity class serves both sections.
        Intent intent = tapIn(home, R.id.textViewAllFeature);
        assertEquals(TrendingVideosAllActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("viewAllNewOrTrending", -1));
        // cat_per_rows arrives as the string "2", and it matches the span count the opened grid
        // reports.
        assertEquals("2", intent.getStringExtra("cat_per_rows"));
        assertEquals("stub-key-59", intent.getStringExtra("App_YT_KEY"));
        TrendingVideosAllActivity all = start(TrendingVideosAllActivity.class, intent);
        assertEquals("Featured Songs", text(all));
        RecyclerView list = all.findViewById(R.id.trendingList);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Positions 0, 1 and 2 hold a store link, a single video and a playlist. Each one opens a
        // different destination, which the three opens below check.
        assertEquals(asList("Qawwali Nights", "Raaste Ka Geet", "Evergreen Duets"), allTexts(list));
        assertEquals(STORE + "com.example.qawwalinights", open(all, list, 0).getDataString());
        Intent video = open(all, list, 1);
        assertEquals(VDescriptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Ys6gAp15Ov4", video.getStringExtra("videoId"));
        assertEquals("stub-key-59", video.getStringExtra("APPYTKEY"));
        Intent playlist = open(all, list, 2);
        assertEquals(MainActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLduets01", playlist.getStringExtra("PlayListCode"));
        assertEquals("stub-key-59", playlist.getStringExtra("App_YT_KEY"));

        intent = tapIn(home, R.id.textViewAll);
        assertEquals(1, intent.getIntExtra("viewAllNewOrTrending", -1));
        TrendingVideosAllActivity trending = start(TrendingVideosAllActivity.class, intent);
        assertEquals("Trending Now", text(trending));
        list = trending.findViewById(R.id.trendingList);
        assertEquals(asList("Retro Lyrics App", "Pahadon Ki Pukaar"), allTexts(list));
        assertEquals(STORE + "com.example.retrolyrics", open(trending, list, 0).getDataString());
        video = open(trending, list, 1);
        assertEquals(VDescriptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Tj0kLb57Cn8", video.getStringExtra("videoId"));
    }

    @Test // J6: the view-all menu opens liked videos and favourite categories; back from the latter, a grid tap opens its own item
    public void viewAllMenuOpensLikedAndFavouritesThenTapsStillOpen() {
        HomeScreenActivity home = startHome();
        // The controller is kept so this screen's lifecycle can be stepped by hand when the
        // favourites screen opens over it.
        ActivityController<TrendingVideosAllActivity> controller = launch(TrendingVideosAllActivity.class, tapIn(home, R.id.textViewAll));
        TrendingVideosAllActivity all = controller.get();
        assertEquals(LikedVideosActivity.class.getName(), menu(all, R.id.likedvids).getComponent().getClassName());
        Intent favourites = menu(all, R.id.favcat);
        assertEquals(FavCategoriesActivity.class.getName(), favourites.getComponent().getClassName());
        // Going forward in the same order Android uses: view all pauses, favourites is created,
        // and only then view all stops.
        controller.pause();
        ActivityController<FavCategoriesActivity> fav = launch(FavCategoriesActivity.class, favourites);
        controller.stop();
        // Back, as Android runs it: the favourites screen pauses, view all comes back, the favourites screen goes.
        fav.pause();
        controller.restart().resume();
        fav.stop().destroy();
        idle();
        // Position 1 of the trending list is the Pahadon Ki Pukaar video. Its id shows the tap
        // still reaches the right item after the screen came back.
        Intent video = open(all, all.findViewById(R.id.trendingList), 1);
        assertEquals(VDescriptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Tj0kLb57Cn8", video.getStringExtra("videoId"));
    }

    @Test // J7: home hearts store favourites; the favourites screen lists and opens them, its heart removes them and home follows
    public void homeHeartsFillFavouritesAndRemovalFollowsHome() {
        // Home is launched through a controller so it can be paused and resumed later, and that
        // refresh is what makes its hearts follow the store.
        ActivityController<HomeScreenActivity> controller = launchHome();
        HomeScreenActivity home = controller.get();
        // With nothing stored yet, the favourites screen shows its not-found text.
        FavCategoriesActivity none = start(FavCategoriesActivity.class, drawer(home, R.id.favcat));
        assertEquals(View.VISIBLE, none.findViewById(R.id.notextfound).getVisibility());
        // Home resumes as it would after the user comes back from the favourites screen, before
        // any heart is tapped.
        controller.pause().resume();
        idle();

        RecyclerView grid = home.findViewById(R.id.categoriesList);
        // Rows are found by title through the static lists, not by fixed positions. The featured
        // and trending items sit in nested lists, on the home rows with view codes 3 and 4.
        int rafi = indexOf(TabsActivity.completeList, "Rafi Classics");
        int raaste = indexOf(TabsActivity.completeFeatureList, "Raaste Ka Geet");
        int pahadon = indexOf(TabsActivity.completeTrandingList, "Pahadon Ki Pukaar");
        heart(row(grid, rafi)).performClick();
        heart(row(nested(grid, 3, R.id.featureList), raaste)).performClick();
        heart(row(nested(grid, 4, R.id.trendingList), pahadon)).performClick();
        assertEquals(FAV, heartRes(row(grid, rafi)));
        assertEquals(FAV, heartRes(row(nested(grid, 3, R.id.featureList), raaste)));
        assertEquals(FAV, heartRes(row(nested(grid, 4, R.id.trendingList), pahadon)));
        Map<String, Category> stored = stored();
        // stored() keeps the table's order, so the ids come out as 401, 202, 301, matching the
        // order of the three taps.
        assertEquals(asList("401", "202", "301"), List.copyOf(stored.keySet()));
        // A playlist entry is stored with FeatureOrTrending "0" and its playlist code. Video
        // entries get "1" and keep their video id in the trending URL field.
        assertEquals("0", stored.get("401").getFeatureOrTrending());
        assertEquals("PLrafi0001", stored.get("401").getPlayListCode());
        assertEquals("1", stored.get("202").getFeatureOrTrending());
        assertEquals("Ys6gAp15Ov4", stored.get("202").getTrendingVideoURL());
        assertEquals("1", stored.get("301").getFeatureOrTrending());
        assertEquals("Tj0kLb57Cn8", stored.get("301").getTrendingVideoURL());

        // A fresh favourites screen is started after the taps, so it lists what the table now
        // holds.
        FavCategoriesActivity fav = start(FavCategoriesActivity.class, drawer(home, R.id.favcat));
        RecyclerView favList = fav.findViewById(R.id.favList);
        assertEquals(asList("Rafi Classics", "Raaste Ka Geet", "Pahadon Ki Pukaar"), allTexts(favList));
        assertEquals(View.GONE, fav.findViewById(R.id.notextfound).getVisibility());
        // Row 0 is the playlist favourite and row 2 is a video favourite. They open MainActivity
        // and VDescriptionActivity respectively.
        Intent playlist = open(fav, favList, 0);
        assertEquals(MainActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLrafi0001", playlist.getStringExtra("PlayListCode"));
        assertEquals("stub-key-59", playlist.getStringExtra("App_YT_KEY"));
        Intent video = open(fav, favList, 2);
        assertEquals(VDescriptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Tj0kLb57Cn8", video.getStringExtra("videoId"));

        // Removing row 0 shifts the next favourite up into row 0. The two further taps on row 0
        // therefore empty the list: three taps remove three entries.
        heart(row(favList, 0)).performClick();
        assertEquals(asList("Raaste Ka Geet", "Pahadon Ki Pukaar"), allTexts(favList));
        assertEquals(asList("202", "301"), List.copyOf(stored().keySet()));
        heart(row(favList, 0)).performClick();
        heart(row(favList, 0)).performClick();
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, fav.findViewById(R.id.notextfound).getVisibility());
        // Removal from the favourites screen also resets the matching entries in all three static
        // lists to "0".
        assertEquals("0", TabsActivity.completeList.get(rafi).getCategoryFavOrUnFav());
        assertEquals("0", TabsActivity.completeFeatureList.get(raaste).getCategoryFavOrUnFav());
        assertEquals("0", TabsActivity.completeTrandingList.get(pahadon).getCategoryFavOrUnFav());
        // The flag is still raised after the removals, and home's resume clears it, as the final
        // assert shows.
        assertTrue(TabsActivity.isFavActOpened);

        controller.pause().resume();
        idle();
        assertEquals(UNFAV, heartRes(row(grid, rafi)));
        assertEquals(UNFAV, heartRes(row(nested(grid, 3, R.id.featureList), raaste)));
        assertEquals(UNFAV, heartRes(row(nested(grid, 4, R.id.trendingList), pahadon)));
        assertFalse(TabsActivity.isFavActOpened);
    }

    @Test // J7: the view-all heart adds or removes the favourite, mirrors it into TabsActivity's list, and home follows
    public void viewAllHeartStoresAndMirrors() {
        ActivityController<HomeScreenActivity> controller = launchHome();
        HomeScreenActivity home = controller.get();
        TrendingVideosAllActivity featured = start(TrendingVideosAllActivity.class, tapIn(home, R.id.textViewAllFeature));
        RecyclerView list = featured.findViewById(R.id.trendingList);
        int evergreen = indexOf(TabsActivity.completeFeatureList, "Evergreen Duets");
        heart(row(list, evergreen)).performClick();
        assertEquals(FAV, heartRes(row(list, evergreen)));
        // Evergreen Duets is stored under id 201 as a playlist entry: FeatureOrTrending "0" with
        // its playlist code.
        Category stored = stored().get("201");
        assertEquals("0", stored.getFeatureOrTrending());
        assertEquals("PLduets01", stored.getPlayListCode());
        assertEquals("1", TabsActivity.completeFeatureList.get(evergreen).getCategoryFavOrUnFav());
        assertTrue(TabsActivity.isFavActOpened);
        // A second tap on the same heart undoes the first, emptying the table and setting the list
        // entry back to "0".
        heart(row(list, evergreen)).performClick();
        assertEquals(UNFAV, heartRes(row(list, evergreen)));
        assertTrue(stored().isEmpty());
        assertEquals("0", TabsActivity.completeFeatureList.get(evergreen).getCategoryFavOrUnFav());

        TrendingVideosAllActivity trending = start(TrendingVideosAllActivity.class, tapIn(home, R.id.textViewAll));
        list = trending.findViewById(R.id.trendingList);
        int pahadon = indexOf(TabsActivity.completeTrandingList, "Pahadon Ki Pukaar");
        heart(row(list, pahadon)).performClick();
        stored = stored().get("301");
        assertEquals("1", stored.getFeatureOrTrending());
        assertEquals("Tj0kLb57Cn8", stored.getTrendingVideoURL());
        assertEquals("1", TabsActivity.completeTrandingList.get(pahadon).getCategoryFavOrUnFav());
        // Pausing and resuming home lets its nested trending row pick up the heart that was set on
        // the view-all screen.
        controller.pause().resume();
        idle();
        RecyclerView grid = home.findViewById(R.id.categoriesList);
        assertEquals(FAV, heartRes(row(nested(grid, 4, R.id.trendingList), pahadon)));
    }

    /**
     * Finds a header such as a "View all" link by view id inside the home grid, taps it, and
     * returns the intent home started after idling.
     */
    private static Intent tapIn(HomeScreenActivity home, int id) {
        RecyclerView grid = home.findViewById(R.id.categoriesList);
        // The result is discarded; the call is made only for its effect on the grid before
        // findViewById searches it.
        allTexts(grid);
        grid.findViewById(id).performClick();
        idle();
        return nextStarted(home);
    }

    /**
     * Rows in the view-all, trending and favourites lists all use the viewallLayOut id as their
     * tap target, so one helper opens any of them.
     */
    private static Intent open(Activity activity, RecyclerView list, int position) {
        row(list, position).findViewById(R.id.viewallLayOut).performClick();
        idle();
        return nextStarted(activity);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no holder, which would
     * throw here. allTexts is run on the list first.
     */
    private static View row(RecyclerView list, int position) {
        allTexts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the nested list on the first home row whose category view code equals viewCode, for
     * example 3 for the featured list. This depends on completeList index i being grid adapter
     * position i.
     */
    private static RecyclerView nested(RecyclerView grid, int viewCode, int id) {
        for (int i = 0; i < TabsActivity.completeList.size(); i++) {
            if (TabsActivity.completeList.get(i).getCategoryIsSingleVideo() == viewCode) {
                return row(grid, i).findViewById(id);
            }
        }
        // Fails the test when no category in completeList has the asked view code.
        throw new AssertionError("no row " + viewCode);
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textViewFeatureHeading)).getText().toString();
    }

    private static ImageView heart(View row) {
        return row.findViewById(R.id.image_Unfav);
    }

    /**
     * Robolectric's shadow reports the resource id the drawable was inflated from, which is
     * compared with FAV or UNFAV.
     */
    private static int heartRes(View row) {
        return shadowOf(heart(row).getDrawable()).getCreatedFromResId();
    }

    /**
     * A new DatabaseHandler is made on each call, so the map always reflects the table at that
     * moment.
     */
    private static Map<String, Category> stored() {
        Map<String, Category> byId = new LinkedHashMap<>();
        // Keyed by item id. A repeated id would overwrite the earlier entry's value but keep its
        // first position in the LinkedHashMap.
        for (Category c : new DatabaseHandler(context()).getAllFavUnFav()) byId.put(c.getitem_id(), c);
        return byId;
    }
}
