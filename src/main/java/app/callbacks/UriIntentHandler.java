package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import app.util.CoreUtil;

import io.github.qualedor.jywjl.kit.BaseActivity;

import java.util.ArrayList;

/**
 * handles an intent carrying an uri
 */
public class UriIntentHandler implements IntentCallback {
    /**
     * Handles a picked-file result. The callback must be a
     * FileCallback, since the import reaches the view model through its
     * onPath.
     */
    public final BaseActivity activity;
    public final EmptyCallback callback;

    public UriIntentHandler(BaseActivity activity, EmptyCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onIntent(Intent data) {
        try {

            // A missing URI leaves nothing to import. Any failure, including a callback of another
            // type, is only printed.
            Uri u = data.getData();
            String name;
            if (u != null) {
                name = CoreUtil.getPath(activity.self, u);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(name);
                if (name != null) {
                    // hands the path to the page that owns the callback
                    ((FileCallback) callback).onPath(name);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
