/*
 * Shows a full grid of either the new (featured) or the trending categories from TabsActivity's
 * shared lists, and decides what a tap does: open a store page, play a single video, open a
 * playlist, or show a full-page ad first. onResume loads banner and interstitial ads from one of
 * several ad libraries, chosen by TabsActivity.whichAdShow; in mode 2 each failure falls back to
 * the next library. After an interstitial, navigation waits for the ad's close or failure
 * callback, which calls openNewActivity. That method reads selectedIndex, viewAllType and
 * isBackPressed, so these must be set before any ad is shown. Favourite toggles write to the
 * database, refresh the row and copy the new state into the shared list.
 */
package com.pelvolor.oldhindisongs;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvolor.oldhindisongs.apputillities.ConnectionDetector;
import com.pelvolor.oldhindisongs.apputillities.Utillities;
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.clicklistener.ViewAllCatClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;
import com.pelvolor.oldhindisongs.listadapters.ViewAll_ItemAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

public class TrendingVideosAllActivity extends AppCompatActivity implements ViewAllCatClickListener.CustomStateViewAllCatClickListener, CategoryFavUnFavListener.CustomStateCategoryFavListener {

    /**
     * Static, so every instance of this activity shares it; when screen ads are off it makes taps
     * alternate between opening the item directly (0 to 1) and showing a full-page ad first (1 to
     * 0).
     */
    private static int isAdTapped = 0;
    ArrayList<Category> categoryList;
    ViewAll_ItemAdapter adapter;
    int columnCount;
    private AdView adView;
    private LinearLayout adsLayout;
    private ConnectionDetector internetCheck;
    /**
     * Position in categoryList of the last tapped item; it is -1 until stateChangedCatVideos sets
     * it, and openNewActivity indexes the list with it.
     */
    int selectedIndex = -1;
    int viewAllType;
    /**
     * Set when a StartApp interstitial is hidden; the next onResume that finds a connection skips
     * reloading ads and clears the flag.
     */
    boolean skipAdOnResume = false;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * When false, every interstitial goes through StartApp. Mode 3 clears it (from the start, also
     * while onResume loads no ads offline), and so does a Facebook interstitial failure in mode 2.
     */
    private boolean isAMInterstialLoaded = TabsActivity.whichAdShow != 3;
    /**
     * Recreated on every loadAdViewG call and stays null in modes 1 and 3, which is why
     * displayInterstitial checks it for null.
     */
    private FullPageAd fullPageAd = null;
    String appYtKey = "";
    private com.facebook.ads.AdView bannerAdViewFB;
    private InterstitialAd interstitialAdFB;

    /**
     * Picks the interstitial for the current mode; navigation then continues in openNewActivity,
     * either at once when no ad is ready or from the ad's close callback.
     */
    private void callFullPage(){

        if (isAMInterstialLoaded) {
            if (TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow == 2) {
                displayInterstitial();
            } else if (TabsActivity.whichAdShow == 1) {
                displayInterstitialFB();
            }
        } else {
            displayInterstitialStartApp();
        }

    }



