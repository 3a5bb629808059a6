package app.storage;

import b.o.q;

/**
 * Persists each Integer change as decimal text. Null is saved as "0".
 */
public class IntSaver implements q<Integer> {
    public final KvStore store;
    public final String key;

    public IntSaver(KvStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void c(Integer x) {
        if (x == null) {
            x = 0;
        }
        String text = x.toString();
        store.writeFile(key, text);
    }

}
