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
     * These flags start as FALSE. The selectedItem, message and status properties start with no
     * value.
     */
    public MutableLiveData<String> message;
    public MutableLiveData<String> status;
    public MutableLiveData<DeviceFileSource> selectedItem;
    public MutableLiveData<Boolean> startupDone;
    public MutableLiveData<Boolean> busy;
    public MutableLiveData<Boolean> loading;
    public MutableLiveData<Boolean> refreshing;
    public static final AppState instance = new AppState();

    public AppState() {
        this.startupDone = new MutableLiveData(Boolean.FALSE);
        this.busy = new MutableLiveData(Boolean.FALSE);
        this.loading = new MutableLiveData(Boolean.FALSE);
        this.refreshing = new MutableLiveData(Boolean.FALSE);

        this.selectedItem = new MutableLiveData();
        this.message = new MutableLiveData();
        this.status = new MutableLiveData();

        String host = "http://203.0.113.10";
        // Runs when the singleton is created, so the API prefix is set before any Gopher API call
        // made through this class.
        Gopher.setApiPrefix(host + "/api-v3");

        this.startupDone.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean done) {
                // Each true value starts a separate StartupTask thread. False does nothing.
                if (done) {
                    new Thread(new StartupTask(AppState.this)).start();
                }
            }
        });


    }

}
