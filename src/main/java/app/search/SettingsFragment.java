/*
 * Settings screen whose view is built once, with four link rows given their listeners and a switch
 * bound to the stored manualDarkMode flag. That flag gates the host activity's addLink button,
 * which onResume rewires to toggle isDarkMode and the app's night mode. onResume also closes the
 * app when the update flag is stored, and it relies on fields set by onCreateView, which must run
 * first.
 */
package app.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.fragment.app.Fragment;

import app.common.AppPreferences;
import app.common.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.draverex.savelinks.R;

import java.util.Objects;

public class SettingsFragment extends Fragment {

    public View rootView;
    public Activity activity;
    public Context context;
    public FloatingActionButton addLinkButton;

    public AppPreferences prefs;
    public Switch darkModeSwitch;
    public LinearLayout rateUsButton , privacyPolicyButton , feedbackButton , moreAppsButton;

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached on the fragment, so a later onCreateView returns the same view
        // without wiring listeners again or reading the switch state again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.settings_fg, container, false);
            activity = getActivity();
            context = getContext();
            // The addLink button belongs to the host activity's layout, not this fragment's;
            // requireNonNull throws if there is no activity.
            addLinkButton = Objects.requireNonNull(activity).findViewById(R.id.addLink);

            prefs = new AppPreferences(Objects.requireNonNull(context));


            darkModeSwitch = rootView.findViewById(R.id.darkModeSwitch);
            rateUsButton = rootView.findViewById(R.id.rateUsBtn);
            privacyPolicyButton = rootView.findViewById(R.id.ppBtn);
            feedbackButton = rootView.findViewById(R.id.feedbackBtn);
            moreAppsButton = rootView.findViewById(R.id.moreappsBtn);


            rateUsButton.setOnClickListener(new RateUsListener(SettingsFragment.this));
            privacyPolicyButton.setOnClickListener(new PrivacyPolicyListener(SettingsFragment.this));
            feedbackButton.setOnClickListener(new FeedbackListener(SettingsFragment.this));
            moreAppsButton.setOnClickListener(new MoreAppsListener(SettingsFragment.this));



            if(prefs.preferences.getBoolean("manualDarkMode",false)){
                darkModeSwitch.setChecked(true);
            }else{
                darkModeSwitch.setChecked(false);
            }

            // The listener is attached after the initial setChecked, so restoring the switch state
            // does not trigger a write.
            darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferences.Editor editor = null;
                    // Turning the switch on only records manualDarkMode; the night mode itself
                    // stays unchanged until the addLink button is used.
                    if(buttonView.isChecked()){
                        editor = prefs.preferences.edit();
                        editor.putBoolean("manualDarkMode",true);
                    }else{
                        editor = prefs.preferences.edit();
                        editor.putBoolean("manualDarkMode",false);
                        // Turning the switch off commits manualDarkMode false and switches to
                        // follow-system mode, then clears isDarkMode in a second edit that the
                        // final commit writes.
                        editor.commit();

                        // Without manual mode the theme follows the system again
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

                        editor = prefs.preferences.edit();
                        editor.putBoolean("isDarkMode",false);
                    }
                    editor.commit();
                }
            });

        }
        return rootView;
    }

    @Override
    public void onResume() {


        // The icon is set again from the stored flag every time onResume runs.
        if(prefs.preferences.getBoolean("isDarkMode",false)){
            // Icon pairing matches the click handler below: ic_light goes with isDarkMode true and
            // ic_dark with false.
            addLinkButton.setImageDrawable(context.getDrawable(R.drawable.ic_light));
        }else{
            addLinkButton.setImageDrawable(context.getDrawable(R.drawable.ic_dark));
        }

        // The listener is replaced on every resume, so it holds this fragment's current prefs and
        // context.
        addLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without manualDarkMode, a tap only shows a toast and changes nothing.
                if(!prefs.preferences.getBoolean("manualDarkMode",false)){
                     AppUtils.showShortToast(context,"Enable Dark Mode First.");
                     return;
                }

                // Each tap flips isDarkMode, commits it, forces the matching night mode and swaps
                // the icon; e.g. a stored false becomes true, with MODE_NIGHT_YES and ic_light.
                if(prefs.preferences.getBoolean("isDarkMode",false)){
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putBoolean("isDarkMode",false);
                    editor.commit();

                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                    addLinkButton.setImageDrawable(context.getDrawable(R.drawable.ic_dark));
                }else{
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putBoolean("isDarkMode",true);
                    editor.commit();

                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                    addLinkButton.setImageDrawable(context.getDrawable(R.drawable.ic_light));
                }
            }
        });

        // An update was flagged as required, so the app is closed
        if (prefs.preferences.getString("appconfig", "").equals("1.2")) {
            // finishAffinity closes this activity and those below it in its task; the toast
            // follows, and the rest of onResume still runs.
            requireActivity().finishAffinity();
            AppUtils.showShortToast(context, "Update The App First!");
        }

        // Only in follow-system mode with tab position 1 selected does the system night flag
        // override the icon: night yes gives ic_light, night no gives ic_dark, and any other value
        // keeps the icon set above.
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
            if (tabLayout.getSelectedTabPosition() == 1) {
                // Masking uiMode keeps just the night bits, so other mode bits cannot affect the
                // comparison.
                int nightModeFlags =
                        context.getResources().getConfiguration().uiMode &
                                Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        addLinkButton.setImageDrawable(context.getDrawable(R.drawable.ic_light));
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                        addLinkButton.setImageDrawable(context.getDrawable(R.drawable.ic_dark));
                        break;
                }
            }
        }

        super.onResume();
    }

}
