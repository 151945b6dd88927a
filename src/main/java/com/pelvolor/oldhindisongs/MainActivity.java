/*
 * Lists videos from a playlist or a keyword search in an expanding list. It fetches pages in the
 * background and appends them as the user scrolls near the end. Banner and interstitial ads come
 * from AdMob, Facebook or StartApp, chosen by the whichAdShow mode in the launching intent.
 * onCreate builds the first request URL and starts GetVideoListing, and onScroll builds later URLs
 * from the saved nextPageToken; onScroll starts no fetch while loading is set. A row tap or back
 * press may first show an interstitial, whose close or failure callback calls openNewActivity to
 * finish the screen or open the chosen video.
 */
package com.pelvolor.oldhindisongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvolor.oldhindisongs.apputillities.ConnectionDetector;
import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.apputillities.Utillities;
import com.pelvolor.oldhindisongs.apputillities.XMLParser;
import com.pelvolor.oldhindisongs.appwebservice.GetWebService;
import com.pelvolor.oldhindisongs.appwebservice.YoutubeSearch;
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.datamodel.Video;
import com.pelvolor.oldhindisongs.datamodel.VideoList;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;
import com.pelvolor.oldhindisongs.listadapters.VideoListingAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends AppCompatActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CategoryFavUnFavListener.CustomStateCategoryFavListener {
    /**
     * Set when onScroll starts a page fetch and cleared in onPostExecute; while true, scrolling
     * requests no further page.
     */
    private boolean loading = false;
    private String ParsingType;
    private String PlayListCode;
    private String IsPlayList;
    private String ContentCategory;
    String youtubeApiKey;
    /**
     * Token for the next page from the last successful response. It is null before the first page
     * arrives, and a null or empty value stops onScroll from fetching more. While it is non-null,
     * load errors show a short toast instead of the retry dialog.
     */
    private String nextPageToken;

    /**
     * Static, so it outlives this screen. When TabsActivity.isAdShownOnScreen is not 1, it flips
     * between 1 and 0 on each video tap, so taps alternate between opening directly and going
     * through an interstitial.
     */
    private static int isAdTappedMain = 0;
    private String searchPageToken;
    /**
     * Latest page task; onDestroy cancels it.
     */
    private GetVideoListing getListingTask;
    private String Keyword;
    /**
     * URL of the last page request; Retry reuses it and appends the page token when the URL lacks
     * one.
     */
    private String apiCallUrl;
    private ArrayList<NameValuePair> nameValuePairs;
    private ListView videosLV;
    private ArrayList<Video> videoList;
    private VideoListingAdapter listingAdapter;
    /**
     * Page size sent as maxResults. Playlist mode keeps 15, and search mode takes max_records from
     * the intent, falling back to 15 when that is empty.
     */
    private String maxRecords = "15";
    private String searchText = "";
    private FullPageAd fullPageAd = null;
    private Intent extrasIntent;
    private String category_content = "";
    private boolean isStartAppToShow = false;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Starts true (false in mode 3, set in onCreate) so the first interstitial is tried from Google
     * or Facebook. Once false, every interstitial request goes to StartApp instead.
     */
    private boolean isAMInterstialLoaded = true;
    RotateLoading loadingIndicator;
    boolean isLoadingFlag = false;
    private ConnectionDetector internetCheck;
    /**
     * Set when a StartApp interstitial is hidden, so the next connected onResume skips reloading
     * ads once and clears it.
     */
    boolean skipAdOnResume = false;
    /**
     * Ad mode from the intent: 0 uses AdMob, 1 uses Facebook, 2 starts with AdMob and falls back
     * to Facebook and then StartApp, and 3 uses StartApp. The value -1 holds only until onCreate
     * reads the intent, whose default is 0.
     */
    private int whichAdShow = -1;
    private String am_banner = "";
    private String am_interstitial = "";
    private String fb_banner = "";
    private String fb_interstitial = "";

    private TextView txtcategory;
    private AdView adView;
    private LinearLayout adsLayout;
    private ArrayList<Category> completeList = new ArrayList<>();
    /**
     * Static reference to the live instance. It is overwritten on each onCreate and cleared when
     * that instance is destroyed.
     */
    public static Activity mainActivityContext;
    /**
     * Row index of the last tapped video, read by openNewActivity after any interstitial closes;
     * -1 until a row is tapped.
     */
    public int clickedPosition = -1;

    /**
     * AdMob banner listener, attached only in mode 2, where a failed load switches the banner to
     * Facebook.
     */
    public AdListener adListenerBannerADMob = new AdListener() {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (whichAdShow == 2)
                loadAdViewFB();
        }

        @Override
        public void onAdLoaded() {

        }
    };

    /**
     * AdMob interstitial listener. Closing the ad continues to the video, or finishes the screen
     * after a back press; in mode 2 a failed load starts a Facebook interstitial instead.
     */
    public AdListener adListenerInterstialADMob = new AdListener() {
        @Override
        public void onAdClosed() {
            openNewActivity();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (whichAdShow == 2)
                loadIntertialFB();
        }

        @Override
        public void onAdLoaded() {

        }
    };

    private com.facebook.ads.AdView bannerAdViewFB;
    private InterstitialAd interstitialAdFB;
    /**
     * Facebook banner listener; in mode 2 a banner error hands the slot to a StartApp banner, the
     * last fallback.
     */
    com.facebook.ads.AdListener bannerAdListenerFB = new com.facebook.ads.AdListener() {
        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            if (whichAdShow == 2)
                loadAdViewStartApp();
        }

        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {

        }
    };
    /**
     * Facebook interstitial listener. In mode 2 its load result sets isAMInterstialLoaded, so a
     * failed Facebook load sends later interstitials to StartApp and a successful one brings them
     * back.
     */
    InterstitialAdListener interstitialAdListenerFB = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            openNewActivity();
            // The dismissed ad is released and nulled. Until loadIntertialFB runs again,
            // displayInterstitialFB finds nothing loaded and goes straight to openNewActivity.
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        @Override
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            if (whichAdShow == 2)
                isAMInterstialLoaded = false;
        }

        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {
            if (whichAdShow == 2)
                isAMInterstialLoaded = true;
        }

        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {
        }
    };

    /**
     * Chooses the interstitial for a video tap. While isAMInterstialLoaded holds, modes 0 and 2
     * try AdMob and mode 1 tries Facebook; otherwise StartApp is used. The chosen ad's close or
     * failure callback then calls openNewActivity.
     */
    private void callFullPage() {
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

    /**
     * Replaces whatever is in adsLayout with a fresh 50dp-high Facebook banner, destroying any
     * previous one first so only one is held.
     */
    private void loadAdViewFB() {
        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        bannerAdViewFB = new com.facebook.ads.AdView(MainActivity.this, fb_banner, AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        bannerAdViewFB.setAdListener(bannerAdListenerFB);
        bannerAdViewFB.loadAd();
    }

    /**
     * Puts a new AdMob smart banner in adsLayout and also creates and starts loading the AdMob
     * interstitial, so onResume in modes 0 and 2 prepares both ads together. The previous banner
     * is destroyed first.
     */
    private void loadAdViewG() {
        if (adView != null)
            adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        if (adsLayout.getParent() != null)
            adsLayout.removeAllViews();
        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (whichAdShow == 2) {
            adView.setAdListener(adListenerBannerADMob);
        }
        adView.loadAd(adRequest);
        fullPageAd = new FullPageAd(this, am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();
    }

    /**
     * StartApp banner used in mode 3 and as mode 2's last fallback; it replaces the container's
     * contents.
     */
    private void loadAdViewStartApp() {
        Banner banner = new Banner(this);
        adsLayout.removeAllViews();
        adsLayout.addView(banner);
    }

    /**
     * Creates a Facebook interstitial for fb_interstitial, destroying any earlier one so only one
     * is held. Its listener updates isAMInterstialLoaded in mode 2.
     */
    private void loadIntertialFB() {
        if (interstitialAdFB != null)
            interstitialAdFB.destroy();
        interstitialAdFB = new InterstitialAd(MainActivity.this, fb_interstitial);
        interstitialAdFB.setAdListener(interstitialAdListenerFB);
        interstitialAdFB.loadAd();
    }

    /**
     * Shown when a load fails before any page has arrived. Cancel closes this screen, and Retry
     * starts a new GetVideoListing on apiCallUrl. If a token exists, the spinner restarts and
     * pageToken is appended, but only once, because the contains check stops a second append.
     */
    public void displayAlertWithRetry(final String exceptionString, Activity fromActivity) {
        new AlertDialog.Builder(fromActivity)
                .setMessage(exceptionString)
                .setTitle(R.string.app_name)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MainActivity.this.finish();
                            }
                        })
                .setPositiveButton("Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {

                                    if (nextPageToken != null) {
                                        loadingIndicator.setVisibility(View.VISIBLE);
                                        loadingIndicator.start();
                                        if (!apiCallUrl.contains("pageToken"))
                                            apiCallUrl += "&pageToken=" + nextPageToken;
                                    }
                                    getListingTask = new GetVideoListing();
                                    getListingTask.execute(apiCallUrl);
                                } catch (Exception e) {
                                    Log.e("Exception", e.toString());
                                }
                            }
                        })
                .setCancelable(false).show();
    }


    /**
     * When no AdMob interstitial is ready, a loaded Facebook one (mode 2's fallback) is shown, else
     * the tap still opens the video immediately.
     */
    public void displayInterstitial() {

        if (fullPageAd != null && fullPageAd.interstitialAd != null && fullPageAd.interstitialAd.isLoaded()) {
            fullPageAd.interstitialAd.show();
        } else {
            displayInterstitialFB();
        }
    }

    /**
     * Shows the Facebook interstitial when one has loaded. Otherwise the flow continues at once,
     * so a missing ad never blocks the tap or back press.
     */
    public void displayInterstitialFB() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded())
            interstitialAdFB.show();
        else
            openNewActivity();
    }

    /**
     * StartApp route: a hidden ad and an ad that could not be shown both continue to
     * openNewActivity. adHidden also sets skipAdOnResume, so the following resume does not reload
     * ads.
     */
    public void displayInterstitialStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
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
     * Tells openNewActivity to finish this screen instead of opening a video. Back presses set it,
     * and each row tap clears it.
     */
    private boolean isBackPressed = false;

    @Override
    public void onBackPressed() {
        isBackPressed = true;

        // When back ads are on, Utillities.overAllCount counts back presses across screens. With
        // adsShowenBackCount 2, counts 0 and 1 just finish and add one, and count 2 resets to 0
        // and shows an interstitial, whose close or failure finishes through openNewActivity.
        if (TabsActivity.isAdShownOnActivityBack == 1) {
            if (TabsActivity.adsShowenBackCount <= Utillities.overAllCount) {
                Utillities.overAllCount = 0;
                // Same ad choice as callFullPage.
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
                Utillities.overAllCount++;
                finish();
            }
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mainActivityContext = this;
        extrasIntent = getIntent();
        // A missing extra gives mode 0.
        whichAdShow = extrasIntent.getIntExtra("whichAdShow", 0);
        // Mode 3 has no AdMob or Facebook interstitial, also while onResume loads no ads offline.
        isAMInterstialLoaded = whichAdShow != 3;

        am_banner = extrasIntent.getStringExtra("am_banner");
        am_interstitial = extrasIntent.getStringExtra("am_interstitial");
        fb_banner = extrasIntent.getStringExtra("fb_banner");
        fb_interstitial = extrasIntent.getStringExtra("fb_interstitial");
        IsPlayList = extrasIntent.getStringExtra("IsPlayList");
        isStartAppToShow = extrasIntent.getBooleanExtra("isStartAppToShow", false);
        category_content = extrasIntent.getStringExtra("category_content");
        youtubeApiKey = extrasIntent.getStringExtra("App_YT_KEY");
        // Any value other than "true" (case ignored) selects keyword search; playlist mode lists
        // the playlist's items with the default page size.
        if (IsPlayList.equalsIgnoreCase("true")) {
            PlayListCode = extrasIntent.getStringExtra("PlayListCode");
            apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode
                    + "&key=" + youtubeApiKey + "&maxResults=" + maxRecords;
            ParsingType = "playlist";
        } else {
            maxRecords = extrasIntent.getStringExtra("max_records");
            if (TextUtils.isEmpty(maxRecords))
                maxRecords = "15";
            ParsingType = "search";
            Keyword = extrasIntent.getStringExtra("Keyword");
            // Other query characters are percent-encoded and spaces become '+', so the keyword
            // fits the query string.
            Keyword = Uri.encode(Keyword, " ").replaceAll(" ", "+");
            // Example: keyword "old songs" with page size 15 gives apiUrl followed by
            // search?part=snippet&q=old+songs&key=…&maxResults=15.
            apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword
                    + "&key=" + youtubeApiKey + "&maxResults=" + maxRecords;
        }


        videoList = new ArrayList<Video>();
        videosLV = (ExpandableHeightListView) findViewById(R.id.videoLV);
        txtcategory = (TextView) findViewById(R.id.txtcontent);
        // An empty or missing category text hides its label.
        if (TextUtils.isEmpty(category_content))
            txtcategory.setVisibility(View.GONE);
        txtcategory.setText(category_content);

        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        listingAdapter = new VideoListingAdapter(MainActivity.this, videoList);
        videosLV.setAdapter(listingAdapter);
        ((ExpandableHeightListView) videosLV).setExpanded(true);
        videosLV.setOnItemClickListener(this);
        // Scroll events drive the paging in onScroll.
        videosLV.setOnScrollListener(this);

        loadingIndicator = (RotateLoading) findViewById(R.id.rotateloading);
        // The spinner runs until the first result returns, whether it succeeds or fails.
        loadingIndicator.start();
        getListingTask = new GetVideoListing();
        getListingTask.execute(apiCallUrl);

        // Created before onResume, which needs it to decide whether to load ads.
        internetCheck = new ConnectionDetector(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // A page still loading is dropped, so its result never reaches the closed screen.
        if (getListingTask != null)
            getListingTask.cancel(true);
        // Cleared only if it still points here, so a newer instance that already replaced it keeps
        // its reference.
        if (mainActivityContext == this)
            mainActivityContext = null;
        // Ad views and the Facebook interstitial are released with the screen.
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Shared continuation for the ad paths. After a back press it finishes the screen; otherwise
     * it opens the row at clickedPosition, so that index must be valid. A row whose redirection
     * flag is "0" opens VDescriptionActivity with its title, id, ad ids, mode and API key, and any
     * other row opens its redirection URI in a viewer app.
     */
    public void openNewActivity() {

        if (isBackPressed) {
            finish();
        } else {
            Intent newIntent;
            if (videoList.get(clickedPosition).getIsRedirection().equals("0")) {
                newIntent = new Intent(MainActivity.this, VDescriptionActivity.class);
                newIntent.putExtra("videoTitle", videoList.get(clickedPosition).getVideoTitle());
                newIntent.putExtra("videoId", videoList.get(clickedPosition).getVideoId());
                newIntent.putExtra("am_banner", am_banner);
                newIntent.putExtra("am_interstitial", am_interstitial);
                newIntent.putExtra("fb_banner", fb_banner);
                newIntent.putExtra("fb_interstitial", fb_interstitial);
                newIntent.putExtra("whichAdShow", whichAdShow);
                newIntent.putExtra("APPYTKEY", youtubeApiKey);
                // An already open description screen is finished first, so the old one does not
                // stay behind the new one.
                if (VDescriptionActivity.videoDiscriptionActivity != null)
                    VDescriptionActivity.videoDiscriptionActivity.finish();
            } else {
                newIntent = new Intent(Intent.ACTION_VIEW);
                newIntent.setData(videoList.get(clickedPosition).getRedirectionURL());
            }
            startActivity(newIntent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Stored for openNewActivity, which may run only after an interstitial closes; a tap also
        // clears any earlier back-press state.
        clickedPosition = position;
        isBackPressed = false;
        if (videoList.get(clickedPosition).getIsRedirection().equals("0")) {
            // With screen ads off in TabsActivity, the static isAdTappedMain alternates. The first
            // tap opens the video directly and sets it to 1, and the next resets it to 0 and goes
            // through callFullPage. With screen ads on, each tap goes through callFullPage.
            if (TabsActivity.isAdShownOnScreen != 1) {
                if (isAdTappedMain != 1) {
                    isAdTappedMain = 1;
                    openNewActivity();
                    return;
                } else
                    isAdTappedMain = 0;
            }
            callFullPage();
        } else {
            // Redirect rows open their URI straight away, with no ad.
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            newIntent.setData(videoList.get(clickedPosition).getRedirectionURL());
            startActivity(newIntent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        int id = item.getItemId();


        // Each known menu entry is handled here and consumed; other ids go to the superclass.
        if (id == R.id.more) {
            Utillities.moreApps(MainActivity.this);
            return true;
        } else if (id == R.id.rate) {
            Utillities.rateThisApps(MainActivity.this);
            return true;
        } else if (id == R.id.share) {
            Utillities.shareIt(MainActivity.this);
            return true;
        } else if (id == R.id.privacy) {
            Utillities.privacyPolicy(MainActivity.this);
            return true;
        } else if (id == R.id.likedvids) {
            intent = new Intent(MainActivity.this, LikedVideosActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.favcat) {
            intent = new Intent(MainActivity.this, FavCategoriesActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StartApp's interstitial object is paused along with the activity.
        if (startAppAd != null)
            startAppAd.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the shared like/unlike listener on each resume, so toggles
        // from the list reach stateChangedFavUnFav here.
        CategoryFavUnFavListener.getInstance().setListener(this);
        // Ads are loaded only while connected; offline, no ad is requested and skipAdOnResume
        // keeps its value.
        if (internetCheck.isConnectingToInternet()) {
            if (!skipAdOnResume) {
                if (whichAdShow == 0 || whichAdShow == 2) {
                    // AdMob banner and interstitial; mode 2's listeners add the fallbacks.
                    loadAdViewG();
                } else if (whichAdShow == 1) {
                    loadAdViewFB();
                    loadIntertialFB();
                } else if (whichAdShow == 3) {
                    // In mode 3, interstitials go to StartApp.
                    isAMInterstialLoaded = false;
                    loadAdViewStartApp();
                }
            } else
                skipAdOnResume = false;
        }
    }

    /**
     * Pages in more rows when the first visible row is within two of the end. Example: with 15
     * rows loaded, a fetch starts once row 13 is first visible, if nextPageToken is non-empty and
     * no fetch is running. A null or empty token means no more pages and leaves loading false.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading) {
            if (searchPageToken != null) {
                if (firstVisibleItem < totalItemCount - 2)
                    return;
                apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + searchText.replaceAll(" ", "+")
                        + "&key=" + youtubeApiKey + "&maxResults=" + maxRecords + "&pageToken=" + searchPageToken;
            } else {
                if (nextPageToken != null && !nextPageToken.equals("")) {
                    if (firstVisibleItem < totalItemCount - 2)
                        return;
                    // The next-page URL repeats the first request's parameters with pageToken
                    // added, using the already encoded Keyword in search mode.
                    if (ParsingType.equalsIgnoreCase("playlist")) {
                        apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode
                                + "&key=" + youtubeApiKey + "&maxResults=" + maxRecords + "&pageToken=" + nextPageToken;
                    } else {
                        apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword
                                + "&key=" + youtubeApiKey + "&maxResults=" + maxRecords + "&pageToken=" + nextPageToken;
                    }
                    getListingTask = new GetVideoListing();
                    getListingTask.execute(apiCallUrl);
                } else {
                    return;
                }
            }

            // Blocks further fetches until onPostExecute clears it.
            loading = true;
        }

    }

    /**
     * Called through CategoryFavUnFavListener when a row's like state flips. State "0" marks the
     * video liked and stores its id, title, image URL, redirect flag and new state; state "1"
     * deletes it by id and marks it unliked. Other states change nothing, and a database handler
     * is opened for each call and closed at the end.
     */
    @Override
    public void stateChangedFavUnFav(String newState, int position, String type) {
        DatabaseHandler db = new DatabaseHandler(MainActivity.this);
        if (newState.equals("0")) {
            videoList.get(position).setVideoLikeDisLike("1");

            db.addCVideos_Like_DisLike(
                    new Video(videoList.get(position).getVideoId(),
                            videoList.get(position).getVideoTitle(),
                            videoList.get(position).getVideoImageURL(),
                            videoList.get(position).getIsRedirection(),
                            videoList.get(position).getVideoLikeDisLike())); // Inserting "LiKED Videos" into DB
            listingAdapter.notifyDataSetChanged();
        }

        else if (newState.equals("1")) {
            db.deleteVideoLike(new Video(videoList.get(position).getVideoId()));
            videoList.get(position).setVideoLikeDisLike("0");
            listingAdapter.notifyDataSetChanged();
        }
        db.close();


    }

    /**
     * Fetches one page off the main thread and applies it on the main thread. It first calls
     * GetWebService on apiCallUrl and parses that XML, then YoutubeSearch fetches data[0] using
     * the current ParsingType. An IOException ends the work with a connection message and a null
     * result.
     */
    private class GetVideoListing extends AsyncTask<String, Void, ArrayList<VideoList>> {
        private YoutubeSearch searchService;

        private GetWebService webService = new GetWebService();
        private String xmlString;
        private String exceptionInloading = "";

        public GetVideoListing() {

        }

        @Override
        protected ArrayList<VideoList> doInBackground(String... data) {
            try {
                xmlString = webService.callWebService(apiCallUrl, nameValuePairs);
                parseXml();

                searchService = new YoutubeSearch();
                searchService.setParsingMethod(ParsingType, MainActivity.this);
                return searchService.callWebService(data[0]);


            } catch (IOException exp) {
                exceptionInloading = "Error: Internet connection problem.";
                return null;
            }
        }

        /**
         * Clears loading so scrolling can request the next page. Errors show a toast once a page
         * token is stored and the retry dialog before that; on success, the first VideoList
         * supplies the next token and the videos appended to the list.
         */
        @Override
        protected void onPostExecute(ArrayList<VideoList> listElements) {
            if (nextPageToken == null) {
                if (loadingIndicator != null) {
                    if (loadingIndicator.isStart()) {
                        loadingIndicator.stop();
                        loadingIndicator.setVisibility(View.GONE);
                    }
                }
            }
            loading = false;
            // A failed call leaves searchService unset, with its message in exceptionInloading.
            String error = searchService == null ? exceptionInloading : searchService.Error;
            if (error != null) {
                if (nextPageToken != null) {
                    Toast.makeText(getApplicationContext(),
                            "Internet problem, unable to load more videos..",
                            Toast.LENGTH_SHORT).show();
                } else {
                    displayAlertWithRetry(error, MainActivity.this);
                }
            } else {
                // A null or empty token here ends paging in onScroll.
                nextPageToken = listElements.get(0).getNextPageToken();
                videoList.addAll(listElements.get(0).getVideoList());
                listingAdapter.notifyDataSetChanged();

            }
        }

        /**
         * Reads the web service XML. The text of the first Exception element becomes
         * exceptionInloading and skips category parsing. Otherwise each category whose isActive is
         * "1" is appended to completeList, with isPlaylist and isRedirect mapped to "true" for "1"
         * and "false" for anything else, plus sort order and redirect package. completeList
         * belongs to the activity, so it grows with each page fetched.
         */
        private void parseXml() {

            XMLParser xmlParser = new XMLParser();
            Document mainDoc = xmlParser.getDomElement(xmlString);
            NodeList nlException = mainDoc.getElementsByTagName("Exception");
            int exceptionlength = nlException.getLength();
            if (exceptionlength > 0) {
                exceptionInloading = nlException.item(0).getTextContent();
            } else exceptionInloading = "";
            if (exceptionInloading.equals("")) {
                NodeList nl = mainDoc.getElementsByTagName("category");

                int length = nl.getLength();
                for (int i = 0; i < length; i++) {
                    Category category = new Category();
                    Element e = (Element) nl.item(i);
                    category.setIsActive(xmlParser.getValue(e, "isActive"));
                    if (category.getIsActive().equalsIgnoreCase("1")) {
                        if (xmlParser.getValue(e, "isPlaylist").equals("1"))
                            category.setIsPlayList("true");
                        else
                            category.setIsPlayList("false");
                        category.setSortOrder(xmlParser.getValue(e, "sortOrder"));

                        if (xmlParser.getValue(e, "isRedirect").equals("1"))
                            category.setIsRedirect("true");
                        else
                            category.setIsRedirect("false");
                        category.setRedirectPackageID(xmlParser.getValue(e, "redirection_package"));
                        completeList.add(category);
                    }
                }

            }

        }

    }
}
