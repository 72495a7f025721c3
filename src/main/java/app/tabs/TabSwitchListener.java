/*
 * Reacts to tab changes by animating the selected tab's label, giving it its text from
 * activity.tabs and showing a fresh fragment for positions 0 to 2, while unselected tabs lose
 * their label so only the current tab is named.
 */
package app.tabs;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.search.HomeFragment;
import app.search.SearchFragment;
import app.search.SettingsFragment;

import com.google.android.material.tabs.TabLayout;
import com.draverex.savelinks.MainActivity;
import com.draverex.savelinks.R;

/**
 * Handles tab events from the TabLayout. The tab's position is used both as a child index into the
 * tab strip and as an index into activity.tabs, so the two must stay aligned.
 */
public class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    public final TabLayout tabLayout;
    public final MainActivity activity;

    public TabSwitchListener(MainActivity activity, TabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Child 0 of the TabLayout is the tab strip, the tab's view sits at its position, and that
        // view's child 1 is cast to the label; another view layout breaks this cast.
        TextView tabText = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.leavetwo);
        tabText.startAnimation(out);

        tab.setText(activity.tabs[tab.getPosition()]);
        // Each selection builds a new fragment and records activity.currentTab; a position outside
        // 0 to 2 still gets its text but shows nothing.
        switch (tab.getPosition()) {
            case 2:
                activity.showTab(new SearchFragment(), "two");
                activity.currentTab = 2;
                break;
            case 1:
                activity.showTab(new SettingsFragment(), "one");
                activity.currentTab = 1;
                break;
            case 0:
                activity.showTab(new HomeFragment(), "zero");
                activity.currentTab = 0;
                break;
        }
    }

    /**
     * Reselecting does nothing, so the visible fragment is not rebuilt.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setText("");
    }
}
