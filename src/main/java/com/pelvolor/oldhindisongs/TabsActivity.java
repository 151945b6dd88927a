/*
 * Shows the app's home grid. A background task fetches an XML feed and splits its active entries
 * into slider, featured, trending and plain-category lists, then lays them out in a RecyclerView
 * grid with header rows. The same feed fills the static ad settings, and whichAdShow picks the ad
 * network for the bottom banner and the interstitial. Each click callback records what was clicked
 * in fields (isCategoryClicked, clickedPosition, featureType, clickType) and shows an
 * interstitial. openNewActivity then reads those fields to start the target screen once the ad
 * closes, fails or is missing. Favorite toggles are written to a local database and mirrored in
 * completeList.
 */
package com.pelvolor.oldhindisongs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvolor.oldhindisongs.apputillities.ConnectionDetector;
import com.pelvolor.oldhindisongs.apputillities.XMLParser;
import com.pelvolor.oldhindisongs.appwebservice.GetWebService;
import com.pelvolor.oldhindisongs.clicklistener.CategoryClickListener;
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.clicklistener.ClickCallbackListener;
import com.pelvolor.oldhindisongs.clicklistener.FeatureClickListener;
import com.pelvolor.oldhindisongs.clicklistener.ViewAllClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.datamodel.RedirectionModel;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;
import com.pelvolor.oldhindisongs.listadapters.CategoriesItem_Adapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Receives grid clicks through listener singletons: four are registered in onViewCreated and the
 * favorite listener in onResume, so each callback below runs on this instance.
 */
