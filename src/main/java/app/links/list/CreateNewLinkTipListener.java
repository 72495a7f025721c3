/*
 * Click handler that shows a long toast telling the user to create a new link rather than
 * continue; an exception from the toast is printed, not thrown.
 */
package app.links.list;

import android.app.Activity;
import android.view.View;

import app.common.AppUtils;

public class CreateNewLinkTipListener implements View.OnClickListener {

    public final Activity activity;

    public CreateNewLinkTipListener(LinkAdapter adapter, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            AppUtils.showLongToast(activity,"Create a new link instead!");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
