/*
 * Binds featured categories into recycler rows, each with a title, a Picasso-loaded image, an
 * optional frame overlay and a favourite toggle; a tap on the row goes to the shared
 * FeatureClickListener singleton. The favourite toggle writes to the local database through
 * DatabaseHandler and flips the flag on the same list the adapter reads. It then requests a
 * rebind, so onBindViewHolder redraws the icon from that flag. Title and overlay visibility follow
 * the static flags on TabsActivity, which are read again at every bind.
 */
package com.pelvolor.oldhindisongs.listadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.TabsActivity;
import com.pelvolor.oldhindisongs.apputillities.PlayGifView;
import com.pelvolor.oldhindisongs.clicklistener.FeatureClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.dbhelper.DatabaseHandler;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Feature_Adpater extends RecyclerView.Adapter<Feature_Adpater.ViewHolder> {

    Context context;
    /**
     * The list is kept by reference from the caller, so the favourite flags changed in the click
     * handler show up in the caller's list too.
     */
    List<Category> categories;

    public Feature_Adpater(Context context, List<Category> categories) {
        this.categories = categories;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Category current = categories.get(position);
        // Every bind resets the animated view to the same logo drawable, whatever the category.
        holder.gifView.setImageResource(R.drawable.best_logo);
        // Only the exact string "1" shows the title; any other value hides it with GONE. Because
        // the flag is read here, a change takes effect on the next rebind.
        if (TabsActivity.hideOrShowName.equals("1")) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        holder.title.setText(current.getName());
        // Spaces are percent-encoded before loading, so a path such as "my pic.jpg" becomes
        // "my%20pic.jpg"; other characters pass through unchanged.
        String url = current.getImage().replaceAll(" ", "%20");
        Picasso.with(context).load(url).fit().centerCrop().placeholder(R.drawable.image_loading).into(holder.icon);
        holder.featureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument 0 marks the tap as coming from the featured list; the
                // trending adapter sends 1 to the same listener.
                FeatureClickListener.getInstance().changeState(position, 0);
            }
        });
        if (TabsActivity.showOrHideFrame.equals("1")) {
            holder.secondaryIcon.setVisibility(View.VISIBLE);
        } else {
            holder.secondaryIcon.setVisibility(View.GONE);
        }

        // A row whose redirection package is null or empty is an ordinary category and gets a
        // favourite button; a row with a package has the button hidden.
        if (TextUtils.isEmpty(current.getFeaturedSingalRedirectionPackage())) {
            holder.favButton.setVisibility(View.VISIBLE);
            // The flag is a string: "0" draws the unfavourited icon and any other value draws the
            // favourited one.
            if (current.getCategoryFavOrUnFav().equals("0")) {
                holder.favButton.setImageResource(R.drawable.button_unfavourited);
            } else {
                holder.favButton.setImageResource(R.drawable.button_favourited);
            }
            holder.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String state = current.getCategoryFavOrUnFav();
                    String isFeaturedSingalVideo = current.getIsFeaturedSingalVideo();
                    String featuredSingalVideoCode = "";
                    // The video code is copied only when the single-video flag is "1" (in any
                    // case); otherwise an empty string is stored with the favourite.
                    if (isFeaturedSingalVideo.equalsIgnoreCase("1"))
                        featuredSingalVideoCode = current.getFeaturedSingalVideoCode();

                    // Values other than "0" and "1" match neither branch, so the click does
                    // nothing.
                    if (state.equalsIgnoreCase("0")) {
                        DatabaseHandler db = new DatabaseHandler(context);
                        // The flag is set to "1" before the Category copy is built, so the saved
                        // record carries the favourited state.
                        categories.get(position).setCategoryFavOrUnFav("1");
                        db.addCategoryFav_UnFav(new Category(categories.get(position).getitem_id(), categories.get(position).getName(), categories.get(position).getCategoryContent(), categories.get(position).getImage(), categories.get(position).getFeaturedPlaylistCode(), categories.get(position).getKeyword(), categories.get(position).getIsPlayList(), categories.get(position).getCategoryFavOrUnFav(), isFeaturedSingalVideo, featuredSingalVideoCode, categories.get(position).getMaxRecords()));
                        // Rebinding this row redraws the icon from the updated flag and attaches a
                        // fresh listener that reads the new state.
                        notifyItemChanged(position);
                        db.close();

                    } else if (state.equalsIgnoreCase("1")) {
                        DatabaseHandler db = new DatabaseHandler(context);
                        // The delete is given a Category built from the item id alone.
                        db.deleteFavUnFaveCategories(new Category(categories.get(position).getitem_id()));
                        categories.get(position).setCategoryFavOrUnFav("0");
                        notifyItemChanged(position);
                        db.close();

                    }
                }
            });
        }
        else
        {
            // The button is hidden explicitly because holders are reused, and a recycled holder
            // would otherwise keep a visible button from an earlier row.
            holder.favButton.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.feature_items, parent, false);

        return new ViewHolder(v);
    }

    /**
     * A ViewHolder holds the view for 1 item in our listCategory.
     * It provides a reference to the Views for each data item.
     * Complex lists may have multiple Views per item, and you can provide
     * a reference to all the Views for a data item in a ViewHolder.
     * Simple listCategory can use a ViewHolder to provide a direct reference to each
     * of the Views within a data item.
     * Used to know the location of the Views within
     * the layout in the item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView favButton;
        ImageView secondaryIcon;
        TextView title;
        RelativeLayout featureLayout;
        PlayGifView gifView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            favButton = (ImageView) itemView.findViewById(R.id.image_Unfav);
            secondaryIcon = (ImageView) itemView.findViewById(R.id.imgIcon1);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            featureLayout = (RelativeLayout) itemView.findViewById(R.id.featureLayOut);
            gifView = (PlayGifView) itemView.findViewById(R.id.viewGif);
        }
    }
}
