package app.common;

import android.content.SharedPreferences;

/**
 * Uses the same condition as FlexibleUpdateListener but only writes the "appconfig" marker and
 * starts nothing.
 */
public class UpdateConfigListener implements c.c.b.d.a.i.c_2 {
    public final AppPreferences prefs;

    public UpdateConfigListener(AppPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void a(Object o) {
        c.c.b.d.a.a.a_2 appUpdateInfo = (c.c.b.d.a.a.a_2) o;
        if (appUpdateInfo.b == 2 && appUpdateInfo.a(c.c.b.d.a.a.c_2.a(1)) != null) {
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putString("appconfig", "1.2");
            editor.commit();
        }
    }
}
