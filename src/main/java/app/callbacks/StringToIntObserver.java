package app.callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import io.github.qualedor.jywjl.kit.BaseActivity;

/**
 * Keeps intTarget in step with the text held by textSource.
 */
public class StringToIntObserver implements Observer {

    public final MutableLiveData intTarget;
    public final MutableLiveData textSource;

    public StringToIntObserver(BaseActivity activity, MutableLiveData targetInt, MutableLiveData sourceNumber) {
        this.intTarget = targetInt;
        this.textSource = sourceNumber;
    }

    @Override
    public void onChanged(Object x) {
        int t = 0;
        try {
            // Reads textSource's current value, not the observed argument.
            t = Integer.parseInt((String) textSource.getValue());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Missing or non-numeric text posts 0. An unchanged number is not posted again, which would
        // bounce back through IntegerObserver forever.
        if (!Integer.valueOf(t).equals(intTarget.getValue())) intTarget.postValue(t);
    }

}
