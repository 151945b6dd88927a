package com.pelvolor.oldhindisongs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.datamodel.Video;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private DatabaseHandler db;

    @Before
    public void open() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test // a favourite reads back with its eleven values; flag and code come back as getFeatureOrTrending/getTrendingVideoURL
    public void favouriteReadsBackAsStored() {
        db.addCategoryFav_UnFav(new Category("401", "Rafi Classics", "Timeless songs.", "http://img/rafi.png",
                "PLrafi0001", "rafi", "true", "1", "0", "", "5"));
        db.addCategoryFav_UnFav(new Category("301", "Pahadon Ki Pukaar", "", "http://img/t1.png",
                "", "", "", "1", "1", "Tj0kLb57Cn8", ""));
        List<Category> all = db.getAllFavUnFav();
        assertEquals(2, all.size());
        assertEquals(asList("401", "Rafi Classics", "Timeless songs.", "http://img/rafi.png", "PLrafi0001", "rafi",
                "true", "1", "0", "", "5"), values(all.get(0)));
        assertEquals("1", all.get(1).getFeatureOrTrending());
        assertEquals("Tj0kLb57Cn8", all.get(1).getTrendingVideoURL());
    }

    @Test // deleting by key removes just that row, counts follow, and storing a key twice keeps one row
    public void deleteAndReplaceKeepOneRowPerKey() {
        db.addCategoryFav_UnFav(new Category("401", "Rafi Classics", "", "", "PLrafi0001", "", "true", "1", "0", "", "5"));
        db.addCategoryFav_UnFav(new Category("202", "Raaste Ka Geet", "", "", "", "", "false", "1", "1", "Ys6gAp15Ov4", ""));
        db.addCategoryFav_UnFav(new Category("401", "Rafi Hits", "", "", "PLrafi0001", "", "true", "1", "0", "", "5"));
        assertEquals(2, db.getFavUnfavCategoriesCount());
        assertEquals("Rafi Hits", db.getAllFavUnFav().stream().filter(c -> c.getitem_id().equals("401"))
                .findFirst().get().getName());
        db.deleteFavUnFaveCategories(new Category("401"));
        assertEquals(1, db.getFavUnfavCategoriesCount());
        assertEquals("202", db.getAllFavUnFav().get(0).getitem_id());

        db.addCVideos_Like_DisLike(new Video("Qm4TzLa81Xc", "Chandni Ke Saaye", "http://img/q.jpg", "0", "1"));
        db.addCVideos_Like_DisLike(new Video("Hr7_pWk29Ns", "Baarish Ki Dhun", "http://img/h.jpg", "0", "1"));
        db.addCVideos_Like_DisLike(new Video("Qm4TzLa81Xc", "Chandni Ke Saaye", "http://img/q.jpg", "0", "1"));
        assertEquals(2, db.getVideoLikeCount());
        db.deleteVideoLike(new Video("Qm4TzLa81Xc"));
        assertEquals(1, db.getVideoLikeCount());
        assertEquals("Hr7_pWk29Ns", db.getAllVideosLikeDisLike().get(0).getVideoId());
        assertEquals(1, db.getFavUnfavCategoriesCount());
    }

    @Test // a liked video reads back as a playable ("0") row marked liked ("1")
    public void likedVideoReadsBackPlayableAndLiked() {
        db.addCVideos_Like_DisLike(new Video("Tj0kLb57Cn8", "Pahadon Ki Pukaar - Rafi solo", "http://img/t.jpg", "0", "1"));
        Video liked = db.getAllVideosLikeDisLike().get(0);
        assertEquals(asList("Tj0kLb57Cn8", "Pahadon Ki Pukaar - Rafi solo", "http://img/t.jpg", "0", "1"),
                asList(liked.getVideoId(), liked.getVideoTitle(), liked.getVideoImageURL(),
                        liked.getIsRedirection(), liked.getVideoLikeDisLike()));
    }

    private static List<String> values(Category c) {
        return asList(c.getitem_id(), c.getName(), c.getCategoryContent(), c.getImage(),
                c.getPlayListCode(), c.getKeyword(), c.getIsPlayList(), c.getCategoryFavOrUnFav(),
                c.getFeatureOrTrending(), c.getTrendingVideoURL(), c.getMaxRecords());
    }
}
