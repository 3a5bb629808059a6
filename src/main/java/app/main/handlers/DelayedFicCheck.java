package app.main.handlers;

import gopher.Gopher;

import app.storage.AppSettings;

import app.util.CoreUtil;

/**
 * after a delay, posts the fic path unless it is the current card file
 * or already exists
 */
public class DelayedFicCheck implements Runnable {
    /**
     * Waits one second, then posts ficPath to foundFicPath if it is still worth offering.
     */
    public final MainViewModel viewModel;
    public final String ficPath;

    public DelayedFicCheck(MainViewModel viewModel, String ficPath) {
        this.viewModel = viewModel;
        this.ficPath = ficPath;
    }

    @Override
    public void run() {
        try {
            // An interrupt cuts the wait short but the checks still run.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        if (ficPath == null) {
            return;
        }

        // The current card file and any fic that already exists are never posted.
        if (CoreUtil.isEqual(AppSettings.instance.cardFile.getValue(), ficPath)) {
            return;
        }

        if (Gopher.ficExists(ficPath)) {
            return;
        }

        viewModel.foundFicPath.postValue(ficPath);
    }

}
