package com.draverex.savelinks;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.common.AppPreferences;
import b.b.k.j;
import b.b.k.l;

public class LauncherActivity extends j {

    public AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new AppPreferences(this);

        // pick the night mode from the saved preferences
        if (preferences.sharedPreferences.getBoolean("isDarkMode", false)) {
            l.p(2);
        } else if (preferences.sharedPreferences.getBoolean("manualDarkMode", false)) {
            l.p(1);
        } else {
            l.p(-1);
        }

        setContentView(R.layout.activitylauncher);

        // Context.getColor(int) needs API 23, hence the M check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        }

        // After 500 ms on the main thread, open MainActivity; finish() keeps this screen off the
        // back stack.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }, 500);
    }

}
