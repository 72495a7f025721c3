/*
 * Counterpart of LinkCountObserver for LinkAdapter: it reads the selection count posted as a
 * string and swaps between the selection menu and the bottom bar with its add button. On "0" it
 * ends selection mode by clearing LinkAdapter.selectionUsed, and page.searchActive serves as the
 * flag that the menu is on screen.
 */
package app.links.list;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.draverex.savelinks.R;

public class SelectionCountObserver implements Observer<Object> {
    public final LinkAdapter page;
    public final TextView countView;
    public final RelativeLayout menuLayout;

    public SelectionCountObserver(LinkAdapter page, TextView countView, RelativeLayout menuLayout) {
        this.page = page;
        this.countView = countView;
        this.menuLayout = menuLayout;
    }

    @Override
    public void onChanged(Object t) {
        // Any value that is not a String makes this cast throw.
        String s = (String) t;
        countView.setText(s);
        if (s.equals("0")) {
            menuLayout.setVisibility(View.GONE);
            page.activity.findViewById(R.id.bottomAppBar).startAnimation(AnimationUtils.loadAnimation(page.activity, R.anim.bottom_up_se));
            page.activity.findViewById(R.id.addLink).startAnimation(AnimationUtils.loadAnimation(page.activity, R.anim.bottom_up_se));
            page.activity.findViewById(R.id.bottomAppBar).setVisibility(View.VISIBLE);
            page.activity.findViewById(R.id.addLink).setVisibility(View.VISIBLE);
            // Resetting searchActive lets the slide-in play again the next time the count rises
            // above zero.
            LinkAdapter.selectionUsed = false;
            page.searchActive = false;
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            // animate the selection menu in only the first time it appears
            if (!page.searchActive) {
                menuLayout.startAnimation(AnimationUtils.loadAnimation(page.activity, R.anim.bottom_up_se));
                page.searchActive = true;
            }
            page.activity.findViewById(R.id.bottomAppBar).setVisibility(View.GONE);
            page.activity.findViewById(R.id.addLink).setVisibility(View.GONE);
        }
    }
}
