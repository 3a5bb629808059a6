/*
 * Saves each Integer it observes to a KvStore key as decimal text, so 8080 is stored as "8080" and
 * null as "0".
 */
package app.storage;

import androidx.lifecycle.Observer;

public class IntSaver implements Observer<Integer> {
    public final KvStore store;
    public final String key;

    public IntSaver(KvStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void onChanged(Integer x) {
        if (x == null) {
            x = 0;
        }
        String text = x.toString();
        store.writeFile(key, text);
    }

}
