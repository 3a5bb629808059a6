/*
 * Keeps every persisted setting as a LiveData in a single instance. Each of these properties
 * except port comes from KvStore, which loads the stored text or falls back to the given default
 * and saves every later change. Port is parsed here and saved by IntSaver. The login token does
 * not use LiveData and goes through the store's secret calls instead.
 */
package app.storage;

import android.os.Environment;

import androidx.lifecycle.MutableLiveData;

import app.util.CoreUtil;

import app.callbacks.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * default settings for the app
 */
public class AppSettings {
    public MutableLiveData<String> storagePath;
    public MutableLiveData<String> lanPassword;
    public MutableLiveData<Integer> port;
    public MutableLiveData<Boolean> ipv6Enabled;
    public MutableLiveData<Boolean> uploadEnabled;
    public MutableLiveData<Boolean> clipboardSharingEnabled;
    public MutableLiveData<String> cardFile;
    public MutableLiveData<String> ficList;
    public MutableLiveData<String> selectedAddress;
    public MutableLiveData<Boolean> autoUpdate;
    public MutableLiveData<Boolean> autoOpen;
    public MutableLiveData<String> email;
    public MutableLiveData<String> username;
    public MutableLiveData<String> password;
    public MutableLiveData<String> internetPassword;
    public MutableLiveData<Boolean> internetAllowModify;
    public MutableLiveData<String> lastDirectoryChased;
    public MutableLiveData<Boolean> showHiddenFiles;
    /**
     * store is declared before instance, so static initialization creates it first and the
     * constructor can use it.
     */
    public static final KvStore store = new KvStore("/data/data/io.github.example.jywjl/kv2");
    /**
     * Creating the instance calls observeForever, which LiveData allows only on the main thread,
     * so AppSettings must first be used there.
     */
    public static final AppSettings instance = new AppSettings();
    public List<StringCallback> listeners;

    public AppSettings() {
        this.lanPassword = store.observeString("lanPassword", "");
        int p = 2345;
        // With no stored text the port stays 2345, and "8080" gives 8080. Unparsable text such as
        // "abc" deletes the stored file and keeps 2345.
        String text = store.readFile("port");
        if (!text.isEmpty()) {
            try {
                p = Integer.parseInt(text);
            } catch (Exception ex) {
                ex.printStackTrace();
                store.writeFile("port", null);
            }
        }
        this.port = new MutableLiveData<Integer>(p);
        // observeForever delivers the current value at once, so the port is written back
        // immediately and a deleted file is restored.
        this.port.observeForever(new IntSaver(store, "port"));

        this.ipv6Enabled = store.observeBoolean("ipv6", false);
        // For example, a storage root of /storage/emulated/0 gives the default
        // /storage/emulated/0/Download.
        this.storagePath = store.observeString("storagePath", CoreUtil.ensureTrailingSlash(Environment.getExternalStorageDirectory().getAbsolutePath()) + "Download");
        this.uploadEnabled = store.observeBoolean("uploadEnabled", true);
        this.clipboardSharingEnabled = store.observeBoolean("clipboardSharingEnabled", true);

        this.ficList = store.observeString("ficList", "[]");
        this.selectedAddress = store.observeString("selectedAddress", "");
        this.cardFile = store.observeString("cardFile", "");

        this.autoUpdate = store.observeBoolean("autoUpdate", true);
        this.autoOpen = store.observeBoolean("autoOpen", false);
        this.internetPassword = store.observeString("internetPassword", "");
        this.internetAllowModify = store.observeBoolean("internetAllowModify", true);
        this.lastDirectoryChased = store.observeString("lastDirectoryChased", Environment.getExternalStorageDirectory().getAbsolutePath());
        this.showHiddenFiles = store.observeBoolean("showHiddenFiles", false);

        this.username = store.observeString("username", "");
        this.email = store.observeString("email", "");
        this.password = store.observeString("password", "");

        this.listeners = new ArrayList<StringCallback>();
    }

    /**
     * A null token deletes the stored file instead of writing a secret.
     */
    public void setToken(String token) {
        store.putSecret("token", token);
    }

    public String getToken() {
        return store.getSecret("token");
    }

}
