package app.main.handlers;

import b.o.p;
import b.o.w;

import gopher.Gopher;
import gopher.JywjlGetSettingsRequest;
import gopher.JywjlGetSettingsResponse;
import gopher.OnJywjlGetSettingsCallback;
import gopher.OnStringCallback;
import gopher.OnVoidCallback;

import app.storage.AppSettings;

import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

/**
 * state of the settings screen
 */
public class SettingsViewModel extends w {

    public SettingsActivity activity;

    /**
     * Fields below alias the same AppSettings objects, so edits here are persisted by the store's
     * observers.
     */
    public p<String> toast = new p();

    public p<String> storagePath;
    public p<String> lanPassword;
    public p<Boolean> uploadEnabled;
    public p<Boolean> clipboardSharingEnabled;
    public p<String> internetPassword;
    public p<Boolean> internetAllowModify;
    public p<String> username;
    public p<String> email;
    public p<String> password;

    public p<String> updateVersion;
    public p<String> versionResult;
    public p<Boolean> downloadStatus;
    public p<String> downloadUrl;
    public p<String> alertMessage;

    public SettingsViewModel() {
        AppSettings settings = AppSettings.instance;
        this.storagePath = settings.storagePath;
        this.lanPassword = settings.lanPassword;
        this.uploadEnabled = settings.uploadEnabled;
        this.clipboardSharingEnabled = settings.clipboardSharingEnabled;

        this.internetPassword = settings.internetPassword;
        this.internetAllowModify = settings.internetAllowModify;

        this.username = settings.username;
        this.email = settings.email;
        this.password = settings.password;

        // Screen-only state, created fresh for each view model and not stored.
        this.updateVersion = new p();
        this.versionResult = new p();
        this.downloadStatus = new p();
        this.downloadUrl = new p();
        this.alertMessage = new p();
    }

    /**
     * 加载设置
     */
    public final void loadSettings(){
        // The request carries the stored token, which is "" when none can be read.
        JywjlGetSettingsRequest req = new JywjlGetSettingsRequest();
        req.setToken(AppSettings.instance.getToken());
        Gopher.apiJywjlGetSettings(req, new OnJywjlGetSettingsCallback() {
            @Override
            public void onJywjlGetSettings(JywjlGetSettingsResponse resp) {
                // These are AppSettings' own objects, so the server values are also saved locally.
                internetPassword.k(resp.getSettings().getInternetPassword());
                internetAllowModify.k(resp.getSettings().getInternetAllowModify());
            }
        }, new OnStringCallback() {
            @Override
            public void onString(String s) {
                // An error string is shown through versionResult.
                versionResult.k(s);
            }
        }, new OnVoidCallback() {
            @Override
            public void onVoid() {

            }
        });
    }
}