    /**
     * Splits the spacing between neighbouring cells by column so that, with includeEdge, every
     * column gets the same total inset. With spanCount 3 and spacing 30, columns 0, 1 and 2 get
     * left/right 30/10, 20/20 and 10/30, so each inner gap is 10+20 or 20+10 = 30 and both outer
     * edges are 30. Integer division can drop a pixel when spacing is not a multiple of spanCount.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first row gets a top inset; every other row gets its gap from the
                // bottom inset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer columns get no outer inset: with spanCount 3 and spacing
                // 30 the left/right pairs are 0/20, 10/10 and 20/0, so each inner gap is still 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Every row but the first gets top spacing, so nothing is added above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension scales by the display density and rounding gives whole pixels; 0 dp gives
        // 0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Puts a new Facebook banner in adsLayout in place of whatever banner was there; the previous
     * Facebook banner is destroyed first, because this runs on each resume in mode 1 and as the
     * mode 2 fallback from AdMob.
     */
    private void loadAdViewFB() {

        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        bannerAdViewFB = new com.facebook.ads.AdView(this, TabsActivity.fb_banner, AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        // On error this listener moves to a StartApp banner, in mode 2 only.
        bannerAdViewFB.setAdListener(fbBannerListener);

        // Request an ad
        bannerAdViewFB.loadAd();

    }


    /**
     * Builds a smart-size AdMob banner and, in the same call, a fresh AdMob interstitial, so both
     * are rebuilt on every resume in modes 0 and 2.
     */
    private void loadAdViewG() {

        if (adView != null)
            adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(TabsActivity.am_banner);

        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        adsLayout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The failure listener, which falls back to a Facebook banner, is attached only in mode 2;
        // in mode 0 a failed banner has no fallback.
        if (TabsActivity.whichAdShow == 2) {
            adView.setAdListener(adListenerBannerADMob);
        }

        // Start loading the ad.
        adView.loadAd(adRequest);


        // The listener is set before StartLoadingAds so that a load failure or a close reaches
        // adListenerInterstialADMob.
        fullPageAd = new FullPageAd(this, TabsActivity.am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();

    }

    /**
     * StartApp banner, used in mode 3 and as the last banner fallback in mode 2; removeAllViews
     * drops whatever banner was shown before.
     */
    private void loadAdViewStartApp() {

        Banner ban = new Banner(this);

        adsLayout.removeAllViews();

        adsLayout.addView(ban);

    }

    /**
     * Every ad-close path ends here. After a back press it only finishes; otherwise it builds an
     * intent for the item at selectedIndex. For new (type 0) items a single video wins over a
     * playlist when both flags are "1", and an item with neither flag opens nothing.
     */
    private void openNewActivity(){

        if(isBackPressed){
            finish();
        } else {
            Intent nextPage;
            if (viewAllType == 0) {


                // Both flags are compared with equals("1"), so both must be non-null; any value
                // other than "1" counts as off.
                String isFeaturedSingalVideo = categoryList.get(selectedIndex).getIsFeaturedSingalVideo();
                String isFeaturedPlaylist = categoryList.get(selectedIndex).getIsFeaturedPlaylist();

                //video
                if (isFeaturedSingalVideo.equals("1")) {
                    nextPage = new Intent(TrendingVideosAllActivity.this, VDescriptionActivity.class);
                    nextPage.putExtra("videoTitle", categoryList.get(selectedIndex).getName());
                    nextPage.putExtra("videoId", categoryList.get(selectedIndex).getFeaturedSingalVideoCode());

                    //playlist
                } else if (isFeaturedPlaylist.equals("1")) {
                    // Playlists go to MainActivity with their own set of extras, which passes the
                    // key under App_YT_KEY, and return before the shared extras below, which use
                    // the name APPYTKEY.
                    nextPage = new Intent(TrendingVideosAllActivity.this, MainActivity.class);
                    nextPage.putExtra("Keyword", categoryList.get(selectedIndex).getKeyword());
                    nextPage.putExtra("PlayListCode", categoryList.get(selectedIndex).getFeaturedPlaylistCode());
                    nextPage.putExtra("IsPlayList", "true");
                    nextPage.putExtra("category_content", "");
                    nextPage.putExtra("App_YT_KEY", categoryList.get(selectedIndex).getAPPYTKEY());
                    nextPage.putExtra("max_records", categoryList.get(selectedIndex).getMaxRecords());
                    nextPage.putExtra("whichAdShow", TabsActivity.whichAdShow);

                    nextPage.putExtra("am_banner", TabsActivity.am_banner);
                    nextPage.putExtra("am_interstitial", TabsActivity.am_interstitial);

                    nextPage.putExtra("fb_banner", TabsActivity.fb_banner);
                    nextPage.putExtra("fb_interstitial", TabsActivity.fb_interstitial);

                    startActivity(nextPage);
                    return;
                } else {
                    return;
                }

            } else {

                // Trending items are always single videos; the trending URL is passed as the video
                // id.
                nextPage = new Intent(TrendingVideosAllActivity.this, VDescriptionActivity.class);
                nextPage.putExtra("videoTitle", categoryList.get(selectedIndex).getName());
                nextPage.putExtra("videoId", categoryList.get(selectedIndex).getTrendingVideoURL());
            }



            // Ad unit ids, the ad mode and the item's key are passed to VDescriptionActivity in
            // both video cases.
            nextPage.putExtra("am_banner", TabsActivity.am_banner);
            nextPage.putExtra("am_interstitial", TabsActivity.am_interstitial);

            nextPage.putExtra("fb_banner", TabsActivity.fb_banner);
            nextPage.putExtra("fb_interstitial", TabsActivity.fb_interstitial);

            nextPage.putExtra("whichAdShow", TabsActivity.whichAdShow);

            nextPage.putExtra("APPYTKEY", categoryList.get(selectedIndex).getAPPYTKEY());



            startActivity(nextPage);
        }


    }



    /**
     * Creates a Facebook interstitial and starts loading it, destroying any previous one; this
     * runs on resume in mode 1 and from adListenerInterstialADMob when AdMob fails in mode 2.
     */
    private void loadIntertialFB() {

        if (interstitialAdFB != null)
            interstitialAdFB.destroy();
        interstitialAdFB = new InterstitialAd(this, TabsActivity.fb_interstitial);

        interstitialAdFB.setAdListener(fbInterstitialListener);

        interstitialAdFB.loadAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trending_videos_activity);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        Intent intent = getIntent();
        // cat_per_rows is parsed with Integer.parseInt below, so a missing or non-numeric value
        // throws NumberFormatException.
        String catPerRows = intent.getStringExtra("cat_per_rows");
        appYtKey = intent.getStringExtra("App_YT_KEY");

        //0 - new
        //1 - trending
        viewAllType = intent.getIntExtra("viewAllNewOrTrending", 0);

        TextView heading = (TextView) findViewById(R.id.textViewFeatureHeading);

        // A new list filled from TabsActivity's shared lists; the adapter and every index-based
        // callback use positions in this list.
        categoryList = new ArrayList<Category>();

        if (viewAllType == 0) {
            heading.setText(TabsActivity.sectionOneName);
            categoryList.addAll(TabsActivity.completeFeatureList);
        } else {
            heading.setText(TabsActivity.sectionTwoName);
            categoryList.addAll(TabsActivity.completeTrandingList);
        }

        columnCount = Integer.parseInt(catPerRows);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.trendingList);

        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        adapter = new ViewAll_ItemAdapter(this, categoryList, viewAllType);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(mLayoutManager);
        // With spanCount 1 and 0 dp spacing, every offset GridSpacingItemDecoration computes is 0.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // onResume uses this to skip all ad loading while offline.
        internetCheck = new ConnectionDetector(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Releases the banner and interstitial objects held in fields before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();

        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }

        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each menu id handled here consumes the event; other ids go to the superclass.
        switch(id){

            case R.id.share:
                Utillities.shareIt(TrendingVideosAllActivity.this);
                return true;

            case R.id.rate:
                Utillities.rateThisApps(TrendingVideosAllActivity.this);
                return true;

            case R.id.more:
                Utillities.moreApps(TrendingVideosAllActivity.this);
                return true;

            case R.id.privacy:
                Utillities.privacyPolicy(TrendingVideosAllActivity.this);
                return true;

            case R.id.likedvids:
                startActivity(new Intent(TrendingVideosAllActivity.this, LikedVideosActivity.class));
                return true;

            case R.id.favcat:
                startActivity(new Intent(TrendingVideosAllActivity.this, FavCategoriesActivity.class));
                return true;
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * Read by openNewActivity: true means the ad being closed was shown on back, so closing it
     * finishes this screen instead of opening an item.
     */
    private boolean isBackPressed = false;

    @Override
    public void onBackPressed() {

        // Set before any ad is shown so that the ad's close callback finishes the activity; a
        // later item tap clears it.
        isBackPressed = true;

        // The counter lives in Utillities.overAllCount and is shared. With adsShowenBackCount 2,
        // back presses with the counter at 0 and at 1 just finish and raise it; the press at 2
        // resets it to 0 and shows an interstitial, so an ad comes on every third back press.
        if (TabsActivity.isAdShownOnActivityBack == 1 && TabsActivity.adsShowenBackCount <= Utillities.overAllCount) {

            Utillities.overAllCount = 0;
            if (isAMInterstialLoaded) {
                if (TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow == 2) {
                    displayInterstitial();
                } else if (TabsActivity.whichAdShow == 1) {
                    displayInterstitialFB();
                }
            } else {
                displayInterstitialStartApp();
            }
        } else if (TabsActivity.isAdShownOnActivityBack == 1) {
            Utillities.overAllCount++;
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Passes the activity pause on to the StartApp interstitial object.
        if (startAppAd != null)
            startAppAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This activity receives stateChangedCatVideos and stateChangedFavUnFav through these
        // singletons; registering on every resume registers it again each time it returns to the
        // foreground.
        CategoryFavUnFavListener.getInstance().setListener(this);
        ViewAllCatClickListener.getInstance().setListener(this);

        // Ads load only with a connection; offline, nothing is loaded and the flags keep their
        // values.
        if (internetCheck.isConnectingToInternet()) {
            if (skipAdOnResume == false) {
                // Modes 0 and 2 use AdMob, mode 1 a Facebook banner plus interstitial, mode 3
                // StartApp; any other value loads nothing.
                if (TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow == 2) {
                    loadAdViewG();
                } else if (TabsActivity.whichAdShow == 1) {
                    loadAdViewFB();
                    loadIntertialFB();
                } else if (TabsActivity.whichAdShow == 3) {
                    isAMInterstialLoaded = false;
                    loadAdViewStartApp();
                }
            } else {
                skipAdOnResume = false;
            }
        }

    }

    /**
     * Called when a grid item is tapped. A non-empty redirectPackageID wins, then the redirection
     * package for this list type; either one opens that package's store page with no ad. Only
     * items with neither go down the ad and navigation path.
     */
    @Override
    public void stateChangedCatVideos(int index) {

        selectedIndex = index;
        // Cleared so that an ad closed after this tap opens the item rather than finishing the
        // activity.
        isBackPressed = false;

        String featuredSingalRedirectionPackage = "";

        if (viewAllType == 0) {
            featuredSingalRedirectionPackage = categoryList.get(selectedIndex).getFeaturedSingalRedirectionPackage();
        } else {
            featuredSingalRedirectionPackage = categoryList.get(selectedIndex).getTrendingRedirectionPackage();
        }

        final String redirectPackageID = categoryList.get(selectedIndex).getRedirectPackageID();

        //no redirection app
        if (TextUtils.isEmpty(redirectPackageID)) {

            //no Featured Category List Redirection Package
            if (TextUtils.isEmpty(featuredSingalRedirectionPackage)) {


                // When screen ads are off, the static isAdTapped toggle still shows an ad on every
                // second tap: the first tap opens directly, the second resets the toggle and falls
                // through to callFullPage. When screen ads are on, every tap goes through
                // callFullPage.
                if (TabsActivity.isAdShownOnScreen != 1) {
                    if (isAdTapped != 1) {
                        isAdTapped = 1;
                        openNewActivity();
                        return;
                    } else {
                        isAdTapped = 0;
                    }
                }

                callFullPage();
            } else {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + featuredSingalRedirectionPackage);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        } else {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + redirectPackageID);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);

        }

    }

    /**
     * isFavOrUnFav is the item's current state: "0" adds a favourite and marks it "1", "1" deletes
     * it and marks it "0". Any other value changes nothing in the database and writes an empty
     * state into the shared list. The two list types differ only in which codes go into the stored
     * Category.
     */
    @Override
    public void stateChangedFavUnFav(String isFavOrUnFav, int index, String type) {
        String featuredSingalVideoCodeIndex;
        String favOrUnFavIndex = "";
        if (viewAllType == 0) {
            // For new items the single-video code is stored only when the item is flagged as a
            // single video; otherwise an empty code is stored.
            String isFeaturedSingalVideoIndex = categoryList.get(index).getIsFeaturedSingalVideo();

            if (isFeaturedSingalVideoIndex.equalsIgnoreCase("1")) {
                featuredSingalVideoCodeIndex = categoryList.get(index).getFeaturedSingalVideoCode();
            } else {
                featuredSingalVideoCodeIndex = "";
            }

            if (isFavOrUnFav.equalsIgnoreCase("0")) {
                DatabaseHandler db = new DatabaseHandler(this);
                // The state is set before the Category is built, so the stored record carries "1".
                categoryList.get(index).setCategoryFavOrUnFav("1");
                db.addCategoryFav_UnFav(new Category(categoryList.get(index).getitem_id()
                        , categoryList.get(index).getName(),
                        categoryList.get(index).getCategoryContent(),
                        categoryList.get(index).getImage(),
                        categoryList.get(index).getFeaturedPlaylistCode(),
                        categoryList.get(index).getKeyword(),
                        categoryList.get(index).getIsPlayList(),
                        categoryList.get(index).getCategoryFavOrUnFav(),
                        isFeaturedSingalVideoIndex, featuredSingalVideoCodeIndex,
                        categoryList.get(index).getMaxRecords()));

                adapter.notifyItemChanged(index);
                db.close(); // Closing database connection
                favOrUnFavIndex = "1";
            } else if (isFavOrUnFav.equalsIgnoreCase("1")) {
                DatabaseHandler db = new DatabaseHandler(this);
                // Deletion needs only the item id.
                db.deleteFavUnFaveCategories(new Category(categoryList.get(index).getitem_id()));
                categoryList.get(index).setCategoryFavOrUnFav("0");
                adapter.notifyItemChanged(index);
                db.close(); // Closing database connection
                favOrUnFavIndex = "0";
            }

            // The new state is copied to every entry in the shared feature list with the same id,
            // duplicates included, so TabsActivity's data matches this screen.
            String id = categoryList.get(index).getitem_id();
            for (int i = 0; i < TabsActivity.completeFeatureList.size(); i++) {
                if (id.equals(TabsActivity.completeFeatureList.get(i).getitem_id())) {
                    TabsActivity.completeFeatureList.get(i).setCategoryFavOrUnFav(favOrUnFavIndex);
                }
            }
        } else {
            if (isFavOrUnFav.equalsIgnoreCase("0")) {
                DatabaseHandler db = new DatabaseHandler(this);
                categoryList.get(index).setCategoryFavOrUnFav("1");
                // Trending items store the playlist code, a fixed "1" single-video flag and the
                // trending URL as the video code.
                db.addCategoryFav_UnFav(new Category(categoryList.get(index).getitem_id()
                        , categoryList.get(index).getName(),
                        categoryList.get(index).getCategoryContent(),
                        categoryList.get(index).getImage(),
                        categoryList.get(index).getPlayListCode(),
                        categoryList.get(index).getKeyword(),
                        categoryList.get(index).getIsPlayList(),
                        categoryList.get(index).getCategoryFavOrUnFav(),
                        "1", categoryList.get(index).getTrendingVideoURL(),
                        categoryList.get(index).getMaxRecords()));

                adapter.notifyItemChanged(index);
                db.close(); // Closing database connection
                favOrUnFavIndex = "1";
            } else if (isFavOrUnFav.equalsIgnoreCase("1")) {
                DatabaseHandler db = new DatabaseHandler(this);
                db.deleteFavUnFaveCategories(new Category(categoryList.get(index).getitem_id()));
                categoryList.get(index).setCategoryFavOrUnFav("0");
                adapter.notifyItemChanged(index);
                db.close(); // Closing database connection
                favOrUnFavIndex = "0";
            }

            String id = categoryList.get(index).getitem_id();
            for (int i = 0; i < TabsActivity.completeTrandingList.size(); i++) {
                if (id.equals(TabsActivity.completeTrandingList.get(i).getitem_id())) {
                    TabsActivity.completeTrandingList.get(i).setCategoryFavOrUnFav(favOrUnFavIndex);
                }
            }
        }

        // Sets TabsActivity's shared flag on every call, whether or not anything changed.
        TabsActivity.isFavActOpened = true;
    }


    public AdListener adListenerBannerADMob = new AdListener() {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed AdMob banner is replaced by a Facebook banner, whose own failure then moves
            // to StartApp through fbBannerListener.
            if (TabsActivity.whichAdShow == 2) {
                loadAdViewFB();
            }

        }

        @Override
        public void onAdClosed() {
        }
    };

    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial, else a loaded Facebook one (mode 2's fallback), else
        // go to the next screen.
        if (fullPageAd != null && fullPageAd.interstitialAd != null && fullPageAd.interstitialAd.isLoaded()) {
            fullPageAd.interstitialAd.show();
        } else {
            displayInterstitialFB();
        }
    }

