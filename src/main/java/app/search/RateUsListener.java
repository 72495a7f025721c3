package app.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.AppUtils;

/**
 * Opens the store page built from this app's own package name. If starting the intent throws, the
 * message goes to AppUtils.showShortToast instead of propagating.
 */
public class RateUsListener implements View.OnClickListener{
    public final SettingsFragment fragment;
    public RateUsListener( SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.requireActivity().getPackageName())));
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showShortToast(fragment.context , e.getMessage());
        }
    }
}
