/*
 * Robolectric tests for app launch and tab switching. The launch test stores a dark-mode flag,
 * builds LauncherActivity and checks that the night mode took effect. It then advances the main
 * looper 500 ms so the launcher starts MainActivity with a fade-in and finishes, and builds
 * MainActivity from that intent to check its home fragment and its rounded bottom bar. The tab
 * test selects tabs 1, 2, 0, 2 and checks attach and detach, currentTab, the add button's icon and
 * the tab labels.
 */
package com.draverex.savelinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import app.search.HomeFragment;

/** Launch and tab switching. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The default night mode is process-wide, so without this reset the MODE_NIGHT_YES set at
     * launch would carry into later tests in the same run.
     */
    @After
    public void followSystem() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** AppCompat still tracks earlier tests' activities, which Robolectric can't recreate in a new night mode. */
    static void forgetEarlierActivities() throws ReflectiveOperationException {
        // Reads a private static AppCompat field by name; if the class declares no such field,
        // getDeclaredField throws and the test fails.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @Test
    public void launchAppliesSavedNightModeThenOpensHome() throws Exception {
        // Must run before the launcher is built, because applying the saved mode changes the
        // default night mode.
        forgetEarlierActivities();
        // commit() writes synchronously, so the launcher finds true when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.draverex.savelinks", Context.MODE_PRIVATE)
                .edit().putBoolean("isDarkMode", true).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        ShadowActivity shadow = shadowOf(launcher);
        // Runs only tasks due within 500 ms; if the launcher starts Home later than that, next is
        // null and the following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Each call pops one started intent from the shadow's queue, so the later null check sees
        // only further starts.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertTrue(launcher.isFinishing());
        // the saved mode is chosen before the splash is created, so it isn't recreated and starts Home once
        assertNull(shadow.getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("zero") instanceof HomeFragment);
        ShapeAppearanceModel shape = ((MaterialShapeDrawable) main.bottomAppBar.getBackground()).getShapeAppearanceModel();
        assertTrue(shape.getTopLeftCorner() instanceof RoundedCornerTreatment);
        assertTrue(shape.getTopRightCorner() instanceof RoundedCornerTreatment);
        // Passing null bounds works for an absolute corner size, so 36 is a fixed pixel value and
        // not a fraction of the bar's size.
        assertEquals(36F, shape.getTopLeftCornerSize().getCornerSize(null), 0F);
        assertEquals(36F, shape.getTopRightCornerSize().getCornerSize(null), 0F);
    }

    @Test
    public void eachTabAttachesItsFragmentAndTakesOverTheAddButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        FloatingActionButton addLink = main.findViewById(R.id.addLink);
        String[] tags = {"zero", "one", "two"};
        int[] icons = {R.drawable.ic_add, R.drawable.ic_dark, R.drawable.ic_settings};
        int previous = 0;
        // Tabs 0 and 2 are each detached and later reattached, while tab 1 is shown once; previous
        // starts at 0 because this launch has no intent and opens on tab 0.
        for (int tab : new int[]{1, 2, 0, 2}) {
            MainActivity.tabLayout.getTabAt(tab).select();
            // Fragment transactions commit on the main looper, so idle runs them before any
            // fragment state is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = fragments.findFragmentByTag(tags[tab]);
            assertTrue(shown.isAdded() && !shown.isDetached() && shown.isResumed());
            // A detached fragment is still found by its tag, while a removed one would give null
            // here and throw.
            assertTrue(fragments.findFragmentByTag(tags[previous]).isDetached());
            assertEquals(tab, main.currentTab);
            assertEquals(icons[tab], shadowOf(addLink.getDrawable()).getCreatedFromResId());
            for (int other = 0; other < 3; other++) {
                CharSequence text = MainActivity.tabLayout.getTabAt(other).getText();
                // A null text counts as "", so an unselected tab may have either no text or empty
                // text.
                assertEquals(other == tab ? main.tabs[tab] : "", text == null ? "" : text.toString());
            }
            previous = tab;
        }
    }
}
