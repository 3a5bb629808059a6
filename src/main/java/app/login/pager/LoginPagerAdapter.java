/*
 * Feeds the login activity's view pager one LoginFragment and one RegisterFragment, both given the
 * same LoginViewModel.
 */
package app.login.pager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;

import app.main.handlers.LoginViewModel;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.login.LoginActivity;

/**
 * Two fixed pages: position 0 is login and any other position is register. getCount() must stay 2 to
 * match getPageTitle() and getItem().
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {

  public LoginActivity activity;
  public LoginViewModel viewModel;
  
  public LoginPagerAdapter(LoginActivity activity, LoginViewModel viewModel) {
    // Flag 1 is the FragmentPagerAdapter mode where only the visible page reaches the resumed
    // state.
    super(activity.getSupportFragmentManager(), 1);
    this.activity = activity;
    this.viewModel = viewModel;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return position == 0 ? this.activity.getString(R.string.login) : this.activity.getString(R.string.register);
  }

  @Override
  public Fragment getItem(int position) {
    // This runs only when no fragment exists yet for the position; restored pages use the
    // no-argument constructors.
    return position == 0 ? new LoginFragment(activity, viewModel) : new RegisterFragment(activity, viewModel);
  }

}
