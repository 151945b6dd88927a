/*
 * Shows one video's title and thumbnail and, on a play tap, may show a full-page ad before
 * starting VideoActivity with the video id and API key. Ad settings come from the intent extras,
 * with the feed's TabsActivity values as defaults. Each resume loads a banner into adsLayout and a
 * full-page ad for the mode in whichAdShow, and in mode 2 the ad listeners move on to the next
 * network when one fails. callFullPage chooses which ready ad to show, and each ad-closed or
 * ad-failed path ends in openPlayer. Taps on the two horizontal lists return through the
 * RelatedClickListener and ReleatedAppsListner singletons.
 */
package com.pelvolor.oldhindisongs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvolor.oldhindisongs.apputillities.ConnectionDetector;
import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.apputillities.Utillities;
import com.pelvolor.oldhindisongs.clicklistener.RelatedClickListener;
import com.pelvolor.oldhindisongs.clicklistener.ReleatedAppsListner;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.listadapters.ReleatedAppsAdapter;
import com.pelvolor.oldhindisongs.listadapters.ReleatedVideosAdapter;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * One video: its title and thumbnail, a play button that opens the player, the trending videos
 * as related videos and the slider's redirection apps as related apps. Ads as MainActivity shows
 * them, from the caller's ad extras or, where it passes none, the feed's.
 */
