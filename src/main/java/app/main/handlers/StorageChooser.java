/*
 * On a true signal, offers a dialog of storage roots: the entries under /storage except "self" and
 * "emulated", plus the primary external storage directory. The names are shown through
 * FileBrowserViewModel.toDisplayPath. A tap goes through DialogChoiceListener to
 * ListChoiceHandler, which opens the raw path in the file browser.
 */
package app.main.handlers;

import androidx.appcompat.app.AlertDialog;
import android.os.Environment;

import androidx.lifecycle.Observer;

import app.util.CoreUtil;

import app.callbacks.DialogChoiceListener;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;

import java.io.File;
import java.util.ArrayList;

public class StorageChooser implements Observer<Boolean> {
    public final FileChooserActivity activity;

    public StorageChooser(FileBrowserViewModel viewModel, FileChooserActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    public final FileBrowserViewModel viewModel;

    @Override
    public void onChanged(Boolean b) {
        if (!CoreUtil.isTrue(b)) {
            return;
        }

        //choose android storages
        String[] files = (new File("/storage")).list();
        // list gives null when /storage cannot be read; the primary storage is still offered.
        if (files == null) files = new String[0];
        ArrayList<String> allStorages = new ArrayList<String>();
        // For example, entries "emulated", "self" and "sdcard1" leave only "/storage/sdcard1", and
        // the primary storage path is then appended.
        for (String s : files) {
            if (s != null && !s.equals("self") && !s.equals("emulated")) {
                allStorages.add("/storage/" + s);
            }
        }
        allStorages.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        int size = allStorages.size();
        String[] displayNames = new String[size];
        for (int j = 0; j < allStorages.size(); j++) {
            displayNames[j] = allStorages.get(j);
        }

        if (size == 0) {
            viewModel.errorMessage.postValue(activity.getString(R.string.other_storage_not_found));
        } else {
            // strings keeps the raw paths while displayNames is rewritten in place. Both keep the
            // same order, so a tapped index maps back to its raw path.
            ArrayList<String> strings = new ArrayList<String>();
            for (int j = 0; j < size; j++) {
                strings.add(displayNames[j]);
                displayNames[j] = FileBrowserViewModel.toDisplayPath(displayNames[j]);
            }

            String title = activity.getString(R.string.choose_storage);
            ListChoiceHandler listener = new ListChoiceHandler(this, strings);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            DialogChoiceListener listener1 = new DialogChoiceListener(activity, listener);
            builder.setItems(displayNames, listener1); //items, choice listener
            builder.setTitle(title);       //title
            builder.show();
        }
    }

}
