/*
 * Binds trending categories into rows laid out like the featured list: a title, a Picasso image,
 * an optional frame overlay and a favourite toggle. Row taps go to FeatureClickListener tagged 1
 * for this list. Favouriting writes a Category copy to the local database through DatabaseHandler
 * and flips the flag on the shared list before requesting a rebind, so the icon drawn in
 * onBindViewHolder comes from that flag. Rows that carry a trending redirection package get no
 * favourite button.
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

public class TrendingItem_Adapter extends RecyclerView.Adapter<TrendingItem_Adapter.ViewHolder>{


	Context context;
	List<Category> trendings;

	public TrendingItem_Adapter(Context context, List<Category> trendings) {
		this.trendings = trendings;
		this.context = context;
	}


	@Override
	public int getItemCount() {
		return trendings.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final Category current = trendings.get(position);
		// Every bind resets the animated header view to the same drawable.
		holder.gifView.setImageResource(R.drawable.headerlogogif);
		if(TabsActivity.hideOrShowName.equals("1"))
		{
			holder.title.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.title.setVisibility(View.GONE);
		}
		holder.title.setText(current.getName());
		// Spaces are percent-encoded, so "x y.png" is loaded as "x%20y.png".
		String url = current.getImage().replaceAll(" ","%20");
		Picasso.with(context).load(url).fit().centerCrop().placeholder(R.drawable.image_loading).into(holder.icon);
		holder.featureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag 1 marks this tap as coming from the trending list; the featured adapter
				// sends 0 to the same listener.
				FeatureClickListener.getInstance().changeState(position,1);
			}
		});
		if(TabsActivity.showOrHideFrame.equals("1"))
		{
			holder.secondaryIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.secondaryIcon.setVisibility(View.GONE);
		}

		// A row with a null or empty redirection package can be favourited. Other rows have the
		// button hidden explicitly, since holders are reused across rows.
		if(TextUtils.isEmpty(current.getTrendingRedirectionPackage())) {
			holder.favButton.setVisibility(View.VISIBLE);
			if (current.getCategoryFavOrUnFav().equals("0")) {
				holder.favButton.setImageResource(R.drawable.button_unfavourited);
			} else {
				holder.favButton.setImageResource(R.drawable.button_favourited);
			}
			holder.favButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String state = current.getCategoryFavOrUnFav();
					// Only "0" and "1" are handled; any other stored value makes the click do
					// nothing.
					if (state.equalsIgnoreCase("0")) {
						DatabaseHandler db = new DatabaseHandler(context);
						// The flag changes before the copy is built, so the database record is
						// saved as favourited.
						trendings.get(position).setCategoryFavOrUnFav("1");
						// The single-video flag is stored as "1", and the trending video address
						// goes in the slot the featured adapter uses for its video code.
						db.addCategoryFav_UnFav(new Category(trendings.get(position).getitem_id(), trendings.get(position).getName(), trendings.get(position).getCategoryContent(), trendings.get(position).getImage(), trendings.get(position).getPlayListCode(), trendings.get(position).getKeyword(), trendings.get(position).getIsPlayList(), trendings.get(position).getCategoryFavOrUnFav(), "1", trendings.get(position).getTrendingVideoURL() , trendings.get(position).getMaxRecords()));
						// Rebinding redraws the icon from the new flag and attaches a listener
						// that reads the updated state.
						notifyItemChanged(position);
						db.close();

					} else if (state.equalsIgnoreCase("1")) {
						DatabaseHandler db = new DatabaseHandler(context);
						// The delete runs before the flag is cleared, and it needs only the item
						// id.
						db.deleteFavUnFaveCategories(new Category(trendings.get(position).getitem_id()));
						trendings.get(position).setCategoryFavOrUnFav("0");
						notifyItemChanged(position);
						db.close();

					}
				}
			});
		}
		else
		{
			holder.favButton.setVisibility(View.GONE);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.trending_items, parent, false);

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
		PlayGifView gifView;
		ImageView favButton;
		ImageView secondaryIcon;
		TextView title;
		RelativeLayout featureLayout;
		public ViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.imgIcon);
			favButton = (ImageView)itemView.findViewById(R.id.image_Unfav);
			secondaryIcon = (ImageView) itemView.findViewById(R.id.imgIcon1);
			title = (TextView) itemView.findViewById(R.id.txtTitle);
			featureLayout = (RelativeLayout) itemView.findViewById(R.id.featureLayOut);
			gifView = (PlayGifView)itemView.findViewById(R.id.viewGif);
		}
	}
}
