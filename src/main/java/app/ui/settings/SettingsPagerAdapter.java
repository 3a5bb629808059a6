/*
 * Supplies the three settings pages, LAN, live clipboard and account, creating a new fragment per
 * position along with the matching tab title. Any position other than 0 or 1 maps to the account
 * page in both getItem and getPageTitle, so they must change together. After the activity is
 * recreated, the fragment manager restores pages through their no-argument constructors rather
 * than through getItem.
 */
package app.ui.settings;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;

import app.main.handlers.SettingsViewModel;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

public class SettingsPagerAdapter extends FragmentPagerAdapter {
    public SettingsActivity activity;
    public SettingsViewModel presenter;

    public SettingsPagerAdapter(SettingsActivity activity, SettingsViewModel presenter) {
        // Behavior 1 keeps only the visible page in the resumed state.
        super(activity.getSupportFragmentManager(), 1);
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new LanSettingsFragment(activity, presenter);
        } else if (position == 1) {
            return new ClipboardSettingsFragment(activity, presenter);
        } else {
            return new AccountFragment(activity, presenter);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result = "";
        if (position == 0) {
            result = activity.getString(R.string.local_area_network);
        } else if (position == 1) {
            result = activity.getString(R.string.live_clipboard);
        } else {
            result = activity.getString(R.string.account);
        }
        return result;
    }
}
