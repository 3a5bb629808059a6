/*
 * Holds app-wide signals and pending values as LiveData in a single instance. Creating it also
 * sets Gopher's API prefix and subscribes to shutdownRequested, so both take effect the first time
 * AppState is used.
 */
package app.storage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.data.model.DeviceFileSource;

import gopher.Gopher;

/**
 * global app states
 */
public class AppState {
    /**
     * These flags start as FALSE. The foundFic, urlToOpen and fileToOpen properties start with no
     * value.
     */
    public MutableLiveData<String> urlToOpen;
    public MutableLiveData<String> fileToOpen;
    public MutableLiveData<DeviceFileSource> foundFic;
    public MutableLiveData<Boolean> shutdownRequested;
    public MutableLiveData<Boolean> ficListChanged;
    public MutableLiveData<Boolean> serverStateChanged;
    public MutableLiveData<Boolean> deviceListChanged;
    public static final AppState instance = new AppState();

    public AppState() {
        this.shutdownRequested = new MutableLiveData(Boolean.FALSE);
        this.ficListChanged = new MutableLiveData(Boolean.FALSE);
        this.serverStateChanged = new MutableLiveData(Boolean.FALSE);
        this.deviceListChanged = new MutableLiveData(Boolean.FALSE);

        this.foundFic = new MutableLiveData();
        this.urlToOpen = new MutableLiveData();
        this.fileToOpen = new MutableLiveData();

        String host = "http://203.0.113.10";
        Gopher.setApiPrefix(host + "/api-v3");

        // observeForever must be called on the main thread, and it delivers the initial FALSE
        // straight away, which starts nothing.
        this.shutdownRequested.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean requested) {
                // Each true value starts a separate ShutdownResetTask thread. False does nothing.
                if (requested) {
                    new Thread(new ShutdownResetTask(AppState.this)).start();
                }
            }
        });


    }

}
