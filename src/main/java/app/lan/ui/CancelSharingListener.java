/*
 * Closes a file's info dialog after removing the entry at the position saved when the dialog
 * opened from Gopher's shared list, then posting ficListChanged so the list redraws.
 */
package app.lan.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.storage.AppState;

import gopher.Gopher;

public class CancelSharingListener implements View.OnClickListener {

    public final FileItemInfo info;
    public final AlertDialog dialog;

    public CancelSharingListener (FileItemInfo info, AlertDialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Gopher.ficListRemove(info.position);
        AppState.instance.ficListChanged.postValue(true);
        dialog.dismiss();
    }

}