public class VDescriptionActivity extends AppCompatActivity implements RelatedClickListener.CustomStateRelatedClickListener,
        ReleatedAppsListner.CustomStateReleatedAppsListner {
    /**
     * The open description screen, null once it is destroyed. MainActivity finishes it before
     * opening another one.
     */
    public static Activity videoDiscriptionActivity;
    /**
     * Id of the shown video. It builds the thumbnail address and is passed to VideoActivity as
     * "videoId".
     */
    private String videoId;
    /**
     * Passed to VideoActivity as "apiKey". It takes TabsActivity.app_yt_key when the caller sent a
     * null or empty key.
     */
    private String youtubeApiKey;
    /**
     * Ad mode. 0 is AdMob alone, 1 is a Facebook banner and interstitial, 2 is AdMob with Facebook
     * and then StartApp as fallbacks, and 3 is a StartApp banner and full page. Any other value
     * loads no ads, so a play tap opens the player at once.
     */
    private int whichAdShow;
    private String am_banner;
    private String am_interstitial;
    private String fb_banner;
    private String fb_interstitial;
    /**
     * Holds one banner at a time, because each banner loader empties it before adding its own
     * view.
     */
    private LinearLayout adsLayout;
    private AdView adView;
    /**
     * Null until loadAdViewG runs, which happens on each online resume in modes 0 and 2.
     * callFullPage checks it for null before use.
     */
    private FullPageAd fullPageAd;
    private com.facebook.ads.AdView bannerAdViewFB;
    private InterstitialAd interstitialAdFB;
    /**
     * Built with this activity when the object is constructed. onPause forwards the pause to it,
     * and callFullPage shows its full-page ad.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * When false, a play tap goes straight to the StartApp full page. Mode 3 sets it false on each
     * online resume. In mode 2 a Facebook interstitial error sets it false, and a later successful
     * Facebook load sets it true again.
     */
    private boolean isAMInterstialLoaded = true;
    private ConnectionDetector internetCheck;

    public AdListener adListenerBannerADMob = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed AdMob banner in mode 2 is replaced by a Facebook banner. If that one also
            // fails, bannerAdListenerFB moves on to StartApp.
            if (whichAdShow == 2)
                loadAdViewFB();
        }
    };

    public AdListener adListenerInterstialADMob = new AdListener() {
        @Override
        public void onAdClosed() {
            // callFullPage returns right after show(), so the player starts only here, once the
            // AdMob interstitial is closed.
            openPlayer();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Mode 2 falls back to a Facebook interstitial. If that also fails, its onError clears
            // isAMInterstialLoaded, so the next play tap uses StartApp.
            if (whichAdShow == 2)
                loadIntertialFB();
        }
    };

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

    InterstitialAdListener interstitialAdListenerFB = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            // The player opens first, and then the ad is destroyed and the field cleared. Later
            // taps skip the Facebook branch of callFullPage until loadIntertialFB runs again.
            openPlayer();
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        @Override
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            // Only mode 2 switches to StartApp on a failure. In mode 1 the unloaded ad makes
            // callFullPage fall through to openPlayer.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdescription);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set before the rest of setup so MainActivity can finish this screen. onDestroy clears it
        // only while it still points to this instance.
        videoDiscriptionActivity = this;

        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        youtubeApiKey = intent.getStringExtra("APPYTKEY");
        // LikedVideosActivity passes no key, so the feed's key is used.
        if (TextUtils.isEmpty(youtubeApiKey)) {
            youtubeApiKey = TabsActivity.app_yt_key;
        }
        // A caller that sends no ad extras, such as a related-video tap, gets the feed's mode and
        // unit ids.
        whichAdShow = intent.getIntExtra("whichAdShow", TabsActivity.whichAdShow);
        am_banner = extraOrFeed(intent, "am_banner", TabsActivity.am_banner);
        am_interstitial = extraOrFeed(intent, "am_interstitial", TabsActivity.am_interstitial);
        fb_banner = extraOrFeed(intent, "fb_banner", TabsActivity.fb_banner);
        fb_interstitial = extraOrFeed(intent, "fb_interstitial", TabsActivity.fb_interstitial);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        internetCheck = new ConnectionDetector(this);

        ((TextView) findViewById(R.id.videoTitle)).setText(intent.getStringExtra("videoTitle"));
        // The address is the thumbnail base, then the video id, then "/hqdefault.jpg". The
        // placeholder shows while Picasso loads it.
        Picasso.with(this).load(ServerUtillities.videoThumbUrl + videoId + "/hqdefault.jpg")
                .placeholder(R.drawable.image_loading).into((ImageView) findViewById(R.id.videoThumb));
        findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes through callFullPage, which may show an ad before the player
                // starts.
                callFullPage();
            }
        });

        RecyclerView relatedVideos = (RecyclerView) findViewById(R.id.relatedVideosList);
        relatedVideos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapters get the shared feed lists as they stand now. stateChangedRelatedVideos
        // later looks up a tapped position in the same completeTrandingList.
        relatedVideos.setAdapter(new ReleatedVideosAdapter(this, TabsActivity.completeTrandingList));
        RecyclerView relatedApps = (RecyclerView) findViewById(R.id.relatedAppsList);
        relatedApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedApps.setAdapter(new ReleatedAppsAdapter(this, TabsActivity.arrayListRedirectionForVideos));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taken back on every resume, since a related video opens another description screen.
        RelatedClickListener.getInstance().setListener(this);
        ReleatedAppsListner.getInstance().setListener(this);
        // Offline, nothing is loaded or reloaded, and ads from an earlier resume stay in place.
        if (internetCheck.isConnectingToInternet()) {
            if (whichAdShow == 0 || whichAdShow == 2) {
                // Loads the AdMob banner and interstitial together. Mode 2 also gets the fallback
                // listeners.
                loadAdViewG();
            } else if (whichAdShow == 1) {
                loadAdViewFB();
                loadIntertialFB();
            } else if (whichAdShow == 3) {
                isAMInterstialLoaded = false;
                loadAdViewStartApp();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onDestroy() {
        // A related-video tap opens a newer description screen that has already replaced the
        // static reference. Destroying the older screen therefore must not clear it.
        if (videoDiscriptionActivity == this)
            videoDiscriptionActivity = null;
        if (adView != null)
            adView.destroy();
        if (bannerAdViewFB != null)
            bannerAdViewFB.destroy();
        if (interstitialAdFB != null)
            interstitialAdFB.destroy();
        super.onDestroy();
    }

    /** The caller's ad extra, or the feed's value where the caller passed none. */
    private static String extraOrFeed(Intent intent, String name, String feedValue) {
        // An extra that is present but empty is kept as it is. Only a missing extra, read as null,
        // falls back to the feed value.
        String value = intent.getStringExtra(name);
        return value != null ? value : feedValue;
    }

    private void loadAdViewG() {
        // Every online resume rebuilds the banner, so the previous view is destroyed before it is
        // dropped.
        if (adView != null)
            adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
        // Only mode 2 listens for banner failure. In mode 0 a failed banner just stays in
        // adsLayout.
        if (whichAdShow == 2)
            adView.setAdListener(adListenerBannerADMob);
        adView.loadAd(new AdRequest.Builder().build());
        // The interstitial is rebuilt on every call and always gets adListenerInterstialADMob, so
        // closing it opens the player in mode 0 as well as mode 2.
        fullPageAd = new FullPageAd(this, am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();
    }

    private void loadAdViewFB() {
        if (bannerAdViewFB != null)
            bannerAdViewFB.destroy();
        bannerAdViewFB = new com.facebook.ads.AdView(this, fb_banner, AdSize.BANNER_HEIGHT_50);
        adsLayout.removeAllViews();
        adsLayout.addView(bannerAdViewFB);
        // The listener is attached in every mode but acts on errors only in mode 2.
        bannerAdViewFB.setAdListener(bannerAdListenerFB);
        bannerAdViewFB.loadAd();
    }

    private void loadAdViewStartApp() {
        // Shows mode 3's banner, or replaces a failed Facebook banner in mode 2.
        adsLayout.removeAllViews();
        adsLayout.addView(new Banner(this));
    }

    private void loadIntertialFB() {
        // Runs from onResume in mode 1 and from an AdMob interstitial failure in mode 2. A
        // previous instance is destroyed first.
        if (interstitialAdFB != null)
            interstitialAdFB.destroy();
        interstitialAdFB = new InterstitialAd(this, fb_interstitial);
        interstitialAdFB.setAdListener(interstitialAdListenerFB);
        interstitialAdFB.loadAd();
    }

    /** Every path ends at the player, through an ad-closed callback or at once when no ad is ready. */
    private void callFullPage() {
        // Order of choice: StartApp when the flag is false, then a loaded Facebook interstitial,
        // then a loaded AdMob one outside mode 1, and otherwise the player. For example, in mode 2
        // with AdMob failed and Facebook loaded, the flag is true, so the second branch shows
        // Facebook, and dismissing it opens the player.
        if (!isAMInterstialLoaded) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    openPlayer();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    // The player still opens when StartApp has no ad to show.
                    openPlayer();
                }
            });
        } else if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        } else if (whichAdShow != 1 && fullPageAd != null && fullPageAd.interstitialAd.isLoaded()) {
            fullPageAd.interstitialAd.show();
        } else {
            openPlayer();
        }
    }

    private void openPlayer() {
        Intent player = new Intent(VDescriptionActivity.this, VideoActivity.class);
        // The key may be the feed's fallback that onCreate chose.
        player.putExtra("apiKey", youtubeApiKey);
        player.putExtra("videoId", videoId);
        startActivity(player);
    }

    @Override
    public void stateChangedRelatedVideos(int position) {
        // The position indexes the same static list the related-videos adapter got in onCreate. An
        // item with a redirection package is an app entry, not a video.
        Category related = TabsActivity.completeTrandingList.get(position);
        // An app item opens its Play Store page, as on home.
        if (!TextUtils.isEmpty(related.getTrendingRedirectionPackage())) {
            Utillities.openStorePage(this, related.getTrendingRedirectionPackage());
            return;
        }
        // Only the title, id and key are sent, so the new screen takes its ad settings from the
        // feed defaults in onCreate.
        Intent intent = new Intent(this, VDescriptionActivity.class);
        intent.putExtra("videoTitle", related.getName());
        intent.putExtra("videoId", related.getTrendingVideoURL());
        intent.putExtra("APPYTKEY", related.getAPPYTKEY());
        startActivity(intent);
    }

    @Override
    public void stateChangedReleatedApps(Uri uri) {
        // The uri from the related-apps adapter is opened as given with ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
