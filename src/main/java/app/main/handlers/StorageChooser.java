package app.main.handlers;

import android.os.Environment;

import androidx.appcompat.app.AlertController;

import b.o.q;

import app.util.CoreUtil;

import app.callbacks.DialogChoiceListener;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * When true, lists storage roots and offers them in a choice dialog. False and null do nothing.
 */
public class StorageChooser implements q<Boolean> {
    public final FileChooserActivity activity;

    public StorageChooser(FileBrowserViewModel viewModel, FileChooserActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    public final FileBrowserViewModel viewModel;

    @Override
    public void c(Boolean b) {
        if (!CoreUtil.isTrue(b)) {
            return;
        }

        //choose android storages
        String[] files = (new File("/storage")).list();
        ArrayList<String> allStorages = new ArrayList<String>();
        for (String s : files) {
            // Skips "self" and "emulated", then adds the primary external storage directory.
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
            viewModel.errorMessage.k(activity.getString(R.string.other_storage_not_found));
        } else {
            // strings keeps the raw paths for navigation, while displayNames is converted in place
            // for showing. The two stay aligned by index.
            ArrayList<String> strings = new ArrayList<String>();
            for (int j = 0; j < size; j++) {
                strings.add(displayNames[j]);
                displayNames[j] = FileBrowserViewModel.toDisplayPath(displayNames[j]);
            }

            String title = activity.getString(R.string.choose_storage);
            ListChoiceHandler listener = new ListChoiceHandler(this, strings);

            b.b.c.g.a builder = new b.b.c.g.a(activity);
            DialogChoiceListener listener1 = new DialogChoiceListener(activity, listener);
            AlertController.b_2 params = builder.a;
            params.k = displayNames; //items
            params.m = listener1;   //choice listener
            params.d = title;       //title
            builder.b();
        }
    }

}
