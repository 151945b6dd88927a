package com.pelvolor.oldhindisongs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.apputillities.ServerUtillities;
import com.pelvolor.oldhindisongs.clicklistener.RelatedClickListener;
import com.pelvolor.oldhindisongs.clicklistener.ReleatedAppsListner;
import com.pelvolor.oldhindisongs.datamodel.Category;
import com.pelvolor.oldhindisongs.listadapters.ReleatedAppsAdapter;
import com.pelvolor.oldhindisongs.listadapters.ReleatedVideosAdapter;
import com.squareup.picasso.Picasso;

/**
 * One video: its title and thumbnail, a play button that opens the player, the trending videos
 * as related videos and the slider's redirection apps as related apps.
 */
public class VDescriptionActivity extends AppCompatActivity implements RelatedClickListener.CustomStateRelatedClickListener,
        ReleatedAppsListner.CustomStateReleatedAppsListner {
    /**
     * The open description screen. MainActivity finishes it before opening another one.
     */
    public static Activity videoDiscriptionActivity;
    private String videoId;
    private String youtubeApiKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdescription);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        videoDiscriptionActivity = this;

        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        youtubeApiKey = intent.getStringExtra("APPYTKEY");
        // LikedVideosActivity passes no key, so the feed's key is used.
        if (TextUtils.isEmpty(youtubeApiKey)) {
            youtubeApiKey = TabsActivity.app_yt_key;
        }

        ((TextView) findViewById(R.id.videoTitle)).setText(intent.getStringExtra("videoTitle"));
        Picasso.with(this).load(ServerUtillities.videoThumbUrl + videoId + "/hqdefault.jpg")
                .placeholder(R.drawable.image_loading).into((ImageView) findViewById(R.id.videoThumb));
        findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent player = new Intent(VDescriptionActivity.this, VideoActivity.class);
                player.putExtra("apiKey", youtubeApiKey);
                player.putExtra("videoId", videoId);
                startActivity(player);
            }
        });

        RecyclerView relatedVideos = (RecyclerView) findViewById(R.id.relatedVideosList);
        relatedVideos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedVideos.setAdapter(new ReleatedVideosAdapter(this, TabsActivity.completeTrandingList));
        RecyclerView relatedApps = (RecyclerView) findViewById(R.id.relatedAppsList);
        relatedApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedApps.setAdapter(new ReleatedAppsAdapter(this, TabsActivity.arrayListRedirectionForVideos));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taken back on every resume, since a related video opens another description screen.
        RelatedClickListener.getInstance().setListener(this);
        ReleatedAppsListner.getInstance().setListener(this);
    }

    @Override
    public void stateChangedRelatedVideos(int position) {
        Category related = TabsActivity.completeTrandingList.get(position);
        Intent intent = new Intent(this, VDescriptionActivity.class);
        intent.putExtra("videoTitle", related.getName());
        intent.putExtra("videoId", related.getTrendingVideoURL());
        intent.putExtra("APPYTKEY", related.getAPPYTKEY());
        startActivity(intent);
    }

    @Override
    public void stateChangedReleatedApps(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
