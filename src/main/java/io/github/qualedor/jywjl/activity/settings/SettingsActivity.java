package io.github.qualedor.jywjl.activity.settings;

import android.os.Bundle;
import android.view.View;

import b.k.e;
import b.o.x;

import core.common.util.CoreUtil;

import app.callbacks.IntegerObserver;
import app.callbacks.NonEmptyStringObserver;
import app.callbacks.StringToIntObserver;
import app.main.handlers.SettingsLogoutObserver;
import app.main.handlers.SettingsPasswordObserver;
import app.main.handlers.SettingsViewModel;
import app.main.handlers.UpdateObserver;
import app.main.handlers.UserGetErrorCallback;
import app.main.handlers.UserGetFinishCallback;
import app.main.handlers.UserGetSuccessCallback;
import app.storage.AppSettings;
import app.ui.binding.MainActivityBinding;
import app.ui.settings.SettingsPagerAdapter;

import gopher.Gopher;
import gopher.UserGetRequest;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * Settings screen. The user info is fetched again each time this screen is created.
 */
public class SettingsActivity extends BaseActivity {
    public SettingsViewModel settingsViewModel;
    public MainActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        settingsViewModel = x.b(getApplication())
                .a(SettingsViewModel.class);
        settingsViewModel.activity = this;

        settingsViewModel.downloadStatus.e(this,
                new SettingsLogoutObserver(settingsViewModel, this));
        settingsViewModel.downloadUrl.e(this,
                new SettingsPasswordObserver(settingsViewModel, this));
        observeMessage(settingsViewModel.updateVersion, getString(R.string.information), getString(R.string.confirm));
        settingsViewModel.versionResult.e(this,
                new NonEmptyStringObserver(this));
        // portText is seeded from the stored port before the observers are attached. After that,
        // port and portText observe each other so the stored port and the text stay in step.
        settingsViewModel.portText.j(
                String.valueOf(CoreUtil.toInt(AppSettings.instance.port.d())));
        AppSettings.instance.port.e(this,
                new IntegerObserver(this, settingsViewModel.portText));
        settingsViewModel.portText.e(this,
                new StringToIntObserver(this, AppSettings.instance.port, settingsViewModel.portText));
        settingsViewModel.alertMessage.e(this,
                new UpdateObserver(settingsViewModel, this));

        // The observers are registered before super.onCreate and before the layout binding.
        super.onCreate(savedInstanceState);

        binding = (MainActivityBinding) e.d(this, R.layout.settings);
        binding.n(this);

        binding.setViewModel(settingsViewModel);

        u(binding.toolbar);

        p().m(true);
        // Tapping the toolbar navigation icon behaves like the back button.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        binding.viewPager.setAdapter(new SettingsPagerAdapter(this, settingsViewModel));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Loading starts before the request. The three callbacks receive the result for the
        // "jywjl" service with the stored token.
        settingsViewModel.startLoading();
        UserGetRequest request = new UserGetRequest();
        request.setService("jywjl");
        request.setToken(AppSettings.instance.getToken());
        Gopher.apiUserGet(request,
                new UserGetSuccessCallback(settingsViewModel),
                new UserGetErrorCallback(settingsViewModel),
                new UserGetFinishCallback(settingsViewModel));

    }
}
