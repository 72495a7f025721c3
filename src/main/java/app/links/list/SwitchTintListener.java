/*
 * Mirrors a switch's state into index 0 of a caller-supplied boolean array and tints its track
 * green when on and red when off. Code that shares the array, such as the edit save handler
 * reading flags[0], sees the latest choice.
 */
package app.links.list;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.draverex.savelinks.R;

public class SwitchTintListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Only index 0 is used; the array is shared by reference with whoever created this listener.
     */
    public final boolean[] checkedFlag;
    public final Switch trackSwitch;
    public final Activity context;

    public SwitchTintListener(LinkAdapter2 owner, boolean[] checkedFlag, Switch trackSwitch, Activity context) {
        this.checkedFlag = checkedFlag;
        this.trackSwitch = trackSwitch;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // Reads the button's own state instead of the isChecked argument; SRC_IN replaces the
        // track colour while keeping its shape.
        if (buttonView.isChecked()) {
            this.checkedFlag[0] = true;
            this.trackSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(this.context, R.color.colorGreen), PorterDuff.Mode.SRC_IN);
        }

        else {
            this.checkedFlag[0] = false;
            this.trackSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(context,R.color.colorRed), PorterDuff.Mode.SRC_IN);

        }

    }
}
