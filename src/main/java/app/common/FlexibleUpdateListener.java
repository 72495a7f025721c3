package app.common;

import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * When b is 2 and a(c_2.a(1)) is non-null, this marks the app as outdated and then calls b with 1
 * and 11.
 */
public  class FlexibleUpdateListener implements c.c.b.d.a.i.c_2 {

    public final AppPreferences prefs;
    public final c.c.b.d.a.a.b_2 appUpdateManager;
    public final Activity activity;

    public FlexibleUpdateListener(AppPreferences prefs, c.c.b.d.a.a.b_2 appUpdateManager, Activity activity) {
        this.prefs = prefs;
        this.appUpdateManager = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        c.c.b.d.a.a.a_2 appUpdateInfo = (c.c.b.d.a.a.a_2) o;
        Log.e("AVAILABLE_VERSION_CODE" , appUpdateInfo.a + "");
        if (appUpdateInfo.b == 2
                && appUpdateInfo.a(c.c.b.d.a.a.c_2.a(1)) != null) {
            // Flag the app as outdated before launching the update flow
            SharedPreferences.Editor editor = prefs.preferences.edit();
            // SettingsFragment checks for "1.2" before closing the app. commit writes it
            // synchronously, before the call below.
            editor.putString("appconfig" , "1.2");
            editor.commit();
            try {
                    // The stored marker stays set even if this call throws.
                    appUpdateManager.b(
                            appUpdateInfo,
                            1,
                            activity,
                            11);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }
}
