/*
 * Stores each key as a file named prefix plus key through Gopher, and treats a missing or empty
 * file as no value. observeBoolean and observeString return a LiveData seeded from that file or
 * from the default, with a permanent observer that writes every later change back. Secrets go
 * through Gopher.gets and Gopher.sets on the same path.
 */
package app.storage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.util.CoreUtil;

import gopher.Gopher;

/**
 * very simple key-value storage and secrets storage
 */
public class KvStore {
    public final String prefix;

    public KvStore(String prefix) {
        // With the slash added, the prefix "/a/kv" and the key "port" give "/a/kv/port".
        this.prefix = CoreUtil.ensureTrailingSlash(prefix);
    }

    public MutableLiveData<Boolean> observeBoolean(String key, boolean defaultValue) {
        String contents = readFile(key);
        boolean result = defaultValue;
        if (!contents.isEmpty()) {
            try {
                // Boolean.parseBoolean does not throw: "true" in any case gives true, and any
                // other text, such as "yes", gives false.
                result = Boolean.parseBoolean(contents);
            } catch (Exception ex) {
                ex.printStackTrace();
                writeFile(key, null);
            }
        }

        final MutableLiveData<Boolean> boolProp = new MutableLiveData<>(result);

        // observeForever must run on the main thread and delivers the initial value at once, so a
        // default is written to the file right away.
        boolProp.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                if (x == null) {
                    x = Boolean.FALSE;
                }
                String contents = x.toString();
                writeFile(key, contents);
            }
        });

        return boolProp;
    }

    public String getSecret(String key) {
        try {
            return Gopher.gets(prefix + key);
        } catch (Exception ex) {
            // On failure the secret reads as "".
            System.out.println("getSecret failed:" + readFile(key));
            ex.printStackTrace();
        }
        return "";
    }

    public String readFile(String key) {
        String s = Gopher.readFile(prefix + key);
        if (s == null) {
            s = "";
        }
        return s;
    }

    /**
     * null deletes the file at the key's path.
     */
    public void putSecret(String key, String data) {
        if (data == null) {
            writeFile(key, null);
            return;
        }
        Gopher.sets(prefix + key, data);
    }

    public void writeFile(String key, String data) {
        if (data == null) {
            Gopher.deleteFile(prefix + key);
            return;
        }
        Gopher.writeFile(prefix + key, data);
    }

    /**
     * try to load, use the defaultValue if contents are empty<br>
     * any change will be persisted, null as an empty string
     */
    public MutableLiveData<String> observeString(String key, String defaultValue) {
        String newValue = defaultValue;
        String contents = readFile(key);
        if (!contents.isEmpty()) {
            newValue = contents;
        }

        MutableLiveData<String> strProp = new MutableLiveData<String>(newValue);
        strProp.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String x) {
                if (x == null) {
                    x = "";
                }
                // Unchanged text is not rewritten. null is stored as "", which the next
                // observeString call reads as empty and replaces with the default.
                String data = readFile(key);
                if (!data.equals(x)) {
                    writeFile(key, x);
                }
            }
        });
        return strProp;
    }

}
