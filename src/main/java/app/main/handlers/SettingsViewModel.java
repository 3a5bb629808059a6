/*
 * Backs the settings screen. Most settings properties are the same LiveData objects held by
 * AppSettings.instance. A value set here is therefore saved by the observers KvStore attached to
 * those objects and is seen by every other user of AppSettings. The message, logout, download and
 * version properties are created new for each view model. loadSettings fetches the server-side
 * internet settings with the stored token and writes them into the shared properties.
 */
package app.main.handlers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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
public class SettingsViewModel extends ViewModel {

    public SettingsActivity activity;

    /**
     * portText is a separate property and is not tied to AppSettings.port here.
     */
    public MutableLiveData<String> portText = new MutableLiveData();

    public MutableLiveData<String> storagePath;
    public MutableLiveData<String> lanPassword;
    public MutableLiveData<Boolean> uploadEnabled;
    public MutableLiveData<Boolean> clipboardSharingEnabled;
    public MutableLiveData<String> internetPassword;
    public MutableLiveData<Boolean> internetAllowModify;
    public MutableLiveData<String> username;
    public MutableLiveData<String> email;
    public MutableLiveData<String> password;

    public MutableLiveData<String> errorMessage;
    public MutableLiveData<String> toastMessage;
    public MutableLiveData<Boolean> loggedOut;
    public MutableLiveData<String> downloadUrl;
    public MutableLiveData<String> newVersion;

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

        // Each view model starts with its own empty message and result properties.
        this.errorMessage = new MutableLiveData();
        this.toastMessage = new MutableLiveData();
        this.loggedOut = new MutableLiveData();
        this.downloadUrl = new MutableLiveData();
        this.newVersion = new MutableLiveData();
    }

    /**
     * 加载设置
     */
    public final void loadSettings(){
        JywjlGetSettingsRequest req = new JywjlGetSettingsRequest();
        // getToken returns "" when the secret cannot be read, and that value is sent unchanged.
        req.setToken(AppSettings.instance.getToken());
        Gopher.apiJywjlGetSettings(req, new OnJywjlGetSettingsCallback() {
            @Override
            public void onJywjlGetSettings(JywjlGetSettingsResponse resp) {
                // Posting into the shared AppSettings properties also saves the received values to
                // storage.
                internetPassword.postValue(resp.getSettings().getInternetPassword());
                internetAllowModify.postValue(resp.getSettings().getInternetAllowModify());
            }
        }, new OnStringCallback() {
            @Override
            public void onString(String s) {
                // An error string is shown through toastMessage.
                toastMessage.postValue(s);
            }
        }, new OnVoidCallback() {
            // The third callback does nothing when it is called.
            @Override
            public void onVoid() {

            }
        });
    }
}
