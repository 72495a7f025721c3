/*
 * Splash screen that applies the saved night-mode setting, shows a launcher layout, then after
 * half a second opens MainActivity with a fade and closes itself.
 */
package com.draverex.savelinks;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.common.AppPreferences;

public class LauncherActivity extends AppCompatActivity {

    public AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferences = new AppPreferences(this);

        // pick the night mode from the saved preferences
        if (preferences.preferences.getBoolean("isDarkMode", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (preferences.preferences.getBoolean("manualDarkMode", false)) {
            // Reached only when isDarkMode is false, so manualDarkMode set on its own forces the
            // day theme even when the system is dark.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            // The path taken when neither key is set, since both read false when absent.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        // Created after the mode is chosen, so AppCompat doesn't recreate this screen for it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitylauncher);

        // getColor(int) on Context exists only from API 23, which is why the call is guarded;
        // older devices keep the theme's bar color.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        }

        // Posted to the main looper, so the switch happens 500 ms after creation without blocking
        // the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // finish() takes the splash off the back stack, so Back from MainActivity doesn't
                // return here.
                finish();
            }
        }, 500);
    }

}
