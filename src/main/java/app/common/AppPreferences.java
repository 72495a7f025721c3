/*
 * Wraps one private SharedPreferences file opened under a fixed name, so each instance reads and
 * writes the same stored keys.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public SharedPreferences preferences;
    public String preferencesName = "com.draverex.savelinks";

    public AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }
}
