/*
 * Builds the LAN settings page, where the user sets the port, picks a storage folder and sets the
 * LAN access password. The port is range-checked here and posted to presenter.portText with a
 * toast. The folder comes back from FileChooserActivity after a storage read permission request,
 * and the password goes straight into AppSettings.instance.lanPassword. All writes use postValue,
 * so they land on the main thread later. activity and presenter come from the constructor or,
 * after a recreate, from onAttach.
 */
package app.ui.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import app.util.CoreUtil;

import app.ui.binding.NetworkSettingsBinding;
import app.callbacks.IntentCallback;
import app.callbacks.StringCallback;
import app.storage.AppSettings;
import app.main.handlers.SettingsViewModel;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

import java.util.ArrayList;

public class LanSettingsFragment extends Fragment {
    public SettingsActivity activity;
    public SettingsViewModel presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NetworkSettingsBinding binding = (NetworkSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.settings_lan, container, false);
        binding.setLifecycleOwner(this);
        binding.setSettingsViewModel(presenter);
        binding.setAccountViewModel(AppSettings.instance);

        binding.portModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number input type limits the keyboard, but the returned string can still be
                // empty, so parsing may throw.
                activity.showInputDialog(activity.getString(R.string.input_port), InputType.TYPE_CLASS_NUMBER, activity.getString(R.string.confirm), activity.getString(R.string.cancel), new StringCallback() {
                    @Override
                    public void onString(String string) {
                        try {
                            // Empty text or a value beyond int range, such as "99999999999",
                            // throws NumberFormatException, which the catch posts to errorMessage
                            // as the exception's toString.
                            int parseInt = Integer.parseInt(string);
                            // Exactly one of errorMessage or toastMessage becomes the target and
                            // gets one post after the branch. For example, "80" picks
                            // port_must_gt_1000, "70000" picks port_must_lt_65535, and "8080"
                            // posts "8080" to portText and then the next-startup toast.
                            MutableLiveData<String> target;
                            String message;
                            // only ports 1001..65535 are accepted
                            if (parseInt < 1001) {
                                target = presenter.errorMessage;
                                message = presenter.activity.getString(R.string.port_must_gt_1000);
                            } else if (parseInt > 65535) {
                                target = presenter.errorMessage;
                                message = presenter.activity.getString(R.string.port_must_lt_65535);
                            } else {
                                // String.valueOf reformats the parsed number, so an entry like
                                // "08080" is stored as "8080".
                                presenter.portText.postValue(String.valueOf(parseInt));
                                target = presenter.toastMessage;
                                message = presenter.activity.getString(R.string.settings_work_at_next_startup);
                            }
                            target.postValue(message);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            presenter.errorMessage.postValue(exception.toString());
                        }
                    }
                });
            }
        });

        binding.storagePathModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is started from the Runnable handed to requestPermission, not
                // directly from the click.
                activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivityWithCallback(FileChooserActivity.class, new IntentCallback() {
                            @Override
                            public void onIntent(Intent intent) {
                                // This first callback adds extras to the intent it is given,
                                // asking for a single choice in folder mode.
                                intent.putExtra("MULTIPLE", false);
                                intent.putExtra("FOLDER_MODE", true);
                            }
                        }, new IntentCallback() {
                            @Override
                            public void onIntent(Intent intent) {
                                // The second callback reads the chosen list from its intent and
                                // uses only the first entry; an empty list leaves storagePath
                                // unchanged. The cast to MutableLiveData below is what makes
                                // postValue callable, since LiveData keeps it protected.
                                ArrayList files = (ArrayList) CoreUtil.getResultList(intent);
                                if (files.size() > 0) {
                                    ((MutableLiveData) presenter.storagePath).postValue(files.get(0));
                                }
                            }
                        });
                    }
                });
            }
        });

        binding.lanPasswordModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showInputDialog(activity.getString(R.string.change_access_password), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.getString(R.string.confirm), activity.getString(R.string.cancel), new StringCallback() {
                    @Override
                    public void onString(String string) {
                        // Any entered string, including an empty one, is posted as the new LAN
                        // password with no check.
                        AppSettings.instance.lanPassword.postValue(string);
                    }
                });
            }
        });

        return binding.rootLayout;
    }

    public LanSettingsFragment(SettingsActivity activity, SettingsViewModel presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    // The fragment manager restores this page through this constructor when the activity is
    // recreated; onAttach then takes the fields from the host.
    public LanSettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SettingsActivity or this cast throws; presenter is then taken from
        // it.
        activity = (SettingsActivity) context;
        presenter = activity.settingsViewModel;
    }
}
