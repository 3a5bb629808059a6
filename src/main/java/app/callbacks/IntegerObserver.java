package app.callbacks;

import b.o.p;
import b.o.q;

import app.util.CoreUtil;

import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * Passes each observed Integer on as its decimal text.
 */
public class IntegerObserver implements q {

    public final p target;

    public IntegerObserver(BaseActivity activity, p properties) {
        target = properties;
    }

    @Override
    public void c(Object t) {
        Integer x = (Integer) t;
        // For example, 42 posts "42" to target.k.
        target.k(String.valueOf(CoreUtil.toInt(x)));
    }

}
