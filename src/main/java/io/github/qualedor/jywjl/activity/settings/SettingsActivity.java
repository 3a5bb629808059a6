/*
 * Runs the settings screen around one SettingsViewModel whose observers are attached before
 * super.onCreate. It links AppSettings.port with the editable portText, seeding the text from the
 * stored port first. Then it binds the toolbar, with an up arrow that acts as back, and the tab
 * pager. Last it loads settings and sends a user-info request with the stored token.
 */
package io.github.qualedor.jywjl.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.util.CoreUtil;

import app.callbacks.IntegerObserver;
import app.callbacks.NonEmptyStringObserver;
import app.callbacks.StringToIntObserver;
import app.main.handlers.SettingsLogoutObserver;
import app.main.handlers.SettingsPasswordObserver;
import app.main.handlers.SettingsViewModel;
import app.main.handlers.UpdateObserver;
import app.main.handlers.UserInfoErrorCallback;
import app.main.handlers.NoopVoidCallback2;
import app.main.handlers.UserInfoCallback;
import app.storage.AppSettings;
import app.ui.binding.SettingsBinding;
import app.ui.settings.SettingsPagerAdapter;

import gopher.Gopher;
import gopher.UserGetRequest;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.kit.BaseActivity;

public class SettingsActivity extends BaseActivity {
    public SettingsViewModel settingsViewModel;
    public SettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // create always returns a new model, so every onCreate starts from fresh view-model state.
        settingsViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
                .create(SettingsViewModel.class);
        settingsViewModel.activity = this;

        settingsViewModel.loggedOut.observe(this,
                new SettingsLogoutObserver(settingsViewModel, this));
        settingsViewModel.downloadUrl.observe(this,
                new SettingsPasswordObserver(settingsViewModel, this));
        observeMessage(settingsViewModel.errorMessage, getString(R.string.information), getString(R.string.confirm));
        settingsViewModel.toastMessage.observe(this,
                new NonEmptyStringObserver(this));
        // Seeds the text before either observer exists, so the field starts with the stored port
        // passed through CoreUtil.toInt.
        settingsViewModel.portText.setValue(
                String.valueOf(CoreUtil.toInt(AppSettings.instance.port.getValue())));
        // IntegerObserver is given portText and StringToIntObserver is given both port and
        // portText, linking the two LiveData values.
        AppSettings.instance.port.observe(this,
                new IntegerObserver(this, settingsViewModel.portText));
        settingsViewModel.portText.observe(this,
                new StringToIntObserver(this, AppSettings.instance.port, settingsViewModel.portText));
        settingsViewModel.newVersion.observe(this,
                new UpdateObserver(settingsViewModel, this));

        super.onCreate(savedInstanceState);

        binding = (SettingsBinding) DataBindingUtil.setContentView(this, R.layout.settings);
        binding.setLifecycleOwner(this);

        binding.setViewModel(settingsViewModel);

        setSupportActionBar(binding.toolbar);

        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow runs onBackPressed, so it acts like back, not navigation to a
                // parent activity.
                onBackPressed();
            }
        });


        binding.viewPager.setAdapter(new SettingsPagerAdapter(this, settingsViewModel));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        settingsViewModel.loadSettings();
        // Built after loadSettings with the fixed service name and the stored token; all three
        // callbacks are bound to settingsViewModel.
        UserGetRequest request = new UserGetRequest();
        request.setService("jywjl");
        request.setToken(AppSettings.instance.getToken());
        Gopher.apiUserGet(request,
                new UserInfoCallback(settingsViewModel),
                new UserInfoErrorCallback(settingsViewModel),
                new NoopVoidCallback2(settingsViewModel));

    }
}
