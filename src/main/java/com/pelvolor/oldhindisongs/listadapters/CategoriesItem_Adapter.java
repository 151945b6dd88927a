/*
 * Builds the rows of a home-screen RecyclerView, choosing each row's kind from its Category's
 * getCategoryIsSingleVideo code (0 to 7): an image slider, a text row that opens a dialog, feature
 * and trending sections with horizontal sub-lists, a category heading, and category or
 * single-video tiles. getItemViewType passes the code through, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back using the same code, so
 * the three switches must stay in step. The slider, the feature heading, the feature list and the
 * trending list are set up only on their first bind, guarded by boolean flags. Taps are not
 * handled here; they go to singleton listeners along with the row position. Display toggles and
 * section names are read from static fields on TabsActivity.
 */
package com.pelvolor.oldhindisongs.listadapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.TabsActivity;
import com.pelvolor.oldhindisongs.apputillities.EnchantedViewPager;
import com.pelvolor.oldhindisongs.clicklistener.CategoryClickListener;
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.clicklistener.ViewAllClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.datamodel.RedirectionModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class CategoriesItem_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context vContext;
    /**
     * One-shot flags, one for each setup row; once a flag is true, later binds of that row type
     * skip setup and the holder keeps whatever it already shows. Nothing in this class sets them
     * back to false.
     */
    private boolean isRedirectionStarted = false;
    private boolean isFeatureTypeStarted = false;
    private boolean isFeatureHeadingStarted = false;
    private boolean isTrendingTypeStarted = false;
    List<Category> categories;
    int itemCount;
    /**
     * Static, so other classes can reach the sub-list adapters; each is null until its row is
     * first bound and is replaced whenever any instance of this adapter binds that row.
     */
    public static TrendingItem_Adapter tredingHorizontalAdapter;
    public static Feature_Adpater RecyclerViewHorizontalAdapter;
    /**
     * Source for both slider kinds; its size becomes NUM_PAGES when a slider is set up.
     */
    ArrayList<RedirectionModel> redirections;
    /**
     * Shared by every instance: currentPage is the index the next automatic step will show, and
     * NUM_PAGES is the point at which it wraps back to 0.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Screen density factor; the first slider's dot radius is 5 * density, so 2.0 gives 10 pixels.
     */
    private float density;
    /**
     * Created by whichever slider is set up and cancelled when the adapter is detached; stays null
     * if no slider was built.
     */
    private Timer swipeTimer;

    /**
     * "1" selects the ViewPager slider and "2" the card slider, ignoring case; any other value
     * shows neither, yet the row is still marked as set up.
     */
    private String whichSliderOn="";

     /**
      * Filled once at construction from TabsActivity.completeList, so later changes to that list
      * do not show up here.
      */
     private ArrayList<Category> arraylist;

     /**
      * Passed to Feature_Adpater and TrendingItem_Adapter when their rows are first bound.
      */
     List<Category> featureCategories;
     List<Category> trendingCategories;

    /**
     * categories and TabsActivity.completeList must not be null: the size is read straight away,
     * and ArrayList.addAll throws on a null argument.
     */
    public CategoriesItem_Adapter(Context vContext, List<Category> categories, ArrayList<RedirectionModel> redirections, float density,
                                  List<Category> featureCategories, List<Category> trendingCategories, String whichSliderOn){
        this.vContext = vContext;
        this.categories = categories;
        itemCount = this.categories.size();
        this.redirections = redirections;
        this.density = density;
        this.whichSliderOn = whichSliderOn;

        this.featureCategories = featureCategories;
        this.trendingCategories = trendingCategories;
        arraylist = new ArrayList<>();
        arraylist.addAll(TabsActivity.completeList);
    }

    /**
     * Carries the views for both slider kinds in one layout; binding shows one layout and hides
     * the other.
     */
    public static class RedirectionTypeViewHolder extends RecyclerView.ViewHolder{
        ViewPager pager;
        CirclePageIndicator pageIndicator;
        RelativeLayout firstSliderLayout;
        RelativeLayout secondSliderLayout;
        EnchantedViewPager cardViewPager;
        CircleIndicator secondIndicator;

        public RedirectionTypeViewHolder(View v){
            super(v);
            pager = (ViewPager)v.findViewById(R.id.pager);
            pageIndicator = (CirclePageIndicator)v.findViewById(R.id.indicator);
            firstSliderLayout = (RelativeLayout)v.findViewById(R.id.firstSliderLayOut);
            secondSliderLayout = (RelativeLayout)v.findViewById(R.id.secondSliderLayOut);
            cardViewPager = (EnchantedViewPager)v.findViewById(R.id.homepage_card_view_pager);
            secondIndicator= (CircleIndicator)v.findViewById(R.id.indicatorSecond);
        }
    }

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        Button seeMoreButton;

        public TextTypeViewHolder(View v){
            super(v);
            textView = (TextView)v.findViewById(R.id.textView2);
            seeMoreButton = (Button)v.findViewById(R.id.seeMoreBTN);
            // ORs the underline bit into the existing paint flags, so any flags already set are
            // kept.
            seeMoreButton.setPaintFlags(seeMoreButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Heading row for the feature section: a title and a "view all" link.
     */
    public static class FeatureHeadingViewHolder extends RecyclerView.ViewHolder{
        TextView headingText;
        TextView viewAllText;

        public FeatureHeadingViewHolder(View v){
            super(v);
            headingText = (TextView)v.findViewById(R.id.textViewFeatureHeading);
            viewAllText = (TextView)v.findViewById(R.id.textViewAllFeature);
        }
    }

    public static class CategoryHeadingViewHolder extends RecyclerView.ViewHolder{
        TextView headingText;

        public CategoryHeadingViewHolder(View v){
            super(v);
            headingText = (TextView)v.findViewById(R.id.textViewCategoryHeading);
        }
    }

    public static class FeatureTypeTypeViewHolder extends RecyclerView.ViewHolder{
        RecyclerView featureList;

        public FeatureTypeTypeViewHolder(View v){
            super(v);
            featureList = (RecyclerView)v.findViewById(R.id.featureList);
        }
    }

    /**
     * The trending row holds its own heading and "view all" link, unlike the feature list, whose
     * heading is a separate row.
     */
    public static class TrendingTypeTypeViewHolder extends RecyclerView.ViewHolder{
        RecyclerView trendingList;
        TextView viewAllText;
        TextView headingText;

        public TrendingTypeTypeViewHolder(View v){
            super(v);
            trendingList = (RecyclerView)v.findViewById(R.id.trendingList);
            viewAllText = (TextView)v.findViewById(R.id.textViewAll);
            headingText = (TextView)v.findViewById(R.id.textViewFeatureHeading);
        }
    }

    /**
     * Tile for code 6: image_Unfav is the favourite toggle and imgIcon1 an overlay controlled by
     * TabsActivity.showOrHideFrame.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private ImageView thumbImage, image_Unfav;
        private ImageView imgIcon1;
        private RelativeLayout categoryLayOut;

        public MyViewHolder(View v) {
            super(v);
            txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            thumbImage = (ImageView) v.findViewById(R.id.imgIcon);
            image_Unfav = (ImageView) v.findViewById(R.id.image_Unfav);
            imgIcon1 = (ImageView) v.findViewById(R.id.imgIcon1);
            categoryLayOut = (RelativeLayout) v.findViewById(R.id.categoryLayOut);
        }

    }

    /**
     * Tile for code 7; it has the same parts as MyViewHolder but uses a different layout.
     */
    public static class MyViewHolderSingleVideo extends  RecyclerView.ViewHolder{
        private TextView txtTitleSingleVideo;
        private ImageView imgIconSingleVideo, image_Unfav, imgIcon1;
        private RelativeLayout categoryLayOutSingleVideo;

        public MyViewHolderSingleVideo(View v){
            super(v);
            txtTitleSingleVideo = (TextView) v.findViewById(R.id.txtTitleSingleVideo);
            imgIconSingleVideo = (ImageView) v.findViewById(R.id.imgIconSingleVideo);
            image_Unfav = (ImageView) v.findViewById(R.id.image_Unfav);
            imgIcon1 = (ImageView) v.findViewById(R.id.imgIcon1);
            categoryLayOutSingleVideo = (RelativeLayout) v.findViewById(R.id.categoryLayOutSingleVideo);
        }
    }

    @Override
    public int getItemCount(){
        // Reads the list on each call, so the count follows changes to categories once the adapter
        // is notified.
        return categories.size();
    }

    @Override
    public int getItemViewType(int position){
        // The code is passed through unchanged; any value outside 0 to 7 yields -1, which
        // onCreateViewHolder has no case for.
        switch(categories.get(position).getCategoryIsSingleVideo()){
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
        }
        return -1;
    }

    /**
     * The slider's auto-advance stops with the list that showed it.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView){
        super.onDetachedFromRecyclerView(recyclerView);
        // Null when no slider was ever started, for example when whichSliderOn matched neither
        // value.
        if(swipeTimer != null)
            swipeTimer.cancel();
    }

    //this method will bind data to the views
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){
        // A null entry still takes a row, but nothing is bound to it.
        final Category category = categories.get(position);

        if(category != null){
            switch(category.getCategoryIsSingleVideo()){
                case 0:
                    // Only the first bind of a type-0 row builds the slider and starts its timer;
                    // without this guard, rebinding would stack extra timers and pager listeners.
                    if(isRedirectionStarted != true) {
                        // whichSliderOn must not be null, because equalsIgnoreCase is called on
                        // it.
                        if(whichSliderOn.equalsIgnoreCase("1")){
                            firstSlider(holder);
                        }
                        else if(whichSliderOn.equalsIgnoreCase("2")){
                            secondSlider(holder);
                        }
                        isRedirectionStarted = true;
                    }
                    break;
                case 1:
                    // The cast depends on onCreateViewHolder returning a TextTypeViewHolder for
                    // code 1.
                    final TextTypeViewHolder textPagerViewHolder = (TextTypeViewHolder)holder;

                    textPagerViewHolder.seeMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new Dialog is built on each tap, so each tap opens its own copy.
                            final Dialog dialog = new Dialog(vContext);
                            // The animation style is set on the window before show(), so it
                            // applies when the dialog opens.
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            // Replaces the window's default background with a transparent one, so
                            // only the layout's own drawing is visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.first_instruction_dialog);
                            TextView dialog_info = (TextView) dialog.findViewById(R.id.dialog_info);
                            dialog_info.setText(R.string.description_category);
                            final Button btnAgree = (Button) dialog.findViewById(R.id.btn_agree);
                            btnAgree.setText("Ok");
                            btnAgree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();
                        }
                    });
                    break;
                case 2:
                    if(isFeatureHeadingStarted != true) {
                        final FeatureHeadingViewHolder featureHeadingViewHolder = (FeatureHeadingViewHolder) holder;
                        featureHeadingViewHolder.headingText.setText(TabsActivity.sectionOneName);
                        featureHeadingViewHolder.viewAllText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 0 names the feature section; the trending row sends 1.
                                ViewAllClickListener.getInstance().changeState(0);
                            }
                        });
                        isFeatureHeadingStarted = true;
                    }
                    break;
                case 3:
                    if(isFeatureTypeStarted != true) {
                        final FeatureTypeTypeViewHolder featureviewHolder = (FeatureTypeTypeViewHolder) holder;
                        // This vertical manager is replaced a few lines below, so the horizontal
                        // one is what lays out the list.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(vContext);
                        featureviewHolder.featureList.setLayoutManager(linearLayoutManager);

                        // Overwrites the shared static reference with an adapter over
                        // featureCategories.
                        RecyclerViewHorizontalAdapter = new Feature_Adpater(vContext, featureCategories);
                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(vContext, LinearLayoutManager.HORIZONTAL, false);
                        featureviewHolder.featureList.setLayoutManager(horizontalLayoutManager);
                        featureviewHolder.featureList.setAdapter(RecyclerViewHorizontalAdapter);
                        isFeatureTypeStarted = true;
                    }
                    break;
                case 4:
                    if(isTrendingTypeStarted != true){
                        final TrendingTypeTypeViewHolder trendingviewHolder = (TrendingTypeTypeViewHolder) holder;
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(vContext);
                        trendingviewHolder.trendingList.setLayoutManager(linearLayoutManager);

                        tredingHorizontalAdapter = new TrendingItem_Adapter(vContext, trendingCategories);
                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(vContext, LinearLayoutManager.HORIZONTAL, false);
                        trendingviewHolder.trendingList.setLayoutManager(horizontalLayoutManager);
                        trendingviewHolder.trendingList.setAdapter(tredingHorizontalAdapter);
                        // The heading comes from TabsActivity.sectionTwoName; the feature heading
                        // row uses sectionOneName.
                        trendingviewHolder.headingText.setText(TabsActivity.sectionTwoName);
                        trendingviewHolder.viewAllText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewAllClickListener.getInstance().changeState(1);
                            }
                        });
                        isTrendingTypeStarted = true;
                    }
                    break;
                case 6:
                    // An exact, case-sensitive match on "false"; for any other value the tile is
                    // left as it was last bound, including views recycled from another row.
                    if(category.getIsRedirect().equals("false")) {
                        // Spaces become %20 so the URL can be loaded, e.g. "my pic.jpg" becomes
                        // "my%20pic.jpg".
                        String thumbnailURL = category.getImage().replaceAll(" ","%20");
                        // fit() waits until the ImageView has been measured and scales to its
                        // size, centerCrop fills it by cropping the overflow, and the placeholder
                        // shows until the image arrives.
                        RequestCreator thumbnail = Picasso.with(vContext)
                                .load(thumbnailURL)
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.image_loading);
                        final MyViewHolder mViewHolder = (MyViewHolder) holder;
                        thumbnail.into(mViewHolder.thumbImage);

                        // Only "1" shows the title; any other value hides it, though the text is
                        // still set.
                        if (TabsActivity.hideOrShowName.equals("1")) {
                            mViewHolder.txtTitle.setVisibility(View.VISIBLE);
                        } else {
                            mViewHolder.txtTitle.setVisibility(View.GONE);
                        }

                        mViewHolder.txtTitle.setText(category.getName());


                        if (TabsActivity.showOrHideFrame.equals("1")) {
                            mViewHolder.imgIcon1.setVisibility(View.VISIBLE);
                        } else {
                            mViewHolder.imgIcon1.setVisibility(View.GONE);
                        }

                        // TextUtils.isEmpty treats null as empty, so a tile with no package ID
                        // shows the favourite button, while a tile with one hides it.
                        if (!TextUtils.isEmpty(category.getRedirectPackageID())){
                            mViewHolder.image_Unfav.setVisibility(View.GONE);
                        }else{
                            mViewHolder.image_Unfav.setVisibility(View.VISIBLE);
                            // "0" means not a favourite; any other value shows the favourited
                            // icon.
                            if (category.getCategoryFavOrUnFav().equals("0")) {
                                mViewHolder.image_Unfav.setImageResource(R.drawable.button_unfavourited);
                            } else {
                                mViewHolder.image_Unfav.setImageResource(R.drawable.button_favourited);
                            }
                            mViewHolder.image_Unfav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the state as it stood at bind time together with the
                                    // bound position, so the listener knows which row to toggle
                                    // and from which state.
                                    CategoryFavUnFavListener.getInstance().changeState(category.getCategoryFavOrUnFav(),position, "");
                                }
                            });
                        }



                        // The layout and the image both report the same position, so a tap
                        // anywhere on the tile counts as opening the category.
                        mViewHolder.categoryLayOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CategoryClickListener.getInstance().changeState(position);
                            }
                        });

                        mViewHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CategoryClickListener.getInstance().changeState(position);
                            }
                        });
                    }
                    break;
                case 7:
                    // Same binding as code 6, but with no isRedirect check, so every single-video
                    // tile is bound.
                    String thumbnailURL = category.getImage().replaceAll(" ","%20");
                    RequestCreator thumbnail = Picasso.with(vContext)
                            .load(thumbnailURL)
                            .fit()
                            .centerCrop()
                            .placeholder(R.drawable.image_loading);
                    final MyViewHolderSingleVideo mViewHolderSingleVideo = (MyViewHolderSingleVideo) holder;
                    thumbnail.into(mViewHolderSingleVideo.imgIconSingleVideo);

                    if (TabsActivity.hideOrShowName.equals("1")) {
                        mViewHolderSingleVideo.txtTitleSingleVideo.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolderSingleVideo.txtTitleSingleVideo.setVisibility(View.GONE);
                    }
                    mViewHolderSingleVideo.txtTitleSingleVideo.setText(category.getName());
                    // Marks the title selected, which lets a TextView with marquee ellipsizing
                    // scroll.
                    mViewHolderSingleVideo.txtTitleSingleVideo.setSelected(true);


                    mViewHolderSingleVideo.categoryLayOutSingleVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryClickListener.getInstance().changeState(position);
                        }
                    });

                    mViewHolderSingleVideo.imgIconSingleVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryClickListener.getInstance().changeState(position);
                        }
                    });

                    if (TabsActivity.showOrHideFrame.equals("1")) {
                        mViewHolderSingleVideo.imgIcon1.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolderSingleVideo.imgIcon1.setVisibility(View.GONE);
                    }

                    // Same favourite rule as the code 6 tiles: hidden when a redirect package ID
                    // is present, otherwise shown with the current state.
                    if(!TextUtils.isEmpty(category.getRedirectPackageID())) {
                        mViewHolderSingleVideo.image_Unfav.setVisibility(View.GONE);
                    }else{
                        mViewHolderSingleVideo.image_Unfav.setVisibility(View.VISIBLE);

                        if (category.getCategoryFavOrUnFav().equals("0")) {
                            mViewHolderSingleVideo.image_Unfav.setImageResource(R.drawable.button_unfavourited);
                        } else {
                            mViewHolderSingleVideo.image_Unfav.setImageResource(R.drawable.button_favourited);
                        }
                        mViewHolderSingleVideo.image_Unfav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CategoryFavUnFavListener.getInstance().changeState(category.getCategoryFavOrUnFav(), position,"");
                            }});
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //this method will inflate views on basis of type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = null;
        // Each case must return the holder class that onBindViewHolder casts to for the same code;
        // inflating with attachToRoot false leaves attaching to RecyclerView.
        switch(viewType){
            case 0 :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.redirections_slider, parent, false);
                return new RedirectionTypeViewHolder(view);
            case 1 :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_view, parent, false);
                return new TextTypeViewHolder(view);
            case 2:
                view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_heading, parent, false);
                return new FeatureHeadingViewHolder(view);
            case 3:
                view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_adapter, parent, false);
                return new FeatureTypeTypeViewHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_adapter, parent, false);
                return new TrendingTypeTypeViewHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_heading, parent, false);
                return new CategoryHeadingViewHolder(view);
            case 6:
                view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_item_adapter, parent, false);
                return new MyViewHolder(view);
            case 7:
                view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_row_single, parent, false);
                return new MyViewHolderSingleVideo(view);
        }
        // Reached only for view types outside 0 to 7, such as the -1 from getItemViewType.
        return null;
    }


    /**
     * Sets up the ViewPager slider with its dot indicator and starts auto-advance, timed by a
     * Timer and run on the UI thread.
     */
    private void firstSlider(RecyclerView.ViewHolder holder){

        final RedirectionTypeViewHolder redirectionPagerViewHolder = (RedirectionTypeViewHolder)holder;
        redirectionPagerViewHolder.firstSliderLayout.setVisibility(View.VISIBLE);
        redirectionPagerViewHolder.secondSliderLayout.setVisibility(View.GONE);
        redirectionPagerViewHolder.pager.setAdapter(new SlidingImage_Adapter(vContext,redirections));
        // The indicator is bound after the adapter is set, since it takes its page count from the
        // pager's adapter.
        redirectionPagerViewHolder.pageIndicator.setViewPager(redirectionPagerViewHolder.pager);

//Set circle indicator radius
        redirectionPagerViewHolder.pageIndicator.setRadius(5 * density);

        // Static, so this also changes the wrap point for any other instance running a slider.
        NUM_PAGES =redirections.size();

// Auto start of viewpager
        final Handler handler = new Handler();
        // The Handler belongs to the thread running the bind, the UI thread, so the Timer thread
        // only posts Update, and the view change itself happens on the UI thread.
        final Runnable Update = new Runnable() {
            public void run() {
                // With NUM_PAGES 3 the steps show pages 0, 1 and 2; currentPage then reaches 3 and
                // the next step resets it to show page 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Shows currentPage and then advances it, keeping the counter one ahead of the
                // page on screen.
                redirectionPagerViewHolder.pager.setCurrentItem(currentPage++, true);
            }
        };
        // The first step runs 3 seconds after setup and then every 3 seconds until swipeTimer is
        // cancelled.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

// Pager listener over indicator
        redirectionPagerViewHolder.pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Page changes reach this listener through the indicator, which passes on events from
            // the pager it is bound to.
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter one ahead of the page shown, also after a manual swipe, so the
                // next automatic step goes on from the page the user chose.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Card-style counterpart of firstSlider; it uses the same shared counter, the same Timer field
     * and the same 3-second period.
     */
    private void secondSlider(RecyclerView.ViewHolder holder){

        final RedirectionTypeViewHolder redirectionPagerViewHolder = (RedirectionTypeViewHolder)holder;
        redirectionPagerViewHolder.secondSliderLayout.setVisibility(View.VISIBLE);
        redirectionPagerViewHolder.firstSliderLayout.setVisibility(View.GONE);
        // The adapter maps any position back into the list with position % size, so positions past
        // the end repeat the images.
        EnchantedPagerAdapter adapter = new EnchantedPagerAdapter(vContext, redirections);
        redirectionPagerViewHolder.cardViewPager.setAdapter(adapter);
        redirectionPagerViewHolder.secondIndicator.setViewPager(redirectionPagerViewHolder.cardViewPager);

                /*    Animations  */
        redirectionPagerViewHolder.cardViewPager.removeAlpha();
        redirectionPagerViewHolder.cardViewPager.useScale();
        redirectionPagerViewHolder.cardViewPager.addSwipeToDismiss(null);
        redirectionPagerViewHolder.cardViewPager.removeSwipe();

        adapter.enableCarrousel();
        // Lets the indicator redraw its dots whenever the adapter reports a data change.
        adapter.registerDataSetObserver(redirectionPagerViewHolder.secondIndicator.getDataSetObserver());


        // The automatic steps wrap at the list size, so they cycle through the first pass of
        // positions even though the carousel allows more.
        NUM_PAGES =redirections.size();

// Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Shows currentPage and then moves it one ahead; the wrap check above sends it
                // back to 0 once it reaches NUM_PAGES.
                redirectionPagerViewHolder.cardViewPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

// Pager listener over indicator
        redirectionPagerViewHolder.secondIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Re-aligns the counter after a manual swipe on the card pager, in the same way as
                // the first slider.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
