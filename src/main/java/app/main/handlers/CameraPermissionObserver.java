/*
 * When the observed flag is true, asks the activity for camera permission and hands it a
 * QrScanLauncher, which reaches this observer's activity and view model.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class CameraPermissionObserver implements Observer {
    public final MainActivity activity;
    public final MainViewModel viewModel;

    @Override
    public void onChanged(Object u) {
        if ((Boolean) u) activity.requestPermission(android.Manifest.permission.CAMERA, new QrScanLauncher(this));
    }

    public CameraPermissionObserver(MainViewModel m, MainActivity mainActivity) {
        viewModel =m; activity=mainActivity;
    }
}
