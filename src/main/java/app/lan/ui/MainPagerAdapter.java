/*
 * Supplies the three pages of the main screen's pager, creating a new fragment for each position
 * along with the matching tab title. Position 0 gives the LAN page and 1 the clipboard page. Every
 * other position falls through to the device list in both getItem and getPageTitle, so the two
 * methods must change together.
 */
package app.lan.ui;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;

import app.main.handlers.MainViewModel;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainActivity activity;
    public MainViewModel viewModel;

    public MainPagerAdapter(MainActivity activity, MainViewModel viewModel) {
        // The 1 passed to FragmentPagerAdapter selects its resume-only-current-fragment behavior,
        // so only the visible page reaches the resumed state.
        super(activity.getSupportFragmentManager(), 1);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new LanFragment(activity, viewModel);
        } else if (position == 1) {
            return new ClipboardFragment(activity, viewModel);
        } else {
            return new DeviceFragment(activity, viewModel);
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
            result = activity.getString(R.string.device_list);
        }
        return result;
    }
}
