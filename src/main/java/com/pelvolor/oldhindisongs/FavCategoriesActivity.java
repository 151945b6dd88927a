/*
 * Shows the user's favourite categories from the local database in a two-column grid, lets a tap
 * open the category's videos or video screen, and lets an unfavourite remove the entry. Taps
 * arrive through the shared listener singletons claimed in onResume and reach
 * stateChangedCatVideos, which may show an interstitial first; the ad paths end in
 * openNewActivity, which reads selectedIndex. onResume also rebuilds the banner and interstitial
 * for the mode in TabsActivity.whichAdShow: 0 and 2 use AdMob, 1 uses Facebook and 3 uses
 * StartApp. In mode 2, failed AdMob loads fall back to Facebook and then to a StartApp banner.
 * Unfavouriting keeps the database, the local list and TabsActivity's shared lists in step.
 */
package com.pelvolor.oldhindisongs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.clicklistener.ViewAllCatClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;
import com.pelvolor.oldhindisongs.listadapters.FavCatAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.List;

public class FavCategoriesActivity extends Activity implements ViewAllCatClickListener.CustomStateViewAllCatClickListener,
        CategoryFavUnFavListener.CustomStateCategoryFavListener {
    /**
     * Set to the live instance in onCreate so other code can reach this screen; onDestroy clears
     * it only while it still points here, so a newer instance's reference is kept.
     */
    public static Activity favCategoriesAc;
    ArrayList<Category> categories;
    RecyclerView recyclerView;
    FavCatAdapter adapter;
    TextView emptyView;
    /**
     * Row of the last tapped category, stored before any ad is shown so that openNewActivity,
     * called later from an ad callback, knows which entry to open.
     */
    int selectedIndex = -1;
    private AdView adView;
    private com.facebook.ads.AdView bannerAdViewFB;
    private FullPageAd fullPageAd = null;
    private ConnectionDetector internetCheck;
    private LinearLayout adsLayout;
    /**
     * When true at resume, that one resume skips ad loading and resets the flag, so the next
     * resume loads ads again.
     */
    boolean skipAdsOnResume = false;


    private InterstitialAd interstitialAdFB;
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Static toggle shared by all instances: when ads are not forced on every tap, it starts at 0
     * and flips on each tap, so taps one, three and five show an interstitial while taps two and
     * four open directly.
     */
    private static int isAdShown;
    // Mode 3 has no AdMob or Facebook interstitial, also while onResume loads no ads offline.
    private boolean isAMInterstialLoaded = TabsActivity.whichAdShow != 3;

    /**
     * Converts density-independent pixels to whole pixels with the screen's display metrics, e.g.
     * 8 dp at a density of 2.0 gives 16; 0 gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * The old Facebook banner is destroyed before a new one replaces it in the emptied container;
     * its listener falls back to a StartApp banner in mode 2.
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
        bannerAdViewFB.setAdListener(fbBannerAdListener);
        // Initiate a request to load an ad.
        bannerAdViewFB.loadAd();
    }
    /**
     * Used for modes 0 and 2. Builds a fresh banner and interstitial on every call, so each resume
     * replaces (and destroys) the previous ones.
     */
    private void loadAdViewG() {
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(TabsActivity.am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Only mode 2 gets the banner listener, because its sole job is the failover to a Facebook
        // banner.
        if(TabsActivity.whichAdShow==2) {
            adView.setAdListener(adListenerBannerADMob);
        }
        adView.loadAd(adRequest);

        // The interstitial is loaded now so it can be ready when a tap calls displayInterstitial;
        // its listener opens the next screen on close and, in mode 2, loads a Facebook
        // interstitial on failure.
        fullPageAd = new FullPageAd(this, TabsActivity.am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();

    }

    /**
     * Mode 3's banner, and mode 2's last banner fallback; the container is cleared unconditionally
     * so this banner replaces any failed one.
     */
    private void loadAdViewStartApp() {
        Banner banner = new Banner(this);
        adsLayout.removeAllViews();
        adsLayout.addView(banner);
    }


    /**
     * Destroys any previous Facebook interstitial before loading a new one; its listener updates
     * isAMInterstialLoaded in mode 2 and opens the next screen on dismissal.
     */
    private void loadIntertialFB() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, TabsActivity.fb_interstitial);
        interstitialAdFB.setAdListener(fbInterstitialAdListener);
        interstitialAdFB.loadAd();
    }
    /**
     * If no AdMob interstitial is ready, a loaded Facebook one (mode 2's fallback) is shown, else the
     * next screen opens at once, so a tap is never lost.
     */
    public void displayInterstitial() {
        if (fullPageAd != null && fullPageAd.interstitialAd != null && fullPageAd.interstitialAd.isLoaded()) {
            fullPageAd.interstitialAd.show();
        }else{
            displayInterstitialFB();
        }
    }
    /**
     * A loaded Facebook ad opens the next screen later from its dismissal callback; with none
     * loaded, as after an offline resume, the screen opens at once.
     */
    public void displayInterstitialFB(){
        if (interstitialAdFB!=null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }else{
            openNewActivity();
        }

    }
    /**
     * StartApp opens the next screen both after its ad is hidden and when none could be shown, so
     * the tap still leads on; the displayed and clicked events need no action.
     */
    public void displayInterstitialStartApp(){
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_cat_activity);
        // Static reference to this activity, overwritten by each new instance and cleared when it
        // is destroyed.
        favCategoriesAc = FavCategoriesActivity.this;
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        categories = new ArrayList<>();
        emptyView = (TextView) findViewById(R.id.notextfound);
        recyclerView = (RecyclerView) findViewById(R.id.favList);
        // Favourites are read once at creation; later removals edit the in-memory list directly
        // rather than querying again.
        DatabaseHandler db = new DatabaseHandler(this);
        List<Category> categoriesList = db.getAllFavUnFav();
        db.close();
        // With no favourites the adapter and grid are never set up and only the empty message
        // shows.
        if (categoriesList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            for (Category cn : categoriesList) {
                categories.add(cn);
            }
            adapter = new FavCatAdapter(this, categories, 0);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // With a spacing of 0 dp every offset the decoration computes is 0, so grid cells sit
            // edge to edge.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Kept for onResume, which checks connectivity before loading any ad.
        internetCheck = new ConnectionDetector(this);
    }

    @Override
    public void onDestroy() {
        if (favCategoriesAc == this) {
            favCategoriesAc = null;
        }
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB=null;
        }
        if(interstitialAdFB!=null) {
            interstitialAdFB.destroy();
            interstitialAdFB=null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are single shared instances, so they are taken back on every resume in
        // case another screen claimed them.
        CategoryFavUnFavListener.getInstance().setListener(this);
        ViewAllCatClickListener.getInstance().setListener(this);
        // Offline, no ad is requested, so the AdMob and Facebook display methods find nothing
        // loaded and open the next screen directly.
        if (internetCheck.isConnectingToInternet()) {
            if (!skipAdsOnResume) {
                // Ads are rebuilt on every resume, including the return from a screen opened by a
                // tap, which is how a used interstitial gets replaced.
                if(TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow==2) {
                    loadAdViewG();
                }else if(TabsActivity.whichAdShow==1){
                    loadAdViewFB();
                    loadIntertialFB();
                }else if(TabsActivity.whichAdShow==3){
                    // Forcing the flag false sends every interstitial shown in mode 3 to StartApp.
                    isAMInterstialLoaded=false;
                    loadAdViewStartApp();
                }
            } else {
                skipAdsOnResume = false;
            }
        }
    }

    public AdListener adListenerBannerADMob = new AdListener() {

        @Override
        public void onAdLoaded() {
        }

        // Mode 2 failover: a failed AdMob banner is replaced by a Facebook banner, whose own
        // failure falls back to StartApp.
        @Override
        public void onAdFailedToLoad(int error) {
            if(TabsActivity.whichAdShow==2) {
                loadAdViewFB();
            }
        }

        @Override
        public void onAdClosed() {
        }

    };
    public AdListener adListenerInterstialADMob = new AdListener() {

        @Override
        public void onAdLoaded() {
        }

        // In mode 2 a failed AdMob interstitial starts a Facebook one; displayInterstitial then
        // finds AdMob not loaded and uses the Facebook ad.
        @Override
        public void onAdFailedToLoad(int error) {
            if(TabsActivity.whichAdShow==2) {
                loadIntertialFB();
            }
        }

        // The tap that triggered the ad is completed only here, after the user closes it.
        @Override
        public void onAdClosed() {
            openNewActivity();
        }

    };
    com.facebook.ads.AdListener fbBannerAdListener = new com.facebook.ads.AdListener() {

        @Override
        public void onError(Ad ad, AdError error) {
            if(TabsActivity.whichAdShow==2) {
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
    // Facebook Interstitial Ad Listener for FB
    InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        // Opens the tapped entry, then destroys and nulls the used ad so displayInterstitialFB
        // opens screens directly until onResume loads another.
        @Override
        public void onInterstitialDismissed(Ad ad) {
            openNewActivity();
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        // In mode 2 this flag follows the Facebook fallback: an error sends the next ad tap to
        // StartApp, and a successful load sends it back through displayInterstitial.
        @Override
        public void onError(Ad ad, AdError adError) {
            if(TabsActivity.whichAdShow==2) {
                isAMInterstialLoaded = false;
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if(TabsActivity.whichAdShow==2) {
                isAMInterstialLoaded = true;
            }
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Chooses the screen by the entry's feature-or-trending value: "0" starts MainActivity with
     * keyword, playlist and record limit, "1" starts VDescriptionActivity with title and trending
     * video id, and any other value opens nothing. Both pass on the ad unit ids, the ad mode and
     * app_yt_key from TabsActivity.
     */
    public void  openNewActivity(){
        String whichFeed = categories.get(selectedIndex).getFeatureOrTrending();
        Intent intent=null;
        if (whichFeed.equalsIgnoreCase("0")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("Keyword", categories.get(selectedIndex).getKeyword());
            intent.putExtra("PlayListCode", categories.get(selectedIndex).getPlayListCode());
            intent.putExtra("IsPlayList", categories.get(selectedIndex).getIsPlayList());
            intent.putExtra("category_content", "");
            intent.putExtra("App_YT_KEY", TabsActivity.app_yt_key);
            intent.putExtra("max_records", categories.get(selectedIndex).getMaxRecords());
            intent.putExtra("am_banner", TabsActivity.am_banner);
            intent.putExtra("am_interstitial", TabsActivity.am_interstitial);
            intent.putExtra("fb_banner", TabsActivity.fb_banner);
            intent.putExtra("fb_interstitial", TabsActivity.fb_interstitial);
            intent.putExtra("whichAdShow", TabsActivity.whichAdShow);
        }else if(whichFeed.equalsIgnoreCase("1")){
            intent = new Intent(this, VDescriptionActivity.class);
            intent.putExtra("videoTitle", categories.get(selectedIndex).getName());
            intent.putExtra("videoId", categories.get(selectedIndex).getTrendingVideoURL());
            intent.putExtra("am_banner", TabsActivity.am_banner);
            intent.putExtra("am_interstitial", TabsActivity.am_interstitial);
            intent.putExtra("fb_banner", TabsActivity.fb_banner);
            intent.putExtra("fb_interstitial", TabsActivity.fb_interstitial);
            intent.putExtra("whichAdShow", TabsActivity.whichAdShow);
            intent.putExtra("APPYTKEY", TabsActivity.app_yt_key  );
        }else{
            return;
        }
        startActivity(intent);
    }

    @Override
    public void stateChangedCatVideos(int index) {
        this.selectedIndex = index;
        // With isAdShownOnScreen set to 1 every tap tries to show an interstitial; otherwise the
        // isAdShown toggle decides.
        if (TabsActivity.isAdShownOnScreen == 1) {
            // True routes to AdMob (modes 0 and 2, with Facebook behind it) or Facebook (mode 1);
            // false routes to StartApp.
            if(isAMInterstialLoaded) {
                if (TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow == 2) {
                    displayInterstitial();
                } else if (TabsActivity.whichAdShow == 1) {
                    displayInterstitialFB();
                }
            }else{
                displayInterstitialStartApp();
            }
        } else {
            if (FavCategoriesActivity.isAdShown == 0) {
                isAdShown = 1;
                if(isAMInterstialLoaded) {
                    if (TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow == 2) {
                        displayInterstitial();
                    } else if (TabsActivity.whichAdShow == 1) {
                        displayInterstitialFB();
                    }
                }else{
                    displayInterstitialStartApp();
                }
            } else {
                // Second tap of the cycle: reset the toggle and open without an ad.
                FavCategoriesActivity.isAdShown = 0;
                openNewActivity();
            }
        }
    }

    @Override
    public void stateChangedFavUnFav(String state,int position,String type) {
        DatabaseHandler db = new DatabaseHandler(this);
        Category category = new Category(categories.get(position).getitem_id());
        db.deleteFavUnFaveCategories(category);
        String categoryId = categories.get(position).getitem_id();
        for (int i = 0; i < TabsActivity.completeList.size(); i++) {
            if (categoryId.equals(TabsActivity.completeList.get(i).getitem_id())) {
                TabsActivity.completeList.get(i).setCategoryFavOrUnFav("0");
            }
        }
        for (int i = 0; i < TabsActivity.completeFeatureList.size(); i++) {
            if (categoryId.equals(TabsActivity.completeFeatureList.get(i).getitem_id())) {
                TabsActivity.completeFeatureList.get(i).setCategoryFavOrUnFav("0");
            }
        }
        for (int i = 0; i < TabsActivity.completeTrandingList.size(); i++) {
            if (categoryId.equals(TabsActivity.completeTrandingList.get(i).getitem_id())) {
                TabsActivity.completeTrandingList.get(i).setCategoryFavOrUnFav("0");
            }
        }
        // The row leaves the local list only after its id has been read; clearing the recycled
        // view pool makes the full rebuild create fresh row views.
        categories.remove(position);
        recyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
        // The empty message follows the database count, not the local list, and the database is
        // closed only after that check.
        if (db.getFavUnfavCategoriesCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        db.close();
        TabsActivity.isFavActOpened = true;
    }

    /**
     * Gives grid cells even gaps: with includeEdge the outer edges also get the full spacing,
     * without it only the inner gaps do; integer division keeps values whole.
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
                // With 2 columns and spacing 10: column 0 gets left 10, right 5 and column 1 left
                // 5, right 10, so each inner gap totals 10 like the edges; the first row also gets
                // top 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // For the same values, column 0 gets left 0, right 5 and column 1 left 5, right 0,
                // and only rows after the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1/spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
