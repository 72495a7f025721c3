/*
 * Forwards a click on the view it is set on to the switch through performClick, which toggles the
 * switch and fires its checked-change listener.
 */
package app.links.list;

import android.view.View;
import android.widget.Switch;

public class SwitchClickListener implements View.OnClickListener {

    public final Switch toggle;

    public SwitchClickListener(LinkAdapter adapter, Switch toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        toggle.performClick();
    }
}