    public void displayInterstitialFB() {
        // If Ads are loaded, show Interstitial else go to the next screen.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        } else {
            openNewActivity();
        }
    }

    /**
     * Navigation happens in the callbacks: after the ad is hidden (which also arms skipAdOnResume)
     * or when it cannot be shown.
     */
    public void displayInterstitialStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                // Set before openNewActivity so that the resume following the ad skips reloading.
                skipAdOnResume = true;
                openNewActivity();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                openNewActivity();
            }
        });

    }

    /**
     * onAdClosed is the path forward after an AdMob interstitial; the ad is not reloaded until
     * loadAdViewG runs again on resume.
     */
    public AdListener adListenerInterstialADMob = new AdListener() {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            openNewActivity();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // In mode 2 a failed AdMob interstitial starts a Facebook one, which
            // displayInterstitial falls back to when AdMob is not loaded.
            if (TabsActivity.whichAdShow == 2) {
                loadIntertialFB();
            }
        }
    };
    com.facebook.ads.AdListener fbBannerListener = new com.facebook.ads.AdListener() {

        @Override
        public void onError(Ad ad, AdError adError) {
            if (TabsActivity.whichAdShow == 2) {
                loadAdViewStartApp();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };

    /**
     * In mode 2 the load result sets isAMInterstialLoaded: an error sends later interstitials to
     * StartApp, and a successful load sends them back through the AdMob and Facebook path.
     */
    InterstitialAdListener fbInterstitialListener = new InterstitialAdListener() {

        @Override
        public void onError(Ad ad, AdError e) {
            if (TabsActivity.whichAdShow == 2) {
                isAMInterstialLoaded = false;
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if(TabsActivity.whichAdShow == 2){
                isAMInterstialLoaded = true;
            }
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Navigates first, then destroys and clears the ad; until the next load,
            // displayInterstitialFB finds null and navigates directly.
            openNewActivity();

            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };
}
