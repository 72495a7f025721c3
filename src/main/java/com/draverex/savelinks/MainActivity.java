/*
 * Hosts the app's tabbed screen: it sets up the bottom bar and tab strip, puts the home fragment
 * in the navHost container, and swaps tab fragments by detaching and re-attaching them by tag.
 * Text shared into the app as EXTRA_TEXT reaches the home fragment as its "sharedLink" argument. A
 * TabSwitchListener is registered on the tab strip, each resume asks Play's update service for
 * update info, and destruction removes any tagged fragments.
 */
package com.draverex.savelinks;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tabs.TabSwitchListener;
import app.common.AppPreferences;
import app.common.FlexibleUpdateListener;
import app.search.HomeFragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public class MainActivity extends AppCompatActivity {

    public FrameLayout navHost;
    public BottomAppBar bottomAppBar;
    /**
     * Static, so one reference is shared by all instances and the latest onCreate overwrites it.
     */
    public static TabLayout tabLayout;

    public FragmentManager fragmentManager;

    /**
     * Same object as this, set in onCreate.
     */
    public MainActivity activity;

    public String[] tabs = {"home", "settings", "search"};
    /**
     * Selects which tagged fragment showTab detaches first; nothing in this class changes it, so
     * here it stays 0.
     */
    public int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No saved state: an activity recreated by a night-mode change starts its tabs afresh, as a launch does.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        activity = this;

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this);

        fragmentManager = getSupportFragmentManager();

        // layouts
        navHost = findViewById(R.id.navHost);

        bottomAppBar = findViewById(R.id.bottomAppBar);
        tabLayout = findViewById(R.id.tabLayout);

        String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Shared text takes its own route: the home fragment carrying the link is put in with
        // replace instead of through showTab.
        if (sharedText != null) {
            Bundle sharedLink = new Bundle();
            sharedLink.putString("sharedLink", sharedText);

            HomeFragment homeFragment = new HomeFragment();
            homeFragment.setArguments(sharedLink);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Same tag as a plain launch, so showTab and onDestroy find this fragment like the
            // ordinary home tab.
            transaction.replace(R.id.navHost, homeFragment, "zero");
            transaction.commit();
        } else {
            // With currentTab 0 and no fragment yet, showTab detaches nothing and adds this home
            // fragment under "zero".
            showTab(new HomeFragment(), "zero");
        }

        // The cast assumes the bar's background is a MaterialShapeDrawable; any other drawable throws
        // ClassCastException.
        MaterialShapeDrawable drawable = (MaterialShapeDrawable) bottomAppBar.getBackground();
        // Rounds only the top two corners, with a 36 px radius; the bottom corners keep their
        // shape.
        drawable.setShapeAppearanceModel(drawable.getShapeAppearanceModel().toBuilder()
                .setTopRightCorner(CornerFamily.ROUNDED, 36F).setTopLeftCorner(CornerFamily.ROUNDED, 36F).build());

        TabSwitchListener tabSwitchListener = new TabSwitchListener(this, tabLayout);
        // Added only if no equal listener is registered, so a repeated call doesn't register it twice.
        tabLayout.addOnTabSelectedListener(tabSwitchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each tag is looked up and removed in its own transaction, and a tag with no fragment is
        // skipped, so any mix of opened tabs is handled.
        if (fragmentManager.findFragmentByTag("zero") != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragmentManager.findFragmentByTag("zero"));
            transaction.commit();
        }

        if (fragmentManager.findFragmentByTag("one") != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragmentManager.findFragmentByTag("one"));
            transaction.commit();
        }

        if (fragmentManager.findFragmentByTag("two") != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragmentManager.findFragmentByTag("two"));
            transaction.commit();
        }

    }

    @Override
    public void onResume() {
        AppPreferences preferences = new AppPreferences(this);

        // A new manager is made on each resume, so the update check runs every time the screen
        // comes back into view.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // Only success is handled, on the main thread; the listener gets the preferences, the
        // manager and this activity to act on the result.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FlexibleUpdateListener(
                preferences,
                appUpdateManager,
                this
        ));
        super.onResume();
    }

    /**
     * Tags "zero", "one", "two" belong to currentTab 0, 1, 2; any other currentTab detaches nothing.
     * currentTab is read but not changed here.
     */
    public final void showTab(Fragment fragment, String tag) {
        // detach the fragment of the current tab
        switch (currentTab) {
            case 0:
                // The null check covers a tab never opened; a detached fragment stays in the
                // manager with its state.
                if (fragmentManager.findFragmentByTag("zero") != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(fragmentManager.findFragmentByTag("zero"));
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    transaction.commit();
                }
                break;
            case 1:
                if (fragmentManager.findFragmentByTag("one") != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(fragmentManager.findFragmentByTag("one"));
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    transaction.commit();
                }
                break;
            case 2:
                if (fragmentManager.findFragmentByTag("two") != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(fragmentManager.findFragmentByTag("two"));
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    transaction.commit();
                }
        }

        // re-attach the existing fragment for the tag (its onResume runs again), or add the new one
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // Example: with currentTab 0 and tag "zero", the detach above is followed by an attach
            // of that same fragment, and the fragment passed in is never used.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.attach(fragmentManager.findFragmentByTag(tag));
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else {
            // add rather than replace keeps the other tabs' fragments in the manager, detached, so
            // later calls can re-attach them.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.navHost, fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

}
