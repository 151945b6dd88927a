/*
 * Hosts the main screen: a drawer-based activity that puts the tabbed fragment into the content
 * frame and routes drawer items to sharing, rating, more-apps and the favourites, liked-videos and
 * privacy screens. It also runs a rating prompt: onCreate seeds a RatingAttempt counter, and each
 * back key press in onKeyDown reads the stored RatingKey flag and the counter to decide whether to
 * show the rating dialog or let the press through. The counter is kept in preferences, so the
 * prompt cadence carries across launches.
 */
package com.pelvolor.oldhindisongs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.pelvolor.oldhindisongs.apputillities.Utillities;

public class HomeScreenActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Re-read on every back press rather than trusted from onCreate, so a change to the stored
     * flag made while this screen is open is seen.
     */
    private Boolean ratingGiven;

    @Override
    public void onBackPressed() {
        // Closes an open drawer first; otherwise finishes the activity instead of calling super,
        // so the fragment pushed onto the back stack in onCreate is never popped on its own.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_drawer_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A stored value of 0 is taken as never set, so the counter starts at 5 and the first
        // qualifying back press shows the dialog.
        if(Utillities.getIntPreference(this, Global.RatingAttempt)==0)
            Utillities.setIntInPreference(this, 5, Global.RatingAttempt);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ratingGiven=preferences.getBoolean(Global.RatingKey,false);

        // On recreation the fragment manager restores the tabs fragment itself, so adding it again
        // here would stack a second copy.
        if(savedInstanceState == null)
        {
            TabsActivity fragment = new TabsActivity();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Worked cycle when not yet rated and the exit list is loaded: counter 5 is at least 2, so
        // the dialog shows, the counter becomes 1 and the press is consumed; next press, 1 is
        // below 2 and not above 1, so it becomes 2 and back proceeds; the press after shows the
        // dialog again.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
        {
            ratingGiven=PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Global.RatingKey,false);
            if(TabsActivity.completeRedirectionsListForExit!=null && !ratingGiven)
                if(Utillities.getIntPreference(this, Global.RatingAttempt)>=2)
                {
                    Utillities.showRatingDialog(this, TabsActivity.completeRedirectionsListForExit);
                    Utillities.setIntInPreference(this, 1, Global.RatingAttempt);
                    // Returning true without calling super consumes the key, so the activity stays
                    // open behind the dialog.
                    return true;
                }else
                {
                    int count=Utillities.getIntPreference(this, Global.RatingAttempt);
                    if(count>1)
                        count--;
                    else
                        count=2;
                    Utillities.setIntInPreference(this, count, Global.RatingAttempt);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The home item needs no action; every branch, unknown ids included, falls through to
        // close the drawer.
        if (id == R.id.home) {
        } else if (id == R.id.share) {
            Utillities.shareIt(this);
        } else if (id == R.id.favcat) {
            Intent favcat=new Intent(this, FavCategoriesActivity.class);
            startActivity(favcat);
        } else if (id == R.id.likedvids) {
            Intent likedvideos=new Intent(this, LikedVideosActivity.class);
            startActivity(likedvideos);
        } else if (id == R.id.rate) {
            Utillities.rateThisApps(HomeScreenActivity.this);
        } else if (id == R.id.more) {
            Utillities.moreApps(HomeScreenActivity.this);
        } else if (id== R.id.privacy)
        {
            Intent privacy=new Intent(this,PrivacyPolicyActivity.class);
            startActivity(privacy);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
