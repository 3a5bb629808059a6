package app.storage;

import b.o.p;
import b.o.q;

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
    public p<String> message;
    public p<String> status;
    public p<DeviceFileSource> selectedItem;
    public p<Boolean> startupDone;
    public p<Boolean> busy;
    public p<Boolean> loading;
    public p<Boolean> refreshing;
    public static final AppState instance = new AppState();

    public AppState() {
        this.startupDone = new p(Boolean.FALSE);
        this.busy = new p(Boolean.FALSE);
        this.loading = new p(Boolean.FALSE);
        this.refreshing = new p(Boolean.FALSE);

        this.selectedItem = new p();
        this.message = new p();
        this.status = new p();

        String host = "http://203.0.113.10";
        // Runs when the singleton is created, so the API prefix is set before any Gopher API call
        // made through this class.
        Gopher.setApiPrefix(host + "/api-v3");

        this.startupDone.f(new q<Boolean>() {
            @Override
            public void c(Boolean done) {
                // Each true value starts a separate StartupTask thread. False does nothing.
                if (done) {
                    new Thread(new StartupTask(AppState.this)).start();
                }
            }
        });


    }

}
