package app.links.list;

import android.app.Activity;
import android.view.View;

import c.c.b.b.e.a.g82;

/**
 * Shows the "Create a new link instead!" message. Exceptions are printed and swallowed so the
 * click cannot crash.
 */
public class CreateNewLinkListener implements View.OnClickListener {

    public final Activity activity;

    public CreateNewLinkListener(LinkAdapter2 owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            g82.M(activity,"Create a new link instead!");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
