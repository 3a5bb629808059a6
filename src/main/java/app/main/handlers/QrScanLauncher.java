/*
 * Handed to requestPermission by CameraPermissionObserver, it opens CaptureActivity. When the scan
 * returns a result, it shows a dialog whose body button copies the text and whose open button
 * passes the text to openUrl.
 */
package app.main.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.zxing.activity.CaptureActivity;

import app.callbacks.IntentCallback;
import io.github.qualedor.jywjl.R;

public class QrScanLauncher implements Runnable {
    public final CameraPermissionObserver owner;

    public QrScanLauncher(CameraPermissionObserver browseFilesClickListener) {owner =browseFilesClickListener;}

    public void run() {
        owner.activity.startActivityWithCallback(CaptureActivity.class, null, new IntentCallback() {
            @Override
            public void onIntent(Intent intent) {
                String result = intent.getStringExtra("qrcode_result");

                // A missing qrcode_result extra ends the callback without showing any dialog.
                if (result == null) return;

                // The result text sits on a button, so tapping it copies the text and confirms
                // with a toast.
                Button btn_result=new Button(owner.activity);
                btn_result.setText(result);
                btn_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        owner.activity.copyToClipboard(result);
                        owner.viewModel.toastMessage.postValue(owner.activity.getString(R.string.copied));
                    }
                });

                // The open action hands the raw scanned text to openUrl, while the close button
                // has no action.
                owner.activity.showAlert(null, owner.activity.getString(R.string.scan_result), owner.activity.getString(R.string.open), new Runnable() {
                    @Override
                    public void run() {
                        owner.activity.openUrl(result);
                    }
                }, owner.activity.getString(R.string.close), null, btn_result);
            }
        });
    }
}