public class TabsActivity extends Fragment implements AdapterView.OnItemClickListener,
        ClickCallbackListener.CustomStateClickListener, CategoryClickListener.CustomStateCategoryClickListener,
        FeatureClickListener.CustomStateFeatureClickListener, ViewAllClickListener.CustomStateViewAllClickListener,
        CategoryFavUnFavListener.CustomStateCategoryFavListener {
    /**
     * Slider entries whose is_slider_redirection is "1", a subset of stringArrayListRedirection.
     * Being static, it outlives the fragment and is replaced by a new list in each onViewCreated.
     */
    public static ArrayList<RedirectionModel> arrayListRedirectionForVideos;
    /**
     * Backing list of the grid. It starts with synthetic items marked by getCategoryIsSingleVideo
     * (0 slider, 2 featured header, 3 featured row, 4 trending row, 5 category header), followed
     * by the categories themselves (6 multi-video, 7 single-video). Grid positions index straight
     * into it, headers included.
     */
    public static ArrayList<Category> completeList;
    /**
     * Featured entries in reversed feed order; clickedPosition indexes it when featureType is 0.
     */
    public static ArrayList<Category> completeFeatureList;
    /**
     * Plain categories flagged exit_redirestions that also carry a redirection package. These are
     * the same Category objects that sit in completeList.
     */
    public static ArrayList<Category> completeRedirectionsListForExit;
    /**
     * Trending entries in reversed feed order; clickedPosition indexes it when featureType is 1.
     */
    public static ArrayList<Category> completeTrandingList;
    /**
     * Plain categories that have any non-empty redirection_package, again sharing objects with
     * completeList.
     */
    public static ArrayList<Category> completeRedirectionsList;
    /**
     * YouTube key from the last active feed entry; passed on for plain video clicks and the
     * view-all screen.
     */
    public static String app_yt_key = "";

    // Ads
    public static String am_banner = "";
    /**
     * Ad unit ids read from the feed. Every active entry overwrites them, so the last active
     * entry's values win.
     */
    public static String am_interstitial = "";
    public static String am_nativeappid = "";
    public static String am_nativead = "";
    public static String fb_banner = "";
    public static String fb_interstitial = "";
    public static String fb_nativead = "";
    /**
     * Ad mode from the feed's ads tag: 0 AdMob, 1 Facebook, 2 AdMob falling back to Facebook and
     * then StartApp, 3 StartApp. It is -1 until a feed sets it, and a tag value outside "0" to "3"
     * leaves it unchanged.
     */
    public static int whichAdShow = -1;
    public static String showOrHideFrame = "0";
    public static String sectionOneName = "";
    public static String sectionTwoName = "";
    /**
     * These three counts are set only when the feed tag is non-empty; otherwise they keep whatever
     * static value they already had.
     */
    public static int adsShowenBackCount;
    public static int isAdShownOnScreen;
    public static int isAdShownOnActivityBack;
    public static String hideOrShowName = "1";
    /**
     * Put back to -1 by onResume when it handles isFavActOpened.
     */
    public static int positionOfItem = -1;
    /**
     * When true, the next onResume refreshes the grid and both horizontal adapters once and then
     * sets it back to false.
     */
    public static boolean isFavActOpened = false;

    RelativeLayout notFoundLayout;
    private ConnectionDetector internetCheck;
    /**
     * Slider entries handed to the adapter. A slider row is added to completeList only if this
     * list is non-empty.
     */
    private ArrayList<RedirectionModel> stringArrayListRedirection;
    /**
     * A single builder reused by showAlert for every error alert.
     */
    private AlertDialog.Builder adb;

    /**
     * Built in onViewCreated from Global values. The task sends nameValuePairs, which holds the
     * package name, to this address.
     */
    private String apiCallUrl;
    /**
     * Kept so onDestroy can cancel a load still in flight. It is replaced on each Retry because an
     * AsyncTask instance runs only once.
     */
    private GetCategoriesListing getCategoriesTask;
    private ArrayList<NameValuePair> nameValuePairs;
    private LinearLayout adsLayout;
    private View _view;

    // Adverds
    private AdView adView;
    private com.facebook.ads.AdView bannerAdViewFB;
    /**
     * Facebook interstitial. It is destroyed and set to null after it is dismissed, so the next
     * click navigates directly until loadIntertialFB runs again.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Kind of the pending click: 0 video or playlist from stateChangedClicked, 1 featured or
     * trending, 2 category, 3 view all. openNewActivity opens nothing for 3 or -1.
     */
    private int isCategoryClicked = -1;
    /**
     * AdMob interstitial wrapper created in loadAdViewG. While it is null, displayInterstitial
     * falls through to the Facebook path.
     */
    private FullPageAd fullPageAd = null;
    /**
     * Set when any feed entry is active. If it stays false, onPostExecute shows notFoundLayout
     * instead of the grid.
     */
    private boolean isAllCategoriesActive = false;
    /**
     * StartApp interstitial used by displayInterstitialStartApp and paused in onPause.
     */
    private StartAppAd startAppAd = new StartAppAd(getActivity());
    /**
     * Banner listener, attached only in mode 2, so that a failed AdMob banner is replaced by a
     * Facebook one.
     */
    public AdListener adListenerBannerADMob = new AdListener() {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (whichAdShow == 2) {
                loadAdViewFB();
            }
        }

        @Override
        public void onAdLoaded() {
        }
    };

    /**
     * Interstitial listener. Closing the ad performs the deferred navigation, and in mode 2 a
     * failed load starts a Facebook interstitial instead.
     */
    public AdListener adListenerInterstialADMob = new AdListener() {
        @Override
        public void onAdClosed() {
            openNewActivity();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (whichAdShow == 2) {
                loadIntertialFB();
            }
        }

        @Override
        public void onAdLoaded() {
        }
    };
    /**
     * Chooses between the AdMob/Facebook interstitial path and StartApp in every click handler.
     * Mode 3 sets it to false. In mode 2 the Facebook interstitial's error and load callbacks set
     * it to false and true.
     */
    private boolean isAMInterstialLoaded = true;
    private String startApp_key = "";
    /**
     * Raw feed code for the column count: empty or "0" gives 2 columns, "1" gives 3, and any other
     * number is used as the count itself.
     */
    private String cat_per_rows = "";
    /**
     * A slider row is put at the top of the grid only when this is "1" and at least one slider
     * entry exists.
     */
    private String top_slider = "";
    /**
     * Guards StartAppSDK.init so it runs at most once per fragment instance.
     */
    boolean startAppInitialized = false;
    /**
     * Slider type from the feed, passed to the adapter unchanged.
     */
    private String whichSliderOn = "0";

    /**
     * Gives each cell left and right offsets based on its column, so every cell gets the same
     * total horizontal gap.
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
            // The column is position modulo spanCount, so this treats every item as one cell in
            // sequence.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30. Adjacent cells then add up to 30 between
            // them, and the outer edges also get 30.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset here; every row gets the bottom one, so
                // rows are spaced evenly and the top edge is padded too.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 30 give column 0 left 0 and right 20,
                // column 1 10 and 10, column 2 20 and 0. The gaps between cells are 20 and the
                // outer edges stay flush.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get a top offset, so the first row touches the top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Set when a StartApp interstitial is hidden. The next onResume skips reloading ads once and
     * clears it.
     */
    boolean skipAdOnResume = false;

    @Override
    public void onDestroy() {
        // A feed still loading is dropped, and the grid lets go of its adapter so the slider stops.
        if (getCategoriesTask != null) {
            getCategoriesTask.cancel(true);
        }
        if (categoriesList != null) {
            categoriesList.setAdapter(null);
        }
        if (adView != null) {
            adView.destroy();
        }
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.category_activity, container, false);
    }

    /**
     * State of the pending click, saved by stateChangedClicked and read by openNewActivity after
     * the ad.
     */
    String clickedVideoId;
    int clickType;
    String maxRecords;

    @Override
    public void stateChangedClicked(int clickType, Uri uri, String clickedVideoId, String maxRecords) {
        isCategoryClicked = 0;
        this.clickType = clickType;
        this.maxRecords = maxRecords;
        this.clickedVideoId = clickedVideoId;
        if (this.clickType == 0) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(uri);
            startActivity(i);
        } else {
            // Same choice in every click handler. While isAMInterstialLoaded is true, modes 0 and
            // 2 try the AdMob interstitial first and mode 1 the Facebook one. Once it is false,
            // StartApp is used.
            if (isAMInterstialLoaded) {
                if (whichAdShow == 0 || whichAdShow == 2) {
                    displayInterstitial();
                } else if (whichAdShow == 1) {
                    displayInterstitialFB();
                }
            } else {
                displayInterstitialStartApp();
            }
        }
    }

    int featureType;

    @Override
    public void stateChangedFeatureVideos(int clickedPosition, int featureType) {
        isCategoryClicked = 1;
        this.clickedPosition = clickedPosition;
        this.featureType = featureType;
        String packageCode = "";
        if (featureType == 0) {
            packageCode = completeFeatureList.get(this.clickedPosition).getFeaturedSingalRedirectionPackage();
        } else if (featureType == 1) {
            packageCode = completeTrandingList.get(this.clickedPosition).getTrendingRedirectionPackage();
        }
        if (TextUtils.isEmpty(packageCode)) {
            if (isAMInterstialLoaded) {
                if (whichAdShow == 0 || whichAdShow == 2) {
                    displayInterstitial();
                } else if (whichAdShow == 1) {
                    displayInterstitialFB();
                }
            } else {
                displayInterstitialStartApp();
            }
        } else {
            Intent tabIntent = new Intent(Intent.ACTION_VIEW);
            tabIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageCode));
            startActivity(tabIntent);
        }
    }

    /**
     * Index into whichever list the click came from: completeFeatureList, completeTrandingList, or
     * completeList as a grid position with headers counted.
     */
    public int clickedPosition = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickedPosition = position;
        if (isAMInterstialLoaded) {
            if (whichAdShow == 0 || whichAdShow == 2) {
                displayInterstitial();
            } else if (whichAdShow == 1) {
                displayInterstitialFB();
            }
        } else {
            displayInterstitialStartApp();
        }
    }

    int viewAllType = -1;

    @Override
    public void stateChangedViewAllVideos(int viewAllType) {
        this.viewAllType = viewAllType;
        this.isCategoryClicked = 3;
        // Turns the feed code into a column count before passing it on: "0" becomes "2" and "1"
        // becomes "3". Once converted, later calls leave the value as it is.
        if (cat_per_rows.equals("0")) {
            this.cat_per_rows = "2";
        } else if (cat_per_rows.equals("1")) {
            this.cat_per_rows = "3";
        }
        Intent tabIntent = new Intent(getActivity(), TrendingVideosAllActivity.class);
        tabIntent.putExtra("cat_per_rows", cat_per_rows);
        tabIntent.putExtra("viewAllNewOrTrending", this.viewAllType);
        tabIntent.putExtra("App_YT_KEY", app_yt_key);
        startActivity(tabIntent);
    }

    /**
     * Grid view; its adapter is set in onPostExecute and detached in onDestroy.
     */
    private RecyclerView categoriesList;
    /**
     * Plain categories in feed order. The reversal in parseXml moves them into completeList and
     * leaves this list empty.
     */
    private ArrayList<Category> completeListAddedStarting;
    /**
     * Featured entries in feed order, emptied by reverseListOrderFeature when it fills
     * completeFeatureList.
     */
    private ArrayList<Category> completeFeatureListRev;

    @Override
    public void stateChangedCategoryVideos(int clickedPosition) {
        this.isCategoryClicked = 2;
        this.clickedPosition = clickedPosition;
        String packageCode = completeList.get(this.clickedPosition).getRedirectPackageID();
        if (TextUtils.isEmpty(packageCode)) {
            if (isAMInterstialLoaded) {
                if (whichAdShow == 0 || whichAdShow == 2) {
                    displayInterstitial();
                } else if (whichAdShow == 1) {
                    displayInterstitialFB();
                }
            } else {
                displayInterstitialStartApp();
            }
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageCode));
            startActivity(i);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _view = view;
        checkFirstRun();
        notFoundLayout = (RelativeLayout) _view.findViewById(R.id.notFoundLayOut);
        adsLayout = (LinearLayout) _view.findViewById(R.id.adsLayout);
        adb = new AlertDialog.Builder(getActivity());

        apiCallUrl = Global.ServiceUrl + "?format=xml&appId=" + Global.appId + "&app_follow=1";
        completeList = new ArrayList<>();
        completeListAddedStarting = new ArrayList<>();
        completeFeatureList = new ArrayList<>();
        completeFeatureListRev = new ArrayList<>();
        completeRedirectionsList = new ArrayList<>();
        completeRedirectionsListForExit = new ArrayList<>();
        completeTrandingList = new ArrayList<>();
        completeTrandingListRev = new ArrayList<>();
        arrayListRedirectionForVideos = new ArrayList<>();
        stringArrayListRedirection = new ArrayList<>();
        categoriesList = (RecyclerView) _view.findViewById(R.id.categoriesList);
        this.nameValuePairs = new ArrayList<>(1);
        // The single parameter sent with the feed request: this app's package name.
        this.nameValuePairs.add(new BasicNameValuePair("PackageName", getActivity().getPackageName()));
        gettingCategoriesFunc();
        internetCheck = new ConnectionDetector(getActivity());
        // Registers for the grid's click callbacks. The favorite callback is registered in
        // onResume instead, so it is set again on every return to this screen.
        ClickCallbackListener.getInstance().setListener(this);
        CategoryClickListener.getInstance().setListener(this);
        FeatureClickListener.getInstance().setListener(this);
        ViewAllClickListener.getInstance().setListener(this);


    }

    /**
     * Shows the instructions dialog on first run only. The flag is written as soon as the dialog
     * is shown, so it never appears again even if the user dismisses it with back or an outside
     * tap, since it is cancelable.
     */
    public void checkFirstRun() {

        boolean isFirstRun = getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
        if (isFirstRun) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.first_instruction_dialog);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_agree);

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE)
                    .edit()
                    .putBoolean("isFirstRun", false)
                    .apply();
        }
    }


    /**
     * If no AdMob interstitial is ready, a loaded Facebook one (mode 2's fallback) is shown, else it
     * navigates at once so the click is never lost. When the ad is shown,
     * adListenerInterstialADMob.onAdClosed does the navigation instead.
     */
    public void displayInterstitial() {
        if (fullPageAd != null) {
            if (fullPageAd.interstitialAd != null) {
                if (fullPageAd.interstitialAd.isLoaded()) {
                    fullPageAd.interstitialAd.show();
                    return;
                }
            }
        }
        displayInterstitialFB();
    }

    /**
     * With a loaded Facebook ad, navigation waits for
     * fbInterstitialAdListener.onInterstitialDismissed. With no ad, including after a dismissal
     * has nulled it, the target opens right away.
     */
    public void displayInterstitialFB() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        } else {
            openNewActivity();
        }
    }

    /**
     * Both the hidden and the not-displayed outcomes call openNewActivity, so the click goes
     * through whether or not StartApp shows anything.
     */
    public void displayInterstitialStartApp() {
        // Show an ad
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                // Marks the next onResume to skip reloading ads, then performs the pending
                // navigation.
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
     * Builds the intent from the fields saved by the last click handler and starts it. The YouTube
     * key goes under a different extra name per target: "apiKey" for VideoActivity, "App_YT_KEY"
     * for the playlist screen, and "APPYTKEY" for VDescriptionActivity.
     */
    public void openNewActivity() {
        //some thing is clicked
        Intent tabIntent = null;
        switch (isCategoryClicked) {
            case 0:
                // clickType 1 plays one video. clickType 2 opens the playlist screen and passes on
                // the current ad ids and mode.
                if (clickType == 1) {
                    tabIntent = new Intent(getActivity(), VideoActivity.class);
                    tabIntent.putExtra("apiKey", app_yt_key);
                    tabIntent.putExtra("videoId", clickedVideoId);
                } else if (clickType == 2) {
                    tabIntent = new Intent(getActivity(), MainActivity.class);
                    tabIntent.putExtra("PlayListCode", clickedVideoId);
                    tabIntent.putExtra("IsPlayList", "true");
                    tabIntent.putExtra("category_content", "");
                    tabIntent.putExtra("App_YT_KEY", app_yt_key);
                    tabIntent.putExtra("whichAdShow", whichAdShow);
                    tabIntent.putExtra("max_records", maxRecords);
                    tabIntent.putExtra("am_banner", am_banner);
                    tabIntent.putExtra("am_interstitial", am_interstitial);
                    tabIntent.putExtra("fb_banner", fb_banner);
                    tabIntent.putExtra("fb_interstitial", fb_interstitial);
                }
                break;
            case 1:
                // 0 Feature category
                // 1 Tranding videos
                switch (featureType) {
                    // A featured playlist opens the list screen and a featured single video opens
                    // the description screen. An entry with neither flag set to "1" leaves
                    // tabIntent null.
                    case 0:
                        if (completeFeatureList.get(clickedPosition).getIsFeaturedPlaylist().equals("1")) {
                            tabIntent = new Intent(getActivity(), MainActivity.class);
                            tabIntent.putExtra("Keyword", completeFeatureList.get(clickedPosition).getKeyword());
                            tabIntent.putExtra("PlayListCode",
                                    completeFeatureList.get(clickedPosition).getFeaturedPlaylistCode());
                            tabIntent.putExtra("IsPlayList", "true");
                            tabIntent.putExtra("category_content", "");
                            tabIntent.putExtra("App_YT_KEY",
                                    completeFeatureList.get(clickedPosition).getAPPYTKEY());
                            tabIntent.putExtra("max_records",
                                    completeFeatureList.get(clickedPosition).getMaxRecords());
                            tabIntent.putExtra("am_banner", am_banner);
                            tabIntent.putExtra("am_interstitial", am_interstitial);
                            tabIntent.putExtra("fb_banner", fb_banner);
                            tabIntent.putExtra("fb_interstitial", fb_interstitial);
                            tabIntent.putExtra("whichAdShow", whichAdShow);
                        } else if (completeFeatureList.get(clickedPosition).getIsFeaturedSingalVideo()
                                .equals("1")) {
                            tabIntent = new Intent(getActivity(), VDescriptionActivity.class);
                            tabIntent.putExtra("videoTitle",
                                    completeFeatureList.get(clickedPosition).getName());
                            tabIntent.putExtra("videoId",
                                    completeFeatureList.get(clickedPosition).getFeaturedSingalVideoCode());
                            tabIntent.putExtra("am_banner", am_banner);
                            tabIntent.putExtra("am_interstitial", am_interstitial);
                            tabIntent.putExtra("fb_banner", fb_banner);
                            tabIntent.putExtra("fb_interstitial", fb_interstitial);
                            tabIntent.putExtra("whichAdShow", whichAdShow);
                            tabIntent.putExtra("APPYTKEY",
                                    completeFeatureList.get(clickedPosition).getAPPYTKEY());
                        }
                        break;
                    case 1:
                        // Trending entries are always single videos; their id comes from
                        // tranding_video_url.
                        tabIntent = new Intent(getActivity(), VDescriptionActivity.class);
                        tabIntent.putExtra("videoTitle", completeTrandingList.get(clickedPosition).getName());
                        tabIntent.putExtra("videoId",
                                completeTrandingList.get(clickedPosition).getTrendingVideoURL());
                        tabIntent.putExtra("am_banner", am_banner);
                        tabIntent.putExtra("am_interstitial", am_interstitial);
                        tabIntent.putExtra("fb_banner", fb_banner);
                        tabIntent.putExtra("fb_interstitial", fb_interstitial);
                        tabIntent.putExtra("whichAdShow", whichAdShow);
                        tabIntent.putExtra("APPYTKEY",
                                completeTrandingList.get(clickedPosition).getAPPYTKEY());
                        break;
                }
                break;
            case 2:
                // 2 category
                String redirectPackageID = completeList.get(clickedPosition).getRedirectPackageID();
                if (!TextUtils.isEmpty(redirectPackageID)) {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    storeIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + redirectPackageID));
                    startActivity(storeIntent);
                    return;
                }
                // is_singal_video "0" opens the list screen with keyword, playlist code and
                // content. Any other value opens the single video by its id.
                if (completeList.get(clickedPosition).getIsSingalVideo().equals("0")) {
                    tabIntent = new Intent(getActivity(), MainActivity.class);
                    tabIntent.putExtra("Keyword", completeList.get(clickedPosition).getKeyword());
                    tabIntent.putExtra("PlayListCode", completeList.get(clickedPosition).getPlayListCode());
                    tabIntent.putExtra("IsPlayList", completeList.get(clickedPosition).getIsPlayList());
                    tabIntent.putExtra("category_content",
                            completeList.get(clickedPosition).getCategoryContent());
                    tabIntent.putExtra("App_YT_KEY", completeList.get(clickedPosition).getAPPYTKEY());
                    tabIntent.putExtra("max_records", completeList.get(clickedPosition).getMaxRecords());
                    tabIntent.putExtra("am_banner", am_banner);
                    tabIntent.putExtra("am_interstitial", am_interstitial);
                    tabIntent.putExtra("fb_banner", fb_banner);
                    tabIntent.putExtra("fb_interstitial", fb_interstitial);
                    tabIntent.putExtra("whichAdShow", whichAdShow);
                } else {
                    tabIntent = new Intent(getActivity(), VDescriptionActivity.class);
                    tabIntent.putExtra("videoTitle", completeList.get(clickedPosition).getName());
                    tabIntent.putExtra("videoId", completeList.get(clickedPosition).getSingleVideoID());
                    tabIntent.putExtra("am_banner", am_banner);
                    tabIntent.putExtra("am_interstitial", am_interstitial);
                    tabIntent.putExtra("fb_banner", fb_banner);
                    tabIntent.putExtra("fb_interstitial", fb_interstitial);
                    tabIntent.putExtra("whichAdShow", whichAdShow);
                    tabIntent.putExtra("APPYTKEY", completeList.get(clickedPosition).getAPPYTKEY());
                }
                break;
        }
        // Nothing to open for this click
        if (tabIntent == null) {
            return;
        }
        startActivity(tabIntent);
    }

    /**
     * Loads the feed off the main thread. onPreExecute starts the spinner, doInBackground fetches
     * the XML and fills the lists through parseXml, and onPostExecute builds the grid or shows an
     * error alert, then loads ads for the parsed mode.
     */
    private class GetCategoriesListing extends AsyncTask<String, Void, String> {
        private String xmlString;
        /**
         * Empty means success. It is filled from the feed's Exception element or on an
         * IOException, and any non-empty value makes onPostExecute show the Retry alert.
         */
        private String exceptionInloading = "";
        /**
         * Looked up when the task object is created, so _view must already be set by then.
         */
        RotateLoading loadingView = (RotateLoading) _view.findViewById(R.id.rotateloading);
        private GetWebService webService = new GetWebService();

        /**
         * If the feed has an Exception element, its text becomes the error and none of the
         * categories are read.
         */
        void parseXml() {
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(xmlString); //gettingDomElement
            NodeList nl = doc.getElementsByTagName("Exception");
            if (nl.getLength() > 0) {
                Element excE = (Element) nl.item(0);
                exceptionInloading = excE.getTextContent();
            }
            if (exceptionInloading.equals("")) {

                NodeList nl2 = doc.getElementsByTagName("category");
                for (int i = 0; i < nl2.getLength(); i++) {

                    Category category = new Category();
                    Element e = (Element) nl2.item(i);
                    // Inactive entries are skipped entirely, ad settings included.
                    category.setIsActive(parser.getValue(e, "isActive"));
                    // Adding in the list if category is active
                    if (category.getIsActive().equalsIgnoreCase("1")) {
                        // Ad and layout settings are read from every active entry and overwritten
                        // each time, so the last active entry in the feed decides them.
                        String ads = parser.getValue(e, "ads");
                        if (ads.equals("0")) {
                            whichAdShow = 0;
                        } else if (ads.equals("1")) {
                            whichAdShow = 1;
                        } else if (ads.equals("2")) {
                            whichAdShow = 2;
                        } else if (ads.equals("3")) {
                            whichAdShow = 3;
                        }
                        isAllCategoriesActive = true;
                        am_banner = parser.getValue(e, "am_banner");
                        am_interstitial = parser.getValue(e, "am_interstitial");
                        am_nativeappid = parser.getValue(e, "adm_nati_app_id");
                        am_nativead = parser.getValue(e, "adm_nati_ad_key");
                        fb_banner = parser.getValue(e, "fb_banner");
                        fb_interstitial = parser.getValue(e, "fb_interstitial");
                        fb_nativead = parser.getValue(e, "fb_nati_ad_key");
                        whichSliderOn = parser.getValue(e, "slider_type");
                        showOrHideFrame = parser.getValue(e, "overly_img_show");
                        sectionOneName = parser.getValue(e, "section_one_title");
                        sectionTwoName = parser.getValue(e, "section_two_title");
                        startApp_key = parser.getValue(e, "startapp");
                        cat_per_rows = parser.getValue(e, "cat_per_rows");
                        app_yt_key = parser.getValue(e, "app_yt_key");
                        hideOrShowName = parser.getValue(e, "cat_title_show");
                        String adClick = parser.getValue(e, "ads_shown_clicks");
                        String adBack = parser.getValue(e, "ads_shown_back");
                        String adsShowenBack = parser.getValue(e, "ads_showen_back_count");
                        // Each count is parsed only when its tag is non-empty, so a missing tag
                        // keeps the previous value.
                        if (!TextUtils.isEmpty(adClick)) {
                            isAdShownOnScreen = Integer.parseInt(adClick);
                        }
                        if (!TextUtils.isEmpty(adBack)) {
                            isAdShownOnActivityBack = Integer.parseInt(adBack);
                        }
                        if (!TextUtils.isEmpty(adsShowenBack)) {
                            adsShowenBackCount = Integer.parseInt(adsShowenBack);
                        }
                        String featuredPlKey = parser.getValue(e, "is_featured_playlist");
                        String featuredSVKey = parser.getValue(e, "is_featured_singal_video");
                        top_slider = parser.getValue(e, "top_slider");
                        // Slider redirection, playlist and Signal video
                        String is_slider_redirection = parser.getValue(e, "is_slider_redirection");
                        String is_slider_playlist = parser.getValue(e, "is_slider_playlist");
                        String is_singal_slider_video = parser.getValue(e, "is_singal_slider_video");
                        String is_tranding_video = parser.getValue(e, "is_tranding_video");

                        // Marks the entry as a favorite when its item_ID matches a saved favorite.
                        // The database is opened and read in full once for each active entry.
                        String curentCatId = parser.getValue(e, "item_ID");
                        DatabaseHandler db = new DatabaseHandler(getActivity());
                        List<Category> categories = db.getAllFavUnFav();
                        db.close();
                        String isFabUp = "0";
                        for (Category r : categories) {
                            String ItemId = r.getitem_id();
                            if (curentCatId.equals(ItemId)) {
                                isFabUp = "1";
                            }
                        }
                        category.setCategoryFavOrUnFav(isFabUp);
                        // Each active entry goes to exactly one bucket, checked in this order:
                        // slider (any of the three slider flags is "1"), then featured, then
                        // trending, then plain category.
                        if (is_slider_redirection.equals("1") || is_slider_playlist.equals("1")
                                || is_singal_slider_video.equals("1")) {
                            // Slider entries go only to the slider lists, never into completeList.
                            // The store URI is built from slider_redirection_code even for
                            // playlist or video slides.
                            stringArrayListRedirection
                                    .add(new RedirectionModel(Global.ImageUrl + parser.getValue(e, "image"),
                                            parser.getValue(e, "is_slider_redirection"),
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + parser.getValue(e, "slider_redirection_code")),
                                            parser.getValue(e, "is_slider_playlist"),
                                            parser.getValue(e, "slider_playlist_code"),
                                            parser.getValue(e, "is_singal_slider_video"),
                                            parser.getValue(e, "singal_slider_video_url"),
                                            parser.getValue(e, "max_records"), parser.getValue(e, "name")));
                            // Redirecting slides are copied into the static list as separate
                            // RedirectionModel objects built from the same values.
                            if (parser.getValue(e, "is_slider_redirection").equals("1")) {
                                arrayListRedirectionForVideos
                                        .add(new RedirectionModel(Global.ImageUrl + parser.getValue(e, "image"),
                                                parser.getValue(e, "is_slider_redirection"),
                                                Uri.parse("http://play.google.com/store/apps/details?id="
                                                        + parser.getValue(e, "slider_redirection_code")),
                                                parser.getValue(e, "is_slider_playlist"),
                                                parser.getValue(e, "slider_playlist_code"),
                                                parser.getValue(e, "is_singal_slider_video"),
                                                parser.getValue(e, "singal_slider_video_url"),
                                                parser.getValue(e, "max_records"), parser.getValue(e, "name")));
                            }
                        } else if (featuredPlKey.equals("1") || featuredSVKey.equals("1")) {
                            // Featured entries are typed 3. isPlayList is "true" only when
                            // is_featured_playlist is "1".
                            category.setIsRedirect("false");
                            category.setCategoryIsSingleVideo(3);
                            category.setitem_id(parser.getValue(e, "item_ID"));
                            category.setCategoryContent(parser.getValue(e, "category_content"));
                            category.setName(parser.getValue(e, "name"));
                            category.setAPPYTKEY(parser.getValue(e, "app_yt_key"));
                            category.setMaxRecords(parser.getValue(e, "max_records"));
                            category.setKeyword(parser.getValue(e, "keyword"));
                            category.setImage(Global.ImageUrl + parser.getValue(e, "image"));
                            category.setFeaturedPlaylistCode(parser.getValue(e, "featured_playlist_code"));
                            category.setIsFeaturedPlaylist(parser.getValue(e, "is_featured_playlist"));
                            category.setIsFeaturedSingalVideo(parser.getValue(e, "is_featured_singal_video"));
                            category.setFeaturedSingalVideoCode(parser.getValue(e,
                                    "featured_singal_video_code"));
                            category.setFeaturedSingalRedirectionPackage(parser.getValue(e,
                                    "featured_singal_redirection_package"));
                            if (parser.getValue(e, "is_featured_playlist").equals("1")) {
                                category.setIsPlayList("true");
                            } else {
                                category.setIsPlayList("false");
                            }
                            completeFeatureListRev.add(category);
                        } else if (is_tranding_video.equals("1")) {
                            // Trending entries are typed 4 and keep their video URL and optional
                            // redirection package.
                            category.setIsRedirect("false");
                            category.setCategoryIsSingleVideo(4);
                            category.setitem_id(parser.getValue(e, "item_ID"));
                            category.setName(parser.getValue(e, "name"));
                            category.setAPPYTKEY(parser.getValue(e, "app_yt_key"));
                            category.setImage(Global.ImageUrl + parser.getValue(e, "image"));
                            category.setTrendingVideoURL(parser.getValue(e, "tranding_video_url"));
                            category.setTrendingRedirectionPackage(parser.getValue(e,
                                    "tranding_redirection_package"));
                            completeTrandingListRev.add(category);
                        } else {
                            category.setIsRedirect("false");
                            category.setRedirectPackageID(parser.getValue(e, "redirection_package"));
                            category.setitem_id(parser.getValue(e, "item_ID"));
                            category.setCategoryContent(parser.getValue(e, "category_content"));
                            category.setName(parser.getValue(e, "name"));
                            category.setAPPYTKEY(parser.getValue(e, "app_yt_key"));
                            // Type 6 (is_singal_video "0") takes one grid cell, and type 7 spans
                            // the whole row; see the span lookup in onPostExecute.
                            category.setCategoryIsSingleVideo(
                                    parser.getValue(e, "is_singal_video").equals("0") ? 6 : 7);
                            category.setIsSingalVideo(parser.getValue(e, "is_singal_video"));
                            category.setSingleVideoID(parser.getValue(e, "single_video_url"));
                            category.setKeyword(parser.getValue(e, "keyword"));
                            category.setImage(Global.ImageUrl + parser.getValue(e, "image"));
                            category.setPlayListCode(parser.getValue(e, "playlist_code"));
                            category.setMaxRecords(parser.getValue(e, "max_records"));
                            if (parser.getValue(e, "isPlaylist").equals("1")) {
                                category.setIsPlayList("true");
                            } else {
                                category.setIsPlayList("false");
                            }
                            completeListAddedStarting.add(category);
                            // The same Category object is added to the exit and redirection lists
                            // as well; the setter calls here repeat values that are already set.
                            if (parser.getValue(e, "exit_redirestions").equals("1")
                                    && (!TextUtils.isEmpty(parser.getValue(e, "redirection_package")))) {
                                category.setRedirectPackageID(parser.getValue(e, "redirection_package"));
                                category.setName(parser.getValue(e, "name"));
                                category.setImage(Global.ImageUrl + parser.getValue(e, "image"));
                                completeRedirectionsListForExit.add(category);
                            }
                            if (!TextUtils.isEmpty(parser.getValue(e, "redirection_package"))) {
                                category.setRedirectPackageID(parser.getValue(e, "redirection_package"));
                                category.setName(parser.getValue(e, "name"));
                                category.setImage(Global.ImageUrl + parser.getValue(e, "image"));
                                completeRedirectionsList.add(category);
                            }
                        }
                    }
                }
                // Adding all slider in the grid as first row
                if (stringArrayListRedirection.size() > 0) {
                    if (top_slider.equals("1")) {
                        Category category = new Category();
                        category.setIsRedirect("true");
                        category.setCategoryIsSingleVideo(0);
                        completeList.add(category);
                    }
                }
                // Reversing the list and adding in the list with feature label
                if (completeFeatureListRev.size() > 0) {
                    completeFeatureList.addAll(reverseListOrderFeature(completeFeatureListRev));
                    // Adding into the list featured live header
                    Category category = new Category();
                    category.setIsRedirect("true");
                    category.setCategoryIsSingleVideo(2);
                    completeList.add(category);
                    // Adding into the list
                    category = new Category();
                    category.setIsRedirect("true");
                    category.setCategoryIsSingleVideo(3);
                    completeList.add(category);
                }
                // Reversing the list and adding in the list with trending label
                if (completeTrandingListRev.size() > 0) {
                    completeTrandingList.addAll(reverseListOrderTrending(completeTrandingListRev));
                    // Adding into the list tranding videos header
                    Category category = new Category();
                    category.setIsRedirect("true");
                    category.setCategoryIsSingleVideo(4);
                    completeList.add(category);
                }
                // Adding into the list all category header
                if (completeListAddedStarting.size() > 0) {
                    Category category = new Category();
                    category.setIsRedirect("true");
                    category.setCategoryIsSingleVideo(5);
                    completeList.add(category);
                    completeList.addAll(reverseListOrder(completeListAddedStarting));
                }
                // recycler view
                categoriesList.setHasFixedSize(true);
                // Improves the perofmance of Recycler view
                categoriesList.setItemViewCacheSize(completeList.size());
                categoriesList.setDrawingCacheEnabled(true);
                categoriesList.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
            }
        }

        public GetCategoriesListing() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                xmlString = webService.callWebService(apiCallUrl, nameValuePairs);
                parseXml();

            } catch (IOException e) {
                exceptionInloading = "Error: Internet connection problem.";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (loadingView != null
                    && !getActivity().isFinishing()) {
                if (loadingView.isStart()) {
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                }
            }
            if (!exceptionInloading.equalsIgnoreCase("")) {
                showAlert(exceptionInloading);
            } else {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                float density = displayMetrics.density;
                int numberOfColumns;
                // Example: cat_per_rows "1" gives 3 columns, "4" gives 4, and "" or "0" gives 2.
                if (TextUtils.isEmpty(cat_per_rows)) {
                    numberOfColumns = 2;
                } else {
                    int colCount = Integer.parseInt(cat_per_rows);
                    if (colCount == 0) {
                        numberOfColumns = 2;
                    } else if (colCount == 1) {
                        numberOfColumns = 3;
                    } else {
                        numberOfColumns = colCount;
                    }
                }

                GridLayoutManager manager = new GridLayoutManager(getActivity(), numberOfColumns);
                final int spanCount = numberOfColumns;
                // Every item type except 6 spans the full row. With 3 columns, three multi-video
                // categories fit on one row, while a header or single-video category takes a row
                // of its own.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int res = 1; // Occupy 1 location by default
                        switch (completeList.get(position).getCategoryIsSingleVideo()) {
                            case 0: // Slider
                            case 1: // Remove Ads
                            case 2: // Featured Videos Live
                            case 3: // Feature Heading
                            case 4: // Trending all Videos
                            case 5: // Category
                            case 7: // Single Video to show
                                res = spanCount; // span
                                break;
                            case 6:
                                res = 1;
                                break;
                        }

                        return res;
                    }
                });
                // The adapter gets completeList for the grid plus the slider, featured and
                // trending lists for its rows.
                mAdapter = new CategoriesItem_Adapter(getActivity(), completeList, stringArrayListRedirection,
                        density, completeFeatureList, completeTrandingList, whichSliderOn);
                int spacing = 0;
                categoriesList.setLayoutManager(manager);
                // Spacing is 0 dp and the decoration gets a span count of 1, so every offset it
                // computes comes out as 0.
                categoriesList.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(spacing), true));
                categoriesList.setItemAnimator(new DefaultItemAnimator());
                categoriesList.setAdapter(mAdapter);
                // With no active entry, the not-found layout replaces the grid.
                if (!isAllCategoriesActive) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                    categoriesList.setVisibility(View.GONE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                    categoriesList.setVisibility(View.VISIBLE);
                }
            }
            // Ads load after either outcome, for whatever mode the feed has set. Mode 3 also sets
            // isAMInterstialLoaded to false, which sends every later click to StartApp.
            if (whichAdShow == 0 || whichAdShow == 2) {
                loadAdViewG();
            } else if (whichAdShow == 1) {
                loadAdViewFB();
                loadIntertialFB();
            } else if (whichAdShow == 3) {
                isAMInterstialLoaded = false;
                loadAdViewStartApp();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.start();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null until the first successful load. onResume checks for that, but stateChangedFavUnFav
     * uses it directly.
     */
    private CategoriesItem_Adapter mAdapter;
    private ArrayList<Category> completeTrandingListRev;

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Creates a new task each time, because an AsyncTask instance can run only once. Used at
     * startup and by Retry.
     */
    private void gettingCategoriesFunc() {
        getCategoriesTask = new GetCategoriesListing();
        getCategoriesTask.execute(apiCallUrl);
    }

    /**
     * Replaces whatever adsLayout holds with a new Facebook banner and destroys the previous one
     * first. In mode 2, fbBannerAdListener falls back to a StartApp banner on error.
     */
    private void loadAdViewFB() {
        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }
        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }
        bannerAdViewFB = new com.facebook.ads.AdView(getActivity(), fb_banner,
                AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        bannerAdViewFB.setAdListener(fbBannerAdListener);
        bannerAdViewFB.loadAd();
    }

    /**
     * Rebuilds the AdMob banner and a new interstitial on every call, both from onPostExecute and
     * from each connected onResume. Only mode 2 attaches the banner failure listener; in mode 0 a
     * failed banner is left as it is.
     */
    private void loadAdViewG() {
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(getActivity());
        adView.setAdUnitId(am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }
        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (whichAdShow == 2) {
            adView.setAdListener(adListenerBannerADMob);
        }
        adView.loadAd(adRequest);
        // A new interstitial wrapper replaces the previous one. Its listener is attached before
        // loading starts, so closing the ad performs the navigation.
        fullPageAd = new FullPageAd(getActivity(), am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();
    }

    /**
     * Initializes the StartApp SDK with the feed key, once per instance, and turns off its splash
     * and automatic interstitials. It then puts a new StartApp banner in adsLayout in place of any
     * earlier ad view.
     */
    private void loadAdViewStartApp() {
        if (!startAppInitialized) {
            StartAppSDK.init(getActivity(), startApp_key, false);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
            startAppInitialized = true;
        }
        Banner startAppBanner = new Banner(getActivity());
        adsLayout.removeAllViews();
        adsLayout.addView(startAppBanner);
    }

    /**
     * Destroys any previous Facebook interstitial and starts loading a new one with
     * fbInterstitialAdListener attached.
     */
    private void loadIntertialFB() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(getActivity(), fb_interstitial);
        interstitialAdFB.setAdListener(fbInterstitialAdListener);
        interstitialAdFB.loadAd();
    }

    /**
     * Returns the items in reverse order and empties the source list: each item is taken from the
     * front and inserted at index 0. For example, [A, B, C] becomes [C, B, A] and the source ends
     * up [].
     */
    private List<Category> reverseListOrder(List<Category> list) {
        List<Category> reversedItems = new ArrayList<>();
        Iterator<Category> itr = list.iterator();
        while (itr.hasNext()) {
            reversedItems.add(0, itr.next());
            itr.remove();
        }
        return reversedItems;
    }

    /**
     * Same reversal as reverseListOrder, applied to the featured entries.
     */
    private List<Category> reverseListOrderFeature(List<Category> list) {
        List<Category> reversedItems = new ArrayList<>();
        Iterator<Category> itr = list.iterator();
        while (itr.hasNext()) {
            reversedItems.add(0, itr.next());
            itr.remove();
        }
        return reversedItems;
    }

    /**
     * Same reversal as reverseListOrder, applied to the trending entries.
     */
    private List<Category> reverseListOrderTrending(List<Category> list) {
        List<Category> reversedItems = new ArrayList<>();
        Iterator<Category> itr = list.iterator();
        while (itr.hasNext()) {
            reversedItems.add(0, itr.next());
            itr.remove();
        }
        return reversedItems;
    }

    /**
     * Shows the error with Retry, which starts a new load, and Cancel, which finishes the host
     * activity.
     */
    private void showAlert(String message) {
        adb.setTitle(getResources().getString(R.string.app_name));
        adb.setMessage(message);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                gettingCategoriesFunc();

            }
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        adb.show();
    }

    /**
     * In mode 2 a failed Facebook banner is replaced by a StartApp banner. In other modes a
     * failure leaves the layout as it is.
     */
    com.facebook.ads.AdListener fbBannerAdListener = new com.facebook.ads.AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            if (whichAdShow == 2) {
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
     * Drives the Facebook interstitial path: dismissal navigates, and in mode 2 load results
     * switch between this path and StartApp.
     */
    InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Navigation runs first. The ad is then destroyed and cleared, so later clicks
            // navigate directly until a new interstitial is loaded.
            openNewActivity();
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // In mode 2 a failed Facebook interstitial sends later clicks to StartApp, and a
            // successful load below sends them back.
            if (whichAdShow == 2) {
                isAMInterstialLoaded = false;
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (whichAdShow == 2) {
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

    @Override
    public void onResume() {
        super.onResume();
        CategoryFavUnFavListener.getInstance().setListener(this);
        // Ads reload on every resume while online, except for the one resume right after a
        // StartApp ad closes. Because whichAdShow is static, it holds -1 or the mode from an
        // earlier load until this instance's feed arrives.
        if (internetCheck.isConnectingToInternet()) {
            if (!skipAdOnResume) {
                if (whichAdShow == 0 || whichAdShow == 2) {
                    loadAdViewG();
                } else if (whichAdShow == 1) {
                    loadAdViewFB();
                    loadIntertialFB();
                } else if (whichAdShow == 3) {
                    isAMInterstialLoaded = false;
                    loadAdViewStartApp();
                }
            } else {
                skipAdOnResume = false;
            }
        }

        // After favorites have changed, the grid and both horizontal adapters are redrawn so their
        // favorite marks match the database.
        if (mAdapter != null && isFavActOpened) {
            mAdapter.notifyDataSetChanged();
            if (CategoriesItem_Adapter.RecyclerViewHorizontalAdapter != null)
                CategoriesItem_Adapter.RecyclerViewHorizontalAdapter.notifyDataSetChanged();
            if (CategoriesItem_Adapter.tredingHorizontalAdapter != null)
                CategoriesItem_Adapter.tredingHorizontalAdapter.notifyDataSetChanged();
            // Sets the value back default
            positionOfItem = -1;
            isFavActOpened = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    public void stateChangedFavUnFav(String isFabUp, int postion, String type) {
        DatabaseHandler db = new DatabaseHandler(getActivity());
        if (isFabUp.equals("0")) {
            String isSingleVideoStr = completeList.get(postion).getIsSingalVideo();
            String singalVideoCode = completeList.get(postion).getSingleVideoID();
            // The flag is set before the saved Category is built, so the database copy is stored
            // as a favorite.
            completeList.get(postion).setCategoryFavOrUnFav("1");
            db.addCategoryFav_UnFav(new Category(completeList.get(postion).getitem_id(),
                    completeList.get(postion).getName(), completeList.get(postion).getCategoryContent(),
                    completeList.get(postion).getImage(), completeList.get(postion).getPlayListCode(),
                    completeList.get(postion).getKeyword(), completeList.get(postion).getIsPlayList(),
                    completeList.get(postion).getCategoryFavOrUnFav(), isSingleVideoStr, singalVideoCode,
                    completeList.get(postion).getMaxRecords()));
            mAdapter.notifyItemChanged(postion);
        } else if (isFabUp.equals("1")) {
            db.deleteFavUnFaveCategories(new Category(completeList.get(postion).getitem_id()));
            completeList.get(postion).setCategoryFavOrUnFav("0");
            mAdapter.notifyItemChanged(postion);
        }
        db.close();
    }
}
