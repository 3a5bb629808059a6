package app.main.handlers;

import androidx.lifecycle.Observer;
import io.github.qualedor.jywjl.activity.main.MainActivity;

import app.util.CoreUtil;

public class MessageObserver implements Observer {
    public final MainActivity activity;
    public MessageObserver(MainViewModel viewModel, MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onChanged(Object object) {
        String msg = (String) object;
        // Null or empty messages are dropped. Anything else is opened by the activity.
        if (!CoreUtil.isNullOrEmpty(msg)) {
            activity.openUrl(msg);
        }
    }
}
