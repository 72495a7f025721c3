package app.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.AppUtils;

/**
 * Opens the privacy policy page with a view intent. Any exception from starting it is reported
 * through AppUtils.showShortToast and not rethrown.
 */
public class PrivacyPolicyListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public PrivacyPolicyListener( SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://privacy.example/privacy-policy")));
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showShortToast(fragment.context , e.getMessage());
        }
    }
}
