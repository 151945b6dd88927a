/*
 * Shows the videos the user has liked, read from the local database, and opens one on tap, putting
 * an interstitial ad before in-app videos. The ad network is chosen by TabsActivity.whichAdShow: 0
 * AdMob, 1 Facebook, 2 AdMob with fallbacks to Facebook and then StartApp, 3 StartApp only;
 * onResume loads banners and interstitials for that mode while online. The interstitial paths
 * here, once an ad is closed or when none is ready, continue into openNewActivity, which reads
 * clickedPosition set by onItemClick. Unlike and share actions come back through the
 * CategoryFavUnFavListener singleton into stateChangedFavUnFav, which keeps the list, adapter and
 * database in step.
 */
package com.pelvolor.oldhindisongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvolor.oldhindisongs.apputillities.ConnectionDetector;
import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.datamodel.Video;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;
import com.pelvolor.oldhindisongs.listadapters.VideoListingAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class LikedVideosActivity extends Activity implements AdapterView.OnItemClickListener,CategoryFavUnFavListener.CustomStateCategoryFavListener
{
    /**
     * Copy of the liked rows backing the adapter; positions from clicks and from the fav/unfav
     * listener index into it, so any removal must be followed by notifyDataSetChanged.
     */
    private ArrayList<Video> videoList;
    private VideoListingAdapter listingAdapter;
    private FullPageAd fullPageAd=null;
    private AdView adView;
    private LinearLayout adsLayout;
    /**
     * Static handle to the live instance, cleared in onDestroy only if it still points here.
     */
    public static Activity likedVideosAct;
    TextView notFoundText;
    private ConnectionDetector internetCheck;
    boolean skipResumeAd=false;
    private com.facebook.ads.AdView bannerAdViewFB;
    private InterstitialAd interstitialAdFB;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Static, so the every-other-tap ad toggle is shared across instances of this screen: 0 means
     * the next in-app tap shows an ad, 1 means it opens directly.
     */
    private static int isAdShown=0;

    private void loadAdViewFB()
    {
        // Destroys any earlier Facebook banner and empties the ad slot before adding a new one, so
        // repeated onResume calls or fallbacks don't leave two banners attached.
        if(bannerAdViewFB!=null)
        {
            bannerAdViewFB.destroy();
            bannerAdViewFB=null;
        }
        if(adsLayout.getParent()!=null)
            adsLayout.removeAllViews();
        bannerAdViewFB = new com.facebook.ads.AdView(this, TabsActivity.fb_banner, AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        bannerAdViewFB.setAdListener(bannerAdListenerFB);
        bannerAdViewFB.loadAd();
    }
    private void loadAdViewG()
    {
        // Loads the AdMob banner and, alongside it, an AdMob interstitial through FullPageAd; the
        // banner failure listener is set only in mode 2, so only that mode falls back to Facebook.
        if(adView!=null)
            adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(TabsActivity.am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        if(adsLayout.getParent()!=null)
            adsLayout.removeAllViews();
        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if(TabsActivity.whichAdShow==2)
            adView.setAdListener(adListenerBannerADMob);
        adView.loadAd(adRequest);
        fullPageAd=new FullPageAd(this, TabsActivity.am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();
    }
    private void loadAdViewStartApp()
    {
        // Last banner fallback; unlike the other loaders it clears the slot unconditionally.
        Banner startAppBanner = new Banner(this);
        adsLayout.removeAllViews();
        adsLayout.addView(startAppBanner);
    }
    private void loadIntertialFB()
    {
        // Replaces any earlier Facebook interstitial; its listener reports load success or failure
        // into isAMInterstialLoaded in mode 2.
        if(interstitialAdFB!=null)
            interstitialAdFB.destroy();
        interstitialAdFB = new InterstitialAd(this, TabsActivity.fb_interstitial);
        interstitialAdFB.setAdListener(interstitialAdListenerFB);
        interstitialAdFB.loadAd();
    }
    public void displayInterstitial()
    {
        // If the AdMob interstitial is loaded it is shown and navigation waits for onAdClosed; if
        // it exists but isn't loaded, the Facebook path is tried; with no AdMob ad object it
        // navigates at once.
        if(fullPageAd!=null)
            if(fullPageAd.interstitialAd!=null)
                if (fullPageAd.interstitialAd.isLoaded()) {
                    fullPageAd.interstitialAd.show();
                }
                else
                    displayInterstitialFB();
            else
                openNewActivity();
        else
            openNewActivity();
    }
    public void displayInterstitialFB()
    {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }else
            openNewActivity();
    }
    public void displayInterstitialStartApp()
    {
        // Both the hidden and the not-displayed callbacks navigate, so the tap leads on whether or
        // not StartApp had an ad to show.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad)

            {
                openNewActivity();
            }


            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad)
            {

            }


            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad)
            {

            }


            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad)

            {
                openNewActivity();
            }
        });
    }
    public AdListener adListenerBannerADMob =new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Mode 2 chain for banners: an AdMob failure loads Facebook, whose own failure loads
            // StartApp.
            if(TabsActivity.whichAdShow==2)
                loadAdViewFB();
        }

        @Override
        public void onAdClosed() {
        }
    };
    public AdListener adListenerInterstialADMob= new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // In mode 2 an AdMob interstitial failure loads the Facebook one, which
            // displayInterstitial tries next.
            if(TabsActivity.whichAdShow==2)
                loadIntertialFB();
        }

        @Override
        public void onAdClosed() {
            openNewActivity();
        }
    };
    // Mode 3 has no AdMob or Facebook interstitial, also while onResume loads no ads offline.
    private boolean isAMInterstialLoaded=TabsActivity.whichAdShow!=3;
    com.facebook.ads.AdListener bannerAdListenerFB=new com.facebook.ads.AdListener() {

        @Override
        public void onError(Ad ad, AdError adError)
        {
            if(TabsActivity.whichAdShow==2)
                loadAdViewStartApp();
        }

        @Override
        public void onAdLoaded(Ad ad)
        {

        }

        @Override
        public void onAdClicked(Ad ad)
        {

        }

        @Override
        public void onLoggingImpression(Ad ad)
        {

        }
    };
    InterstitialAdListener interstitialAdListenerFB=new InterstitialAdListener() {

        @Override
        public void onAdLoaded(Ad ad)
        {
            // In mode 2 this flag chooses between the AdMob/Facebook paths and StartApp, so a
            // Facebook load failure sends later taps to the StartApp interstitial.
            if(TabsActivity.whichAdShow==2)
                isAMInterstialLoaded = true;
        }

        @Override
        public void onError(Ad ad, AdError adError)
        {
            if(TabsActivity.whichAdShow==2)
                isAMInterstialLoaded = false;
        }

        @Override
        public void onAdClicked(Ad ad)
        {

        }

        @Override
        public void onLoggingImpression(Ad ad)
        {

        }

        @Override
        public void onInterstitialDisplayed(Ad ad)
        {

        }

        @Override
        public void onInterstitialDismissed(Ad ad)
        {
            // The finished ad is destroyed and the field cleared, so displayInterstitialFB won't
            // show it again until loadIntertialFB creates a new one.
            openNewActivity();
            interstitialAdFB.destroy();
            interstitialAdFB=null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        likedVideosAct=this;
        adsLayout= (LinearLayout) findViewById(R.id.adsLayout);
        // Nothing loads over the network here, so the spinner from the shared layout is stopped
        // and hidden.
        RotateLoading loadingRotate=(RotateLoading)findViewById(R.id.rotateloading);
        loadingRotate.stop();
        loadingRotate.setVisibility(View.GONE);
        notFoundText=(TextView)findViewById(R.id.notextfound);
        videoList=new ArrayList<>();
        ExpandableHeightListView expandableHeightListView=(ExpandableHeightListView)findViewById(R.id.videoLV);
        DatabaseHandler db = new DatabaseHandler(this);
        List<Video> videoLiked = db.getAllVideosLikeDisLike();
        db.close();
        // With no liked rows the adapter and click listener are never set, so only the not-found
        // text shows.
        if(videoLiked.size()>0)
        {
            notFoundText.setVisibility(View.GONE);
            for (Video vlikeD : videoLiked)
                videoList.add(vlikeD);
            listingAdapter=new VideoListingAdapter(this,videoList);
            expandableHeightListView.setAdapter(listingAdapter);
            expandableHeightListView.setExpanded(true);
            expandableHeightListView.setOnItemClickListener(this);
        }
        else
            notFoundText.setVisibility(View.VISIBLE);

        // Registers this screen on the singleton so unlike and share actions arrive in
        // stateChangedFavUnFav.
        CategoryFavUnFavListener.getInstance().setListener(this);
        internetCheck=new ConnectionDetector(this);
    }

    @Override
    public void onDestroy()
    {
        // Clears the static handle only if a newer instance hasn't already replaced it.
        if(likedVideosAct==this)
            likedVideosAct=null;
        if(adView!=null)
            adView.destroy();
        if(bannerAdViewFB!=null)
        {
            bannerAdViewFB.destroy();
            bannerAdViewFB=null;
        }
        if(interstitialAdFB!=null)
        {
            interstitialAdFB.destroy();
            interstitialAdFB=null;
        }
        super.onDestroy();
    }

    public int clickedPosition=-1;
    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id)
    {
        // Stored for openNewActivity, which often runs later from an ad callback rather than
        // directly from this method.
        clickedPosition=position;
        // isRedirection "0" marks an in-app video that gets an interstitial first; any other value
        // opens its redirection URL with no ad.
        if(videoList.get(clickedPosition).getIsRedirection().equals("0"))
        {
            // When isAdShownOnScreen is 1 every in-app tap tries an ad; otherwise isAdShown
            // alternates, e.g. the first tap shows an ad and sets 1, the second resets it to 0 and
            // opens directly, the third shows an ad again.
            if(TabsActivity.isAdShownOnScreen==1)
            {
                // A false flag (mode 3, or a failed Facebook interstitial in mode 2) routes to
                // StartApp instead.
                if(isAMInterstialLoaded)
                {
                    switch (TabsActivity.whichAdShow)
                    {
                        case 0://GOOGLE ADS
                            displayInterstitial();
                            break;
                        case 1://FACEBOOK ADS
                            displayInterstitialFB();
                            break;
                        case 2://BOTH BUT PRIORITY ADMOB
                            displayInterstitial();
                            break;
                        default:
                            break;
                    }
                }
                else
                    displayInterstitialStartApp();
            }else
            {
                if(isAdShown==0)
                {
                    isAdShown=1;
                    if(isAMInterstialLoaded)
                    {
                        switch (TabsActivity.whichAdShow)
                        {
                            case 0://GOOGLE ADS
                                displayInterstitial();
                                break;
                            case 1://FACEBOOK ADS
                                displayInterstitialFB();
                                break;
                            case 2://BOTH BUT PRIORITY ADMOB
                                displayInterstitial();
                                break;
                            default:
                                break;
                        }
                    }
                    else
                        displayInterstitialStartApp();
                }else
                {
                    isAdShown=0;
                    openNewActivity();
                }
            }
        }else
        {
            Intent openRedirectionActivity = new Intent(Intent.ACTION_VIEW);
            openRedirectionActivity.setData(videoList.get(clickedPosition).getRedirectionURL());
            startActivity(openRedirectionActivity);
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(startAppAd!=null)
            startAppAd.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Ads are loaded only while online; offline the ad slot is left as it is.
        if(internetCheck.isConnectingToInternet())
        {
            if(skipResumeAd== false)
            {
                switch (TabsActivity.whichAdShow)
                {
                    case 0://GOOGLE ADS
                        loadAdViewG();
                        break;
                    case 1://FACEBOOK ADS
                        loadAdViewFB();
                        // Mode 1 loads the Facebook interstitial here; modes 0 and 2 get theirs
                        // from loadAdViewG.
                        loadIntertialFB();
                        break;
                    case 2://BOTH BUT PRIORITY ADMOB
                        loadAdViewG();
                        break;
                    case 3://StartApp only
                        isAMInterstialLoaded=false;
                        loadAdViewStartApp();
                        break;
                }
            }else
                skipResumeAd=false;
        }
    }

    public void openNewActivity()
    {
        // Must run only after onItemClick has set clickedPosition; it rebuilds the target from
        // that row, either the description screen with the video's id, image, title and like
        // state, or a view intent for the redirection URL.
        Intent openVideoDescriptionActivity;
        if(videoList.get(clickedPosition).getIsRedirection().equals("0"))
        {
            openVideoDescriptionActivity=new Intent(this,VDescriptionActivity.class);
            openVideoDescriptionActivity.putExtra("videoId", videoList.get(clickedPosition).getVideoId());
            openVideoDescriptionActivity.putExtra("videoImage", videoList.get(clickedPosition).getVideoImageURL());
            openVideoDescriptionActivity.putExtra("videoTitle", videoList.get(clickedPosition).getVideoTitle());
            openVideoDescriptionActivity.putExtra("videoLiked", videoList.get(clickedPosition).getVideoLikeDisLike());
        }
        else
        {
            openVideoDescriptionActivity = new Intent(Intent.ACTION_VIEW);
            openVideoDescriptionActivity.setData(videoList.get(clickedPosition).getRedirectionURL());
        }
        startActivity(openVideoDescriptionActivity);
    }

    @Override
    public void stateChangedFavUnFav(String state, int positionClicked,String type)
    {
        // type "0" is an unlike: the row is deleted from the database and removed from videoList,
        // and the empty text returns once the database count of liked videos reaches zero; any
        // other type shares the video.
        if(type.equals("0"))
        {
            DatabaseHandler dbLikedVideos = new DatabaseHandler(this);
            dbLikedVideos.deleteVideoLike(new Video(videoList.get(positionClicked).getVideoId()));
            videoList.get(positionClicked).setVideoLikeDisLike("0");
            // Removal shifts later positions down, so the adapter is notified before any further
            // position from it is used.
            videoList.remove(positionClicked);
            listingAdapter.notifyDataSetChanged();
            if(dbLikedVideos.getVideoLikeCount() == 0)
                notFoundText.setVisibility(View.VISIBLE);
            dbLikedVideos.close();
        }else
        {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Shared text is the title, the video share link base followed by the id, and the
            // app's store page built from the package name.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, videoList.get(positionClicked).getVideoTitle() + ": " + ServerUtillities.videoShareLink + videoList.get(positionClicked).getVideoId()+ "\n\n" + getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sharingIntent, "Share Song"));
        }
    }
}
