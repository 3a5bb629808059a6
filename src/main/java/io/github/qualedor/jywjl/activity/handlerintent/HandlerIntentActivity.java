/*
 * Receives files shared or opened from other apps, turns each incoming URI into a path with
 * CoreUtil.getPath and adds each path through Gopher.addFic. SEND reads one EXTRA_STREAM, VIEW
 * reads the intent data and SEND_MULTIPLE reads the EXTRA_STREAM list, and any other action
 * collects nothing. All the work runs in onCreate, which then flags the list change, opens
 * MainActivity and finishes.
 */
package io.github.qualedor.jywjl.activity.handlerintent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.CoreUtil;

import app.storage.AppState;

import gopher.Gopher;

import io.github.qualedor.jywjl.activity.main.MainActivity;
import io.github.qualedor.jywjl.kit.BaseActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class HandlerIntentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        List<String> files = new ArrayList<String>();
        if (Intent.ACTION_SEND.equals(action)) {
            Uri imageUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
            if (imageUri == null)
                ;
            else
                try {
                    // A URI that getPath cannot convert is logged and skipped.
                    files.add(CoreUtil.getPath(this, imageUri));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
        } else if (Intent.ACTION_VIEW.equals(action)) {
            Uri imageUri = intent.getData();
            if (imageUri == null)
                ;
            else
                try {
                    files.add(CoreUtil.getPath(this, imageUri));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imageUris == null || imageUris.size() == 0)
                ;
            else
                for (Uri imageUri : intent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
                    // A null entry ends the loop, so URIs after it are not collected.
                    if (imageUri == null)
                        break;
                    else
                        try {
                            files.add(CoreUtil.getPath(this, imageUri));
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                }
        } else
            ;
        // Each file is added on its own; a failure is shown as a toast and does not stop the rest.
        for (int i = 0; i < files.size(); i++) {
            try {
                Gopher.addFic(files.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                showToast(e.toString());
            }
        }

        // ficListChanged is set before MainActivity starts, even when no file was collected.
        AppState.instance.ficListChanged.postValue(true);
        startActivityWithCallback(MainActivity.class,null,null);
        // Finishing right away keeps this pass-through screen off the back stack.
        finish();

    }


}
