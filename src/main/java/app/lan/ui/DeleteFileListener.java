package app.lan.ui;

import android.Manifest;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.storage.AppState;

import gopher.Gopher;

public class DeleteFileListener implements View.OnClickListener {

    public final FileItemInfo info;
    public final AlertDialog dialog;

    public DeleteFileListener (FileItemInfo info, AlertDialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Deletion, list removal and refresh all run inside the Runnable given to
        // requestPermission. The dialog closes right away, without waiting for it.
        info.adapter.activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
            @Override
            public void run() {
                Gopher.deleteFile(info.container.getPath());
                // Removes by the index stored when the dialog opened.
                Gopher.ficListRemove(info.position);
                AppState.instance.ficListChanged.postValue(true);
            }
        });
        dialog.dismiss();
    }

}
