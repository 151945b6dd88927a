package com.pelvolor.oldhindisongs.listadapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.TabsActivity;
import com.pelvolor.oldhindisongs.clicklistener.CategoryFavUnFavListener;
import com.pelvolor.oldhindisongs.clicklistener.ViewAllCatClickListener;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Shows favourite categories as cards. Every click is handed, by position, to shared singleton
 * listeners instead of being handled here.
 */
public class FavCatAdapter extends RecyclerView.Adapter<FavCatAdapter.ViewHolder> {

    Context context;
    List<Category> categories;

    int mode;

    public FavCatAdapter(Context context, List<Category> categories,int mode) {
        this.categories = categories;
        this.context = context;
        this.mode = mode;

    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Category current = categories.get(position);
        // Only "0" means not favourited, and any other value shows the favourited icon. A null
        // value throws here.
        if (current.getCategoryFavOrUnFav().equals("0")) {
            holder.favButton.setImageResource(R.drawable.button_unfavourited);
        } else {
            holder.favButton.setImageResource(R.drawable.button_favourited);
        }
        // Both branches set visibility because holders are recycled. Dropping either would let a
        // row keep the state of an earlier item.
        if(TabsActivity.hideOrShowName.equals("1"))
        {
            holder.title.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.title.setVisibility(View.GONE);
        }
        holder.title.setText(current.getName());
        // Spaces in the image address are percent-encoded before loading, so "a b.jpg" becomes
        // "a%20b.jpg".
        String url = current.getImage().replaceAll(" ", "%20");
        Picasso.with(context).load(url).fit().centerCrop().placeholder(R.drawable.transparent).into(holder.icon);
        holder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the list must be rebound whenever
                // items move or are removed.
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
                // Only the position carries meaning here, and both string arguments are passed
                // empty.
                CategoryFavUnFavListener.getInstance().changeState("",position,"");

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.favcat_adapter, parent, false);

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
    public static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView icon;
        ImageView favButton;

        TextView title;
        RelativeLayout viewAllLayout;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.imgIcon);
            favButton = (ImageView)itemView.findViewById(R.id.image_Unfav);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            viewAllLayout = (RelativeLayout) itemView.findViewById(R.id.viewallLayOut);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
