/*
 * Startup sequence for the main screen. It records the device id, then flags an expired session
 * when no token is stored. Otherwise it loads the user info and, after a one-second sleep, seeds
 * currentClip with the clipboard text as a local clip. The sleep blocks whichever thread runs it.
 */
package app.main.handlers;

import android.provider.Settings;

import app.data.model.FileLocation;
import app.storage.AppSettings;
import gopher.Gopher;

import io.github.qualedor.jywjl.activity.main.MainActivity;

public class StartupTask implements Runnable {
    public final MainViewModel viewModel;
    public final MainActivity activity;

    public StartupTask(MainViewModel m, MainActivity a) {viewModel=m; activity=a;}

    public void run() {

        viewModel.deviceId= Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        Gopher.i(viewModel.deviceId);

        String token= AppSettings.instance.getToken();

        if (token==null || token.isEmpty()) {
            viewModel.expired.postValue(true);
        }else{
            viewModel.loadUserInfo();

            try {
                Thread.sleep(1000);
                String t= activity.getClipboardText();
                System.out.println("1s getCurrentClip=" + t);
                MainViewModel.currentClip.postValue(FileLocation.forLocal(t));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
