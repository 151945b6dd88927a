/*
 * Binds Category items into RecyclerView cards, where listType 0 selects featured handling and any
 * other value selects trending handling. The fav button is hidden when the category carries a
 * redirection package for that list type; otherwise it shows the favourited or unfavourited state.
 * The frame overlay and title visibility follow static flags on TabsActivity, which are read on
 * every bind. Card and icon taps send the position to ViewAllCatClickListener, and fav taps send
 * the fav value, position and an empty string to CategoryFavUnFavListener.
 */
package com.pelvolor.oldhindisongs.listadapters;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.clicklistener.ViewAllCatClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewAll_ItemAdapter extends
		RecyclerView.Adapter<ViewAll_ItemAdapter.ViewHolder> {

    /**
     * Caches the card's child views, which are looked up once per inflated card, so each bind
     * avoids calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView icon;
		ImageView frameIcon;
		ImageView favButton;
		TextView title;
		RelativeLayout layout;
		CardView cardView;

		PlayGifView gifView;

		public ViewHolder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.imgIcon);
			favButton = (ImageView) view.findViewById(R.id.image_Unfav);
			frameIcon = (ImageView) view.findViewById(R.id.imgIcon1);
			title = (TextView) view.findViewById(R.id.txtTitle);
			layout = (RelativeLayout) view.findViewById(R.id.viewallLayOut);
			cardView = (CardView) view.findViewById(R.id.card_view);

			gifView = (PlayGifView) view.findViewById(R.id.viewGif);
		}
	}

	List<Category> categories;
	Context context;
	/**
	 * 0 means featured and 1 means trending; any other value is treated as trending for the fav
	 * button, but the gif branch below then sets no image.
	 */
	int listType;

	public ViewAll_ItemAdapter(Context context, List<Category> model,
			int listType) {
		this.categories = model;
		this.context = context;
		this.listType = listType;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final Category category = categories.get(position);

		// Each list type checks only its own redirection package: featured for 0 and trending
		// otherwise.
		if (listType == 0) {

			if (!TextUtils.isEmpty(category
					.getFeaturedSingalRedirectionPackage())) {
				holder.favButton.setVisibility(View.GONE);
			} else {
				holder.favButton.setVisibility(View.VISIBLE);

				// Any value other than "0" counts as favourited; a null value would throw.
				if (!category.getCategoryFavOrUnFav().equals("0")) {
					holder.favButton
							.setImageResource(R.drawable.button_favourited);
				} else {
					holder.favButton
							.setImageResource(R.drawable.button_unfavourited);
				}

			}

		} else {

			if (!TextUtils.isEmpty(category.getTrendingRedirectionPackage())) {
				holder.favButton.setVisibility(View.GONE);
			} else {
				holder.favButton.setVisibility(View.VISIBLE);

				if (!category.getCategoryFavOrUnFav().equals("0")) {
					holder.favButton
							.setImageResource(R.drawable.button_favourited);
				} else {
					holder.favButton
							.setImageResource(R.drawable.button_unfavourited);
				}

			}

		}

		// This static flag is read at bind time, so changing it affects only cards bound
		// afterwards; "1" shows the frame.
		if (TabsActivity.showOrHideFrame.equals("1")) {
			holder.frameIcon.setVisibility(View.VISIBLE);
		} else {
			holder.frameIcon.setVisibility(View.GONE);
		}

		String redirectPackageID = category.getRedirectPackageID();
		String featuredRedirection = category
				.getFeaturedSingalRedirectionPackage();
		String trendingRedirection = category.getTrendingRedirectionPackage();

		// The gif appears only when all three redirection fields are empty. For a listType other
		// than 0 or 1 it becomes visible but keeps whatever image a previous bind left in it.
		if (TextUtils.isEmpty(redirectPackageID)
				&& TextUtils.isEmpty(featuredRedirection)
				&& TextUtils.isEmpty(trendingRedirection)) {
			holder.gifView.setVisibility(View.VISIBLE);
			if (listType == 0) {
				holder.gifView.setImageResource(R.drawable.best_logo);
			} else if (listType == 1) {
				holder.gifView.setImageResource(R.drawable.headerlogogif);
			}

		} else {
			holder.gifView.setVisibility(View.GONE);
		}

		if (TabsActivity.hideOrShowName.equals("1")) {
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}

		holder.title.setText(category.getName());
		// Only spaces are escaped, so "a b.png" becomes "a%20b.png" and other characters pass
		// through unchanged.
		String url = category.getImage().replaceAll(" ", "%20");
		// fit() waits until the ImageView is laid out before sizing the image, and the transparent
		// placeholder stops a recycled card from showing its previous image while loading.
		Picasso.with(context).load(url).fit().centerCrop()
				.placeholder(R.drawable.transparent).into(holder.icon);

		// The card and its icon send the same position, so a tap on either behaves the same.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ViewAllCatClickListener.getInstance().changeState(position);

			}
		});
		
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ViewAllCatClickListener.getInstance().changeState(position);

			}
		});

		holder.favButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the fav value read at bind time, not a value re-read at the moment of the
				// tap.
				CategoryFavUnFavListener.getInstance().changeState(
						category.getCategoryFavOrUnFav(), position, "");

			}
		});

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Passing the parent with attachToRoot false gives the card the RecyclerView's layout
		// params while leaving attachment to the RecyclerView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewall_item_adapter, viewGroup, false);
		return new ViewHolder(view);
	}
}
