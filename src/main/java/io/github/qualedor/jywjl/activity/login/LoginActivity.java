/*
 * Builds the login screen by creating a LoginViewModel, pointing it back at this activity and
 * attaching its observers before calling super.onCreate. Errors from errorMessage appear in an
 * alert, and LoginSuccessObserver handles the success value. The layout and the tab pager are then
 * bound to that same model. Last, the device's ANDROID_ID is stored in lastInput.
 */
package io.github.qualedor.jywjl.activity.login;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;

import app.login.pager.LoginPagerAdapter;
import app.main.handlers.LoginSuccessObserver;
import app.main.handlers.LoginViewModel;
import app.ui.binding.TabsPagerBinding;

import gopher.Gopher;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.kit.BaseActivity;

public class LoginActivity extends BaseActivity {
    public LoginViewModel loginViewModel;
    public TabsPagerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // AndroidViewModelFactory.create builds a fresh instance on every call rather than one
        // kept in the activity's ViewModelStore, so a recreated activity starts with a new model.
        loginViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(LoginViewModel.class);
        loginViewModel.activity = this;
        observeMessage(loginViewModel.errorMessage, getString(R.string.information), getString(R.string.confirm));
        loginViewModel.success.observe(this,
                new LoginSuccessObserver(loginViewModel, this));
        super.onCreate(savedInstanceState);
        binding = (TabsPagerBinding) DataBindingUtil.setContentView(this, R.layout.login);

        binding.setLifecycleOwner(this);
        binding.setModel(loginViewModel);

        binding.viewPager.setAdapter(new LoginPagerAdapter(this, loginViewModel));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Runs after the pager exists, then hands the stored value to Gopher.i.
        loginViewModel.lastInput = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Gopher.i(loginViewModel.lastInput);

    }
}
