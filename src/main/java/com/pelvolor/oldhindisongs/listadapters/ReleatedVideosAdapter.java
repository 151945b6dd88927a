/*
 * Lists related videos as rows with an optional title, a thumbnail and a frame overlay, and sends
 * the tapped position to the RelatedClickListener singleton. The row, the thumbnail and the play
 * button each register the same handler, so a tap on any of them sends the same position. The
 * title and overlay follow the static TabsActivity flags hideOrShowName and showOrHideFrame,
 * checked at each bind. The video list is kept by reference from the caller.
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
import com.pelvolor.oldhindisongs.clicklistener.RelatedClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReleatedVideosAdapter extends RecyclerView.Adapter<ReleatedVideosAdapter.ViewHolder> {

    Context context;
    List<Category> videos;

    public ReleatedVideosAdapter(Context context, List<Category> videos) {
        this.videos = videos;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Category current = videos.get(position);
        // Only the exact value "1" shows the title; any other value removes it from the layout.
        if(TabsActivity.hideOrShowName.equals("1"))
        {
            holder.title.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.title.setVisibility(View.GONE);
        }
        holder.title.setText(current.getName());
        // The thumbnail load runs only when an image address is present; a null or empty address
        // skips Picasso entirely.
        if(!TextUtils.isEmpty(current.getImage())) {
            // Spaces are encoded as %20, so "a b.jpg" is requested as "a%20b.jpg".
            String url = current.getImage().replaceAll(" ", "%20");
            Picasso.with(context).load(url).fit().centerCrop().placeholder(R.drawable.transparent_image).into(holder.icon);
        }
        // The overlay frame follows the same rule: "1" shows it and anything else hides it with
        // GONE.
        if(TabsActivity.showOrHideFrame.equals("1"))
        {
            holder.secondaryIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.secondaryIcon.setVisibility(View.GONE);
        }
        holder.videosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position at bind time is sent, not the Category itself.
                RelatedClickListener.getInstance().changeState(position);
            }
        });
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelatedClickListener.getInstance().changeState(position);
            }
        });
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelatedClickListener.getInstance().changeState(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.relatedvideos_items, parent, false);

        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView playButton,secondaryIcon;
        TextView title;
        RelativeLayout videosLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            playButton = (ImageView) itemView.findViewById(R.id.playButton);
            secondaryIcon = (ImageView) itemView.findViewById(R.id.imgIcon1);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            videosLayout = (RelativeLayout) itemView.findViewById(R.id.videosLayOut);
        }
    }
}
