/*
 * Click handler that dismisses the dialog given to its constructor, whichever view it is set on.
 */
package app.links.list;

import android.app.Dialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissListener(LinkAdapter2 owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
