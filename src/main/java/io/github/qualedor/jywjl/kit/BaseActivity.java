package io.github.qualedor.jywjl.kit;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.util.CoreUtil;

import app.callbacks.BooleanCallback;
import app.callbacks.IntCallback;
import app.callbacks.IntentCallback;
import app.callbacks.RunnableIntentHandler;
import app.callbacks.StringCallback;
import app.storage.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base Activity class which contains controlling logic related to various helper functions.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Keys are request codes from CoreUtil.nextRequestCode. An entry is removed once its result
     * has been delivered to it.
     */
    public Map<Integer, BooleanCallback> permissionCallbacks = new HashMap<>();
    public Map<Integer, IntentCallback> activityResultCallbacks = new HashMap<>();

    /**
     * This lets anonymous inner classes refer to the activity.
     */
    public BaseActivity self = this;

    /**
     * Show alert dialog
     * @param message Alert message
     * @param title Alert title
     * @param positive Positive button text
     * @param positiveAction Positive button runnable
     * @param negative Negative button text
     * @param negativeAction Negative button runnable
     * @param input Input view
     */
    public void showAlert(String message, String title, String positive,
                          Runnable positiveAction, String negative,
                          Runnable negativeAction, View input) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Without an input view, the message is shown in a TextView wrapped in a padded layout.
        if(input == null) {
            TextView msg = new TextView(this);
            msg.setText(message);
            msg.setTextSize(16);
            LinearLayout layout = new LinearLayout(this);
            layout.addView(msg);
            // The padding is 15dp converted to pixels. For example, density 2.0 gives 30 px on the
            // left and right.
            int h = (int)(15 * getResources().getDisplayMetrics().density);
            layout.setPadding(h,0,h,0);
            builder.setView(layout);
        } else {
            builder.setView(input);
        }
        builder.setTitle(title);

        // A button is added only when its label is non-empty, so with both labels null or empty
        // the dialog has no buttons. Clicking runs the action, if any, and then dismisses the
        // dialog.
        if(positive != null && !positive.isEmpty()) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveAction != null) positiveAction.run();
                    dialog.dismiss();
                }
            };
            builder.setPositiveButton(positive, onClickListener);
        }

        if(negative != null && !negative.isEmpty()) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeAction != null) negativeAction.run();
                    dialog.dismiss();
                }
            };
            builder.setNegativeButton(negative, onClickListener);
        }

        builder.show();
    }

    /**
     * Show Toast message
     * @param message Message text
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Check/Request permission
     * @param permission Permission
     * @param action Action to run if the permission is granted
     */
    public void requestPermission(String permission, Runnable action) {
        //Android R ALL_FILES_ACCESS
        if(permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= 30) {
            if(hasAllFilesAccess()) action.run();
            else {
                // When the user returns from settings, access is checked again. The action runs
                // only if access was granted.
                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        if(hasAllFilesAccess()) action.run();
                    }
                };
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                int requestCode = CoreUtil.nextRequestCode();
                // onActivityResult hands this handler the result even without data, as the
                // settings screen returns none.
                activityResultCallbacks.put(requestCode,
                        new RunnableIntentHandler(this, callback));
                startActivityForResult(intent, requestCode);
            }
            return;
        }

        // Below M nothing is requested, and the action does not run when this check fails.
        if(ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is registered under a fresh code before requestPermissions
                        // is called, so the result can find it.
                        int requestCode = CoreUtil.nextRequestCode();
                        permissionCallbacks.put(requestCode, new BooleanCallback() {
                            @Override
                            public void onFlag(boolean flag) {
                                // The action runs only when permission is granted. A denial does
                                // nothing.
                                if(flag) if(action != null) action.run();
                            }
                        });
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                });
            }
        } else if(action != null) action.run();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses register their own observers first and then call this, which adds the
        // shutdown observer that finishes the activity.
        super.onCreate(savedInstanceState);
        AppState.instance.shutdownRequested.observe(this,
                new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if((Boolean)o) self.finish();
                    }
                });
    }

    /**
     * Start activity with callback
     * @param cls Class to start
     * @param initialize Call back to use to intial the intent
     * @param callback Callback when the activity is closed.
     */
    public void startActivityWithCallback(Class<?> cls, IntentCallback initialize,
                                          IntentCallback callback) {
        Intent intent = new Intent(this, cls);
        if(initialize != null) initialize.onIntent(intent);
        // Without a callback, the activity is started plainly and no result is tracked.
        if(callback == null) startActivity(intent);
        else {
            int requestCode = CoreUtil.nextRequestCode();
            activityResultCallbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Open URL
     * @param url URL
     */
    public void openUrl(String url) {
        // A null or empty URL is ignored.
        if(url == null || url.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Show a popup menu on top of the view
     * @param v View anchor
     * @param menuId Menu resource identifier
     * @param callback Callback function to process the selected menu item.
     */
    public void showPopupMenu(View v, int menuId, IntCallback callback) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(menuId);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The callback receives the menu item id, such as R.id.logout, not a position.
                callback.onIndexSelected(item.getItemId());
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Show input dialog
     * @param title Dialog title
     * @param inputType Input type, e.g. InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
     * @param positive Positive button text
     * @param negative Negative button text
     * @param callback Callback function
     */
    public void showInputDialog(String title, int inputType, String positive, String negative,
                                StringCallback callback) {
        EditText input = new EditText(this);
        input.setInputType(inputType);

        // The text is delivered only on the positive button. The negative button has no action.
        showAlert(null, title, positive, new Runnable() {
            @Override
            public void run() {
                Editable e = input.getText();
                if (e != null) callback.onString(e.toString());
            }
        }, negative, null, input);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for unregistered codes are ignored. A callback is removed with its result, so each
        // code is delivered at most once. A result without data reaches only a
        // RunnableIntentHandler, which reads none: the all-files settings screen returns no data.
        if(!activityResultCallbacks.containsKey(requestCode))
            return;
        IntentCallback callback = activityResultCallbacks.get(requestCode);
        if(data != null || callback instanceof RunnableIntentHandler) callback.onIntent(data);
        activityResultCallbacks.remove(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, because requestPermission asks for one permission
        // per request code. An empty result array is ignored.
        if(!permissionCallbacks.containsKey(requestCode)
                || grantResults.length == 0) return;
        permissionCallbacks.get(requestCode).onFlag(grantResults[0] == PackageManager.PERMISSION_GRANTED);
        permissionCallbacks.remove(requestCode);
    }

    /**
     * Checks whether the Application is granted the MANAGE_EXTERNAL_STORAGE permission.
     */
    public boolean hasAllFilesAccess() {
        AppOpsManager appOps = (AppOpsManager)getSystemService(APP_OPS_SERVICE);
        // The app-op string is checked for this app's uid and package. Only MODE_ALLOWED counts as
        // access.
        int mode = appOps.unsafeCheckOpNoThrow(
                "android:manage_external_storage", getApplicationInfo().uid, getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Display a message when the live data is updated
     * @param liveData Live data
     * @param title Title
     * @param positive Positive button text
     */
    public void observeMessage(MutableLiveData<String> liveData, String title, String positive) {
        liveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty strings do not open a dialog, so a view model can clear its message
                // without showing anything.
                if (!s.isEmpty()) {
                    showAlert(s, title, positive, null, null, null, null);
                }
            }
        });
    }

    /**
     * Copy text to clipboard
     * @param s Text to copy
     */
    public void copyToClipboard(String s) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", s);
        cm.setPrimaryClip(clip);
    }

    /**
     * Share file and finish activity
     * @param paths File paths
     * @param resultCode Result code
     */
    public void shareFiles(List<String> paths, int resultCode) {
        ArrayList<Uri> fileUris = new ArrayList<>();
        for(int i = 0; i < paths.size(); ++i) {
            fileUris.add(Uri.fromFile(new File(paths.get(i))));
        }

        Intent intent=new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, fileUris);
        // The result is set before finish so the caller receives it.
        setResult(resultCode, intent);
        finish();
    }

    /**
     *
     * @return Clipboard text
     */
    public String getClipboardText() {
        ClipboardManager clipboardManager = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first clip item is read. "" is returned when there is no clip or the item has
        // no text.
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence cs = clipData.getItemAt(0).getText();
            if(cs != null) return cs.toString();
        }

        return "";
    }

}
