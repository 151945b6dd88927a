/*
 * Static helpers shared by the screens: int settings in the Global.PREFS_NAME preferences file,
 * Play Store links built from STORE_URL plus a package name, a share chooser, a rating dialog and
 * a more-apps list built from Category names, and a message broadcast. Every link and screen opens
 * through start, which calls startActivity on the context it is given. The dialogs read their list
 * when they open.
 */
package com.pelvolor.oldhindisongs.apputillities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolor.oldhindisongs.Global;
import com.pelvolor.oldhindisongs.PrivacyPolicyActivity;
import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.TabsActivity;
import com.pelvolor.oldhindisongs.datamodel.Category;

import java.util.ArrayList;

/**
 * Preferences, store links, sharing and the dialogs of the menus.
 */
public class Utillities {
    /**
     * A package name is appended directly, so the page link is this prefix followed by the
     * package.
     */
    private static final String STORE_URL = "http://play.google.com/store/apps/details?id=";
    /**
     * The action of the broadcast that displayMessage sends.
     */
    private static final String DISPLAY_MESSAGE_ACTION = "com.pelvolor.oldhindisongs.DISPLAY_MESSAGE";

    /** Plain back presses since the last interstitial (see MainActivity.onBackPressed). */
    public static int overAllCount;

    /**
     * Returns 0 for a key that was never stored.
     */
    public static int getIntPreference(Context context, String key) {
        return context.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * apply() writes in the background, but a getIntPreference call right after it already sees
     * the new value.
     */
    public static void setIntInPreference(Context context, int value, String key) {
        context.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Asks for a rating above the exit-redirection apps. An AlertDialog hides its items when it has
     * a message, so the message and the list are one custom view.
     */
    public static void showRatingDialog(final Activity activity, final ArrayList<Category> list) {
        // Converts 16 dp to pixels. At a density of 2 that is 32 px on three sides, and the bottom
        // gets half, 16 px, to sit closer to the list.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView message = new TextView(activity);
        message.setText("If you enjoy this app, please take a moment to rate it.");
        message.setPadding(padding, padding, padding, padding / 2);
        ListView apps = new ListView(activity);
        apps.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names(list)));
        apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from names(list) in list order, so a row's position picks the matching
                // Category's package.
                openStorePage(activity, list.get(position).getRedirectPackageID());
            }
        });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(message);
        content.addView(apps);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setView(content)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating flag goes into the default shared preferences, not the
                        // Global.PREFS_NAME file that getIntPreference and setIntInPreference use.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean(Global.RatingKey, true).apply();
                        rateThisApps(activity);
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Exit finishes the calling activity, and with it the screen the dialog
                        // was shown over.
                        activity.finish();
                    }
                })
                .show();
    }

    public static void shareIt(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the app name, a colon, and the store link for this app's own package.
        share.putExtra(Intent.EXTRA_TEXT, appName + ": " + STORE_URL + context.getPackageName());
        start(context, Intent.createChooser(share, "Share via"));
    }

    public static void rateThisApps(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * Lists the feed's redirection apps.
     */
    public static void moreApps(final Context context) {
        // Reads the feed's static list when the dialog opens, so it shows whatever the feed has
        // loaded by then.
        final ArrayList<Category> list = TabsActivity.completeRedirectionsList;
        new AlertDialog.Builder(context)
                .setTitle("More Apps")
                .setItems(names(list), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(context, list.get(which).getRedirectPackageID());
                    }
                })
                .show();
    }

    public static void privacyPolicy(Context context) {
        start(context, new Intent(context, PrivacyPolicyActivity.class));
    }

    /**
     * Runs on the registration's background thread, so it only broadcasts (to this app).
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        // Setting the package limits the broadcast to receivers in this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

    /**
     * One name per Category, in list order. Both dialogs rely on this order to map a tapped row
     * back to its item.
     */
    private static String[] names(ArrayList<Category> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).getName();
        return names;
    }

    public static void openStorePage(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
    }

    /**
     * Every store link, share and screen launch in this class goes through here.
     */
    private static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
