/*
 * Supplies the pages of the card slider, one ImageView per position, loaded by Picasso from the
 * redirection at position modulo the list size, so positions past the end wrap round to the start.
 * A tap sends a kind code to the ClickCallbackListener singleton, along with the fields that kind
 * needs.
 */
package com.pelvolor.oldhindisongs.listadapters;

import android.content.Context;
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

public class EnchantedPagerAdapter extends EnchantedViewPagerAdapter
{
    Context context;
    LayoutInflater inflater;
    final ArrayList<RedirectionModel> redirections;

    public EnchantedPagerAdapter(Context context, ArrayList<RedirectionModel> redirections){
        super(redirections);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.redirections = redirections;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes the pager drop and rebuild every page whenever the data set changes.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list produces no page.
        if (redirections.size() == 0) return null;
        // With 3 redirections, position 7 gives index 1.
        final int index = position % redirections.size();
        final ImageView view = (ImageView) inflater.inflate(R.layout.item_viewsecondslider, container, false);

        String imageURL = redirections.get(index).appImage.replaceAll(" ","%20");
        Picasso.with(context)
                .load(imageURL)
                .fit()
                .placeholder(R.drawable.transparent_image)
                .into(view);
        // The tag uses the raw position rather than index, so wrapped copies of the same image get
        // distinct tags.
        view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);

        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are checked in order and the first "1" wins: 0 for a redirection, 1
                // for a single video with its URL, 2 for a playlist with its code and maxRecords;
                // if no flag is set, nothing happens.
                if(redirections.get(index).isSliderRedirection.equals("1")){
                    ClickCallbackListener.getInstance().changeState(0, redirections.get(index).sliderRedirectionCode, "", "");
                }else if(redirections.get(index).isSingalSliderVideo.equals("1")){
                    ClickCallbackListener.getInstance().changeState(1, redirections.get(index).sliderRedirectionCode, redirections.get(index).singalSliderVideoURL, "");
                } else if(redirections.get(index).isSliderPlaylist.equals("1")){
                    ClickCallbackListener.getInstance().changeState(2, redirections.get(index).sliderRedirectionCode, redirections.get(index).sliderPlaylistCode, redirections.get(index).maxRecords);
                }
            }
        });

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
