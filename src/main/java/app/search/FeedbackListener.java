package app.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.AppUtils;

/**
 * Opens the feedback form with a view intent. Any exception from starting it is reported through
 * AppUtils.showShortToast and not rethrown.
 */
public class FeedbackListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public FeedbackListener( SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://feedback.example/form")));
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showShortToast(fragment.context , e.getMessage());
        }
    }
}
