package com.melbera.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks once for a rating and opens the store: this app's page, or a search for a promo entry.
 */
public class AdScreen {
    static final String RATED = "rated";
    Activity activity;
    SharedPreferences preferences;

    public AdScreen(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences("rating", Context.MODE_PRIVATE);
    }

    public boolean isAppRated() {
        return preferences.getBoolean(RATED, false);
    }

    /**
     * Rate remembers the rating and opens this app's store page; Later only closes the dialog.
     */
    public void rateDialogHandler() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(RATED, true).apply();
                        openStore("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /**
     * Searches the store for entry position of R.array.promo_apps.
     */
    public void openPlayStore(int position) {
        String search = activity.getResources().getStringArray(R.array.promo_apps)[position];
        openStore("https://play.google.com/store/search?c=apps&q=" + Uri.encode(search));
    }

    void openStore(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
