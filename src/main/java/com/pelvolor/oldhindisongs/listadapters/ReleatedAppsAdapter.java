/*
 * Shows related apps as rows, each with a name and a Picasso-loaded image. A tap on either the row
 * or the image goes to the ReleatedAppsListner singleton with that app's redirection code. The
 * adapter reads RedirectionModel fields directly and keeps the caller's list by reference, so the
 * item count follows that list.
 */
package com.pelvolor.oldhindisongs.listadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.clicklistener.ReleatedAppsListner;
import com.pelvolor.oldhindisongs.datamodel.RedirectionModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReleatedAppsAdapter extends RecyclerView.Adapter<ReleatedAppsAdapter.ViewHolder> {

    Context context;
    List<RedirectionModel> apps;


    public ReleatedAppsAdapter(Context context, List<RedirectionModel> apps) {
        this.apps = apps;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RedirectionModel current = apps.get(position);
        holder.title.setText(current.appName);

        // Spaces in the image address become %20 before loading. The image is fitted to the view
        // without centerCrop, unlike the category adapters.
        String url = current.appImage.replaceAll(" ", "%20");
        Picasso.with(context).load(url).fit().placeholder(R.drawable.transparent_image).into(holder.icon);

        holder.appLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is taken from the item captured at this bind, so the tap reports the
                // app that was shown when the row was bound.
                ReleatedAppsListner.getInstance().changeState(current.sliderRedirectionCode);

            }
        });
        // The image gets its own listener with the same action, so a tap that the image consumes
        // still redirects.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleatedAppsListner.getInstance().changeState(current.sliderRedirectionCode);

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.releatedapps_item, parent, false);

        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        RelativeLayout appLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            appLayout = (RelativeLayout) itemView.findViewById(R.id.videosLayOut);
        }
    }
}
