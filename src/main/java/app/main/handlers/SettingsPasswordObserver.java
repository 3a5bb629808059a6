/*
 * Connects a string property of the settings screen to SettingsActivity.openUrl. Only the activity
 * is stored, and openUrl runs on the main thread, where LiveData delivers changes.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

/**
 * Opens each non-empty message as a URL. Null and "" are ignored.
 */
public class SettingsPasswordObserver implements Observer<String> {
    public final SettingsActivity activity;

    public SettingsPasswordObserver(SettingsViewModel viewModel, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String message) {
        if (message != null && !message.isEmpty()) {
            activity.openUrl(message);
        }
    }
}
