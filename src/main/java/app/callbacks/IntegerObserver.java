/*
 * Mirrors an Integer LiveData into another MutableLiveData as decimal text after passing the value
 * through CoreUtil.toInt. Posting lets the change come from any thread.
 */
package app.callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.util.CoreUtil;

import io.github.qualedor.jywjl.kit.BaseActivity;

public class IntegerObserver implements Observer {

    public final MutableLiveData target;

    public IntegerObserver(BaseActivity activity, MutableLiveData properties) {
        target = properties;
    }

    @Override
    public void onChanged(Object t) {
        Integer x = (Integer) t;
        // For example, 42 posts "42" to target.postValue.
        target.postValue(String.valueOf(CoreUtil.toInt(x)));
    }

}
