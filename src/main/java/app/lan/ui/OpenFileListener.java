package app.lan.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.storage.AppState;

public class OpenFileListener implements View.OnClickListener {

    public final FileItemInfo info;
    public final AlertDialog dialog;

    public OpenFileListener (FileItemInfo info, AlertDialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The path is posted to status, and its observer does the opening. postValue delivers
        // later on the main thread.
        AppState.instance.fileToOpen.postValue(info.container.getPath());
        dialog.dismiss();
    }

}
