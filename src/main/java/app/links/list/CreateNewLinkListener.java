/*
 * Click handler whose only action is a long toast asking the user to create a new link instead;
 * any exception while showing it is printed and swallowed.
 */
package app.links.list;

import android.app.Activity;
import android.view.View;

import app.common.AppUtils;

public class CreateNewLinkListener implements View.OnClickListener {

    public final Activity activity;

    public CreateNewLinkListener(LinkAdapter2 owner, Activity activity) {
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
