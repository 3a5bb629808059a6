package app.callbacks;

import b.o.p;
import b.o.q;

import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * Keeps intTarget in step with the text held by textSource.
 */
public class StringToIntObserver implements q {

    public final p intTarget;
    public final p textSource;

    public StringToIntObserver(BaseActivity activity, p targetInt, p sourceNumber) {
        this.intTarget = targetInt;
        this.textSource = sourceNumber;
    }

    @Override
    public void c(Object x) {
        String s = (String) x;
        int t = 0;
        try {
            // Reads textSource's current value, not the observed argument.
            t = Integer.parseInt((String) textSource.d());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Missing or non-numeric text posts 0.
        intTarget.k(t);
    }

}
