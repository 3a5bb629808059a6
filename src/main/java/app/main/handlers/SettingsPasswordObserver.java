package app.main.handlers;

import b.o.q;

import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

/**
 * Toasts each non-empty message. Null and "" are ignored.
 */
public class SettingsPasswordObserver implements q<String> {
    public final SettingsActivity activity;

    public SettingsPasswordObserver(SettingsViewModel viewModel, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(String message) {
        if (message != null && !message.isEmpty()) {
            activity.showToast(message);
        }
    }
}
