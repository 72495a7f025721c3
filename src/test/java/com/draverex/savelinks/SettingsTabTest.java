/*
 * Starts MainActivity on a chosen tab and checks the Settings fragment, the floating button, the
 * app's update listeners and the review launch, asserting on shared preferences, the default night
 * mode, started intents and toasts. start keeps the ActivityController so a test can fetch the
 * recreated activity after a night-mode change. followSystem resets the process-wide night mode
 * after every test. PlayStoreUpdate makes AppUpdateManagerFactory.create hand out a fake that the
 * one test configures before starting.
 */
package com.draverex.savelinks;

import static androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import app.common.AppPreferences;
import app.common.FlexibleUpdateListener;
import app.common.UpdateConfigListener;
import app.search.HomeFragment;
import app.search.SearchFragment;
import app.search.SettingsFragment;
import app.storage.LinkDatabase;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Settings tab through MainActivity: dark mode, settings links, update check, review prompt.
 * A night-mode change makes AppCompat recreate every activity it still tracks (earlier tests' too),
 * which fails under Robolectric: the dark-mode test forgets them first, and elsewhere no idle() follows one. The Play Store is absent here, so the
 * update and review libraries' own fakes give the info the app's listeners receive.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    MainActivity main;
    /**
     * Kept so controller.get() returns the new activity after AppCompat recreates it.
     */
    ActivityController<MainActivity> controller;

    @After
    public void followSystem() {
        // The default night mode is static in AppCompatDelegate and would otherwise carry into the
        // next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        // Same file name as the app, opened in mode 0 (MODE_PRIVATE), so the keys the app writes
        // can be read here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.draverex.savelinks", 0);
    }

    MainActivity start(int tab) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Tabs are 0 Home ("zero"), 1 Settings ("one") and 2 Search ("two").
        MainActivity.tabLayout.getTabAt(tab).select();
        idle();
        return main;
    }

    SettingsFragment settings() {
        return (SettingsFragment) start(1).getSupportFragmentManager().findFragmentByTag("one");
    }

    Intent click(View v) {
        v.performClick();
        idle();
        // Gives null when the click started nothing, and takes the intent off the queue, so each
        // click is checked on its own.
        return shadowOf(main).getNextStartedActivity();
    }

    void view(String url, View v) {
        Intent intent = click(v);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    int icon(View fab) {
        // Returns the resource id the icon was inflated from, so icons compare as ints.
        return shadowOf(((ImageView) fab).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void darkModeSwitchAndButton() throws Exception {
        AppStartTest.forgetEarlierActivities();
        // Captured to show that turning on the switch alone does not change the mode.
        int system = getDefaultNightMode();
        SettingsFragment s = settings();
        View fab = main.findViewById(R.id.addLink);
        assertFalse(s.darkModeSwitch.isChecked());
        // While the switch is off, the button refuses with a toast and writes no isDarkMode key.
        fab.performClick();
        assertEquals("Enable Dark Mode First.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("isDarkMode"));

        // The switch stores manualDarkMode only. Once it is on, the button toggles isDarkMode and
        // sets night mode YES.
        click(s.darkModeSwitch);
        assertTrue(prefs().getBoolean("manualDarkMode", false));
        assertEquals(system, getDefaultNightMode());
        fab.performClick();
        assertTrue(prefs().getBoolean("isDarkMode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, getDefaultNightMode());
        int darkIcon = icon(fab);
        // recreated in night mode, the activity starts its tabs afresh: Home alone, and the button adds
        idle();
        // The controller now holds the recreated instance. The old reference belongs to the
        // finished activity.
        main = controller.get();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("zero").isResumed());
        fab = main.findViewById(R.id.addLink);
        assertEquals(R.drawable.ic_add, icon(fab));
        fab.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.enterUrl));
        MainActivity.tabLayout.getTabAt(1).select();
        idle();
        s = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("one");
        // Back on Settings, the button turns dark off: isDarkMode is false, the mode is NO and the
        // icon changes.
        fab.performClick();
        assertFalse(prefs().getBoolean("isDarkMode", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, getDefaultNightMode());
        assertNotEquals(darkIcon, icon(fab));

        // The button turns dark on again. Switching manual off then sets both keys false and
        // follows the system.
        fab.performClick();
        s.darkModeSwitch.performClick();
        assertFalse(prefs().getBoolean("manualDarkMode", true));
        assertFalse(prefs().getBoolean("isDarkMode", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, getDefaultNightMode());
    }

    @Test
    public void storedChoiceShownAndAppliedAtStart() {
        // manualDarkMode alone applies NO at launch, adding isDarkMode applies YES, and with no
        // keys the app follows the system.
        prefs().edit().putBoolean("manualDarkMode", true).commit();
        assertTrue(settings().darkModeSwitch.isChecked());
        // create is enough, since the stored choice is applied by then.
        Robolectric.buildActivity(LauncherActivity.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, getDefaultNightMode());
        prefs().edit().putBoolean("isDarkMode", true).commit();
        Robolectric.buildActivity(LauncherActivity.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, getDefaultNightMode());
        prefs().edit().clear().commit();
        Robolectric.buildActivity(LauncherActivity.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, getDefaultNightMode());
    }

    @Test
    public void settingsLinks() {
        SettingsFragment s = settings();
        view("https://play.google.com/store/apps/details?id=com.draverex.savelinks", s.rateUsButton);
        view("https://privacy.example/privacy-policy", s.privacyPolicyButton);
        view("https://feedback.example/form", s.feedbackButton);

        // More apps starts nothing and shows a dialog. Later closes it. Check-out starts a view
        // intent and closes it too.
        assertNull(click(s.moreAppsButton));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(click(dialog.findViewById(R.id.laterbtn)));
        assertFalse(dialog.isShowing());
        click(s.moreAppsButton);
        dialog = ShadowDialog.getLatestDialog();
        view("https://play.google.com/store/apps/dev?id=1234567890123456789", dialog.findViewById(R.id.checkout_btn));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsLinkFailureShowsMessage() {
        SettingsFragment s = settings();
        // Robolectric now throws ActivityNotFoundException when no activity resolves an intent, so
        // each button's failure path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(s.moreAppsButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View v : new View[] {s.rateUsButton, s.privacyPolicyButton, s.feedbackButton, dialog.findViewById(R.id.checkout_btn)}) {
            // Cleared so each round checks only the toast from its own click.
            ShadowToast.reset();
            assertNull(click(v));
            // Each failed start shows a toast whose text is the Intent.ACTION_VIEW string, and no
            // activity is recorded.
            assertEquals(Intent.ACTION_VIEW, ShadowToast.getTextOfLatestToast());
        }
        // A failed check-out leaves the dialog open.
        assertTrue(dialog.isShowing());
    }

    /** The Play Store's answer, as the app's own AppUpdateManagerFactory.create calls get it. */
    @Implements(AppUpdateManagerFactory.class)
    public static class PlayStoreUpdate {
        /**
         * Static because Robolectric calls the static create. It must be set before the activity
         * starts.
         */
        static FakeAppUpdateManager fake;

        @Implementation
        public static AppUpdateManager create(Context context) {
            return fake;
        }
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to Play Core classes, which it does
     * not instrument by default.
     */
    @Test
    @Config(shadows = PlayStoreUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void updateFromResumeClosesSettings() {
        PlayStoreUpdate.fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        PlayStoreUpdate.fake.setUpdateAvailable(2);
        // The app checks for updates when it starts. With one reported, it stores appconfig and
        // opens the immediate flow, and a later switch to Settings finishes the activity.
        start(0);
        assertEquals("1.2", prefs().getString("appconfig", ""));
        assertTrue(PlayStoreUpdate.fake.isImmediateFlowVisible());

        MainActivity.tabLayout.getTabAt(1).select();
        idle();
        assertTrue(main.isFinishing());
        assertEquals("Update The App First!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateConfigClosesSearch() throws Exception {
        new LinkDatabase(RuntimeEnvironment.getApplication()).insertLink("01/01/2026", "title", "https://a.example");
        // The stored row makes the Search tab build its adapter, which the typing below needs.
        SearchFragment search = (SearchFragment) start(2).getSupportFragmentManager().findFragmentByTag("two");
        FakeAppUpdateManager fake = new FakeAppUpdateManager(main);
        fake.setUpdateAvailable(2);
        // UpdateConfigListener alone stores appconfig and does not start the immediate flow.
        fake.getAppUpdateInfo().addOnSuccessListener(new UpdateConfigListener(new AppPreferences(main)));
        idle();
        assertEquals("1.2", prefs().getString("appconfig", ""));
        assertFalse(fake.isImmediateFlowVisible());

        for (int i = 0; i < 500 && search.adapter == null; i++) { Thread.sleep(10); idle(); }
        SearchFragment.searchView.setText("t");
        // With appconfig stored, typing a query finishes the activity.
        for (int i = 0; i < 500 && !main.isFinishing(); i++) { Thread.sleep(10); idle(); }
        assertTrue(main.isFinishing());
    }

    @Test
    public void noImmediateUpdateStoresNothing() {
        start(0);
        FakeAppUpdateManager flexibleOnly = new FakeAppUpdateManager(main), none = new FakeAppUpdateManager(main);
        // Neither a flexible-only update nor no update makes either listener store appconfig or
        // show the immediate flow, so opening Settings leaves the activity running.
        flexibleOnly.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        none.setUpdateNotAvailable();
        for (FakeAppUpdateManager fake : new FakeAppUpdateManager[] {flexibleOnly, none}) {
            fake.getAppUpdateInfo().addOnSuccessListener(new FlexibleUpdateListener(new AppPreferences(main), fake, main));
            fake.getAppUpdateInfo().addOnSuccessListener(new UpdateConfigListener(new AppPreferences(main)));
            idle();
            assertFalse(prefs().contains("appconfig"));
            assertFalse(fake.isImmediateFlowVisible());
        }
        MainActivity.tabLayout.getTabAt(1).select();
        idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void reviewFlowAfterAddOrFound() {
        HomeFragment home = (HomeFragment) start(0).getSupportFragmentManager().findFragmentByTag("zero");
        assertNull(home.reviewInfo); // no Play Store here
        int[] launched = {0};
        // Counts launches and otherwise keeps the fake's own behaviour.
        FakeReviewManager fake = new FakeReviewManager(main) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                launched[0]++;
                return super.launchReviewFlow(activity, info);
            }
        };
        home.reviewManager = fake;
        // Without reviewInfo the link is saved but no review is launched.
        addLink(home, "https://a.example");
        assertEquals(0, launched[0]);
        assertEquals(1, new LinkDatabase(main).getReadableDatabase().rawQuery("SELECT * FROM AllLinks", null).getCount());

        // Once reviewInfo is set, every add launches the review, including a second add of the
        // same link.
        home.reviewInfo = fake.requestReviewFlow().getResult();
        addLink(home, "https://b.example");
        assertEquals(1, launched[0]);
        addLink(home, "https://b.example");
        assertEquals(2, launched[0]);
    }

    /**
     * Fills the title and URL in the add dialog and presses add, idling so the save runs.
     */
    void addLink(HomeFragment home, String link) {
        home.addLinkButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enterTitle)).setText("title");
        ((EditText) dialog.findViewById(R.id.enterUrl)).setText(link);
        click(dialog.findViewById(R.id.addBtn));
    }
}
