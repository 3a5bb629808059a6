package app.main.handlers;

import io.github.qualedor.jywjl.activity.main.MainActivity;

import core.common.util.CoreUtil;

public class MessageObserver implements b.o.q {
    public final MainActivity activity;
    public MessageObserver(MainViewModel viewModel, MainActivity activity) {
        this.activity = activity;
    }
    @Override public void c(Object object) {
        String msg = (String) object;
        // Null or empty messages are dropped. Anything else is shown by the activity.
        if (!CoreUtil.isNullOrEmpty(msg)) {
            activity.showMessage(msg);
        }
    }
}
