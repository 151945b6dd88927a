/*
 * Turns a list of Video records into rows for a list view, reusing each inflated row through an
 * LVHolder stored as the row's tag. A row is either a playable video or a redirection entry. A
 * playable video shows play icons, a title, a like/dislike toggle and a thumbnail URL built from
 * its video id. A redirection entry shows its own name and image, with those controls hidden.
 * Thumbnails load asynchronously through the process-wide ImageLoader singleton, and its listener
 * toggles the row's progress bar. Like taps are not handled here: the row position goes to the
 * CategoryFavUnFavListener singleton.
 */
package com.pelvolor.oldhindisongs.listadapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.datamodel.LVHolder;
import com.pelvolor.oldhindisongs.datamodel.Video;

import java.util.ArrayList;

public class VideoListingAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, and getCount reads its size on each call, so changes to it
	 * appear once the adapter is notified.
	 */
	private ArrayList<Video> videoItem;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;


	public VideoListingAdapter(Context con, ArrayList<Video> videoItem) {
		this.videoItem = videoItem;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The loader is a process-wide singleton, so the configuration passed to init here is
		// shared with any other code that uses it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(con));
		// Disc caching keeps downloaded thumbnails on storage, so a row scrolled back into view
		// need not download its image again.
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		return videoItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Video, so callers that need the record must
		// index videoItem themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {

		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Both branches below overwrite this before displayImage reads it.
		String videoImageURl = "";

		// Only a new row inflates the layout and looks up its children. Recycled rows reuse the
		// holder from the tag, which is why each branch below resets the visibility of every
		// control it uses; otherwise state from the item the row last showed would carry over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_item_row, null);

			final LVHolder holder = new LVHolder();

			holder.videoTitle = (TextView) convertView
					.findViewById(R.id.videoTitle);
			holder.videoThumb = (ImageView) convertView
					.findViewById(R.id.videoThumb);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.playButton);
			holder.playButtonCenter = (ImageView) convertView
					.findViewById(R.id.playButtonCenter);
			holder.image_disLike = (ImageView) convertView
					.findViewById(R.id.image_disLike);
			holder.videoProgress = (ProgressBar) convertView
					.findViewById(R.id.videoProgress);

			convertView.setTag(holder);

		}

		final LVHolder holder = (LVHolder) convertView.getTag();

		// "0" marks a playable video and any other value a redirection entry; a null flag would
		// throw here.
		if (videoItem.get(position).getIsRedirection().equals("0")) {

			holder.playButton.setVisibility(View.VISIBLE);
			holder.playButtonCenter.setVisibility(View.VISIBLE);
			holder.videoTitle.setText(videoItem.get(position).getVideoTitle());
			// For example, video id "abc" yields videoThumbUrl + "abc/hqdefault.jpg".
			videoImageURl = ServerUtillities.videoThumbUrl
					+ videoItem.get(position).getVideoId()
					+ "/hqdefault.jpg";

			holder.image_disLike.setVisibility(View.VISIBLE);
			// "0" shows the dislike drawable; any other value shows the like drawable.
			if (videoItem.get(position).getVideoLikeDisLike().equals("0")) {
				holder.image_disLike.setImageResource(R.drawable.dislik_image);
			} else {
				holder.image_disLike.setImageResource(R.drawable.like_image);
			}

			// The click listener is replaced on every bind, so it always captures the position
			// this row currently shows.
			holder.image_disLike.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The listener gets the current like value, the position and "0" as its third
					// argument, where ViewAll_ItemAdapter passes an empty string.
					CategoryFavUnFavListener.getInstance().changeState(
							videoItem.get(position).getVideoLikeDisLike(),
							position, "0");

				}
			});

		} else {
			holder.image_disLike.setVisibility(View.GONE);

			holder.playButton.setVisibility(View.GONE);
			holder.playButtonCenter.setVisibility(View.GONE);

			holder.videoTitle.setText(videoItem.get(position)
					.getRedirectionName());
			videoImageURl = videoItem.get(position).getRedirectionImage();
		}

		// The progress bar appears when loading starts and is hidden on cancel, completion or
		// failure; on failure the launcher icon replaces the thumbnail.
		imageLoader.displayImage(videoImageURl, holder.videoThumb, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						holder.videoProgress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						holder.videoProgress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						holder.videoProgress.setVisibility(View.GONE);
						holder.videoThumb.setImageResource(R.drawable.ic_launcher);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holder.videoProgress.setVisibility(View.VISIBLE);
					}
				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});

		return convertView;
	}

}
