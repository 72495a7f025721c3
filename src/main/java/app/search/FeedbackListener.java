package app.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import c.c.b.b.e.a.g82;

/**
 * Opens the feedback form with a view intent. Any exception from starting it is reported through
 * g82.N and not rethrown.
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
            g82.N(fragment.context , e.getMessage());
        }
    }
}
