/*
 * Runnable that asks Gopher for the remote version and, when compareVersion against the built-in
 * working version returns a positive result, posts it with a v prefix as newVersion.
 */
package app.main.handlers;

import gopher.Gopher;

public class VersionCheckTask implements Runnable {
    public final MainViewModel viewModel;
    public VersionCheckTask(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void run() {
        try {
            String remoteVersion = Gopher.getVersion();
            String workingVersion = "3.5.0";
            if (Gopher.compareVersion(remoteVersion, workingVersion) > 0) {
                // For a remote version of 3.6.0 this posts v3.6.0.
                viewModel.newVersion.postValue("v" + remoteVersion);
            }
        } catch (Exception e) {
            // Failures are only printed, and newVersion stays unchanged.
            e.printStackTrace();
        }
    }
}
