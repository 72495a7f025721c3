/*
 * Reacts to LinkAdapter2's selection count, published as a string on viewModel.selectedLink, by
 * switching the screen between the bottom bar with its add button and the selection menu. A count
 * of "0" ends selection mode here by clearing LinkAdapter2.selectionActive, and fragment.enabled
 * records whether the menu is already on screen.
 */
package app.links.list;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.draverex.savelinks.R;

public class LinkCountObserver implements Observer<Object> {
    public final LinkAdapter2 fragment;
    public final TextView countView;
    public final RelativeLayout menuLayout;

    public LinkCountObserver(LinkAdapter2 fragment, TextView countView, RelativeLayout menuLayout) {
        this.fragment = fragment;
        this.countView = countView;
        this.menuLayout = menuLayout;
    }

    @Override
    public void onChanged(Object t) {
        // The cast assumes every posted value is a String; anything else throws
        // ClassCastException.
        String s = (String) t;
        countView.setText(s);
        if (s.equals("0")) {
            menuLayout.setVisibility(View.GONE);
            fragment.activity.findViewById(R.id.bottomAppBar).startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.bottom_up_se));
            fragment.activity.findViewById(R.id.addLink).startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.bottom_up_se));
            fragment.activity.findViewById(R.id.bottomAppBar).setVisibility(View.VISIBLE);
            fragment.activity.findViewById(R.id.addLink).setVisibility(View.VISIBLE);
            LinkAdapter2.selectionActive = false;
            fragment.enabled = false;
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            // The slide-in runs only on the change from no selection to some, e.g. "0" to "1";
            // later counts such as "2" just update the text.
            if (!fragment.enabled) {
                menuLayout.startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.bottom_up_se));
                fragment.enabled = true;
            }
            fragment.activity.findViewById(R.id.bottomAppBar).setVisibility(View.GONE);
            fragment.activity.findViewById(R.id.addLink).setVisibility(View.GONE);
        }
    }
}
