/*
 * Supplies the pages of an image slider. Each page is an inflated layout holding one
 * Picasso-loaded image, and a tap on it reports to the ClickCallbackListener singleton with a mode
 * number and the data that mode uses. The page view itself is the key object the pager tracks, so
 * instantiateItem, destroyItem and isViewFromObject all work on that same view. No paging state is
 * saved or restored.
 */
package com.pelvolor.oldhindisongs.listadapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.clicklistener.ClickCallbackListener;
import com.pelvolor.oldhindisongs.datamodel.RedirectionModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<RedirectionModel> imageModelArrayList;

    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context,ArrayList<RedirectionModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        // Spaces in the slide's image address are replaced with %20 before loading.
        String url =  imageModelArrayList.get(position).appImage.replaceAll(" ","%20");
        Picasso.with(context).load(url).fit().placeholder(R.drawable.transparent_image).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are checked in order: redirection, then single video, then playlist.
                // The first one equal to "1" picks mode 0, 1 or 2, and unused arguments are sent
                // as empty strings. A slide with none of the flags set ignores the tap.
                if(imageModelArrayList.get(position).isSliderRedirection.equals("1")) {
                    ClickCallbackListener.getInstance().changeState(0,imageModelArrayList.get(position).sliderRedirectionCode,"","");
                }
                else if(imageModelArrayList.get(position).isSingalSliderVideo.equals("1"))
                {
                    ClickCallbackListener.getInstance().changeState(1,imageModelArrayList.get(position).sliderRedirectionCode,imageModelArrayList.get(position).singalSliderVideoURL,"");
                }
                else if(imageModelArrayList.get(position).isSliderPlaylist.equals("1"))
                {
                    ClickCallbackListener.getInstance().changeState(2,imageModelArrayList.get(position).sliderRedirectionCode,imageModelArrayList.get(position).sliderPlaylistCode,imageModelArrayList.get(position).maxRecords);
                }

            }
        });

        // The page is added to the container before it is returned, because the returned view is
        // also the key that destroyItem removes.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the inflated page view as its key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no adapter state to keep, and restoreState above ignores
        // anything passed in.
        return null;
    }

}
