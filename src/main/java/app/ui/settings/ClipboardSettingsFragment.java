/*
 * Builds the live clipboard settings page, which changes the internet password and toggles the
 * internet-allow-modify flag through Gopher calls. Both actions send the stored token from
 * AppSettings.instance together with the new value. Each call also gets three callback objects,
 * each wrapping presenter, that report back through the SettingsViewModel. activity and presenter
 * are set by the constructor or, after a recreate, by onAttach before onCreateView needs them.
 */
package app.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.InternetPasswordBinding;
import app.callbacks.StringCallback;
import app.storage.AppSettings;
import app.main.handlers.EmptyVoidCallback;
import app.main.handlers.IdleVoidCallback;
import app.main.handlers.RefreshVoidCallback;
import app.main.handlers.SettingsViewModel;
import app.main.handlers.StatusMessageCallback;
import app.main.handlers.TokenSaveCallback;
import app.main.handlers.ToastMessageCallback;

import gopher.Gopher;
import gopher.JywjlChangeInternetAllowModifyRequest;
import gopher.JywjlChangeInternetPasswordRequest;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

public class ClipboardSettingsFragment extends Fragment {
    /**
     * Supplies the input dialog and the strings it shows.
     */
    public SettingsActivity activity;
    /**
     * Every request callback on this page wraps this model.
     */
    public SettingsViewModel presenter;

    public ClipboardSettingsFragment(SettingsActivity activity, SettingsViewModel presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    // The fragment manager restores this page through this constructor when the activity is
    // recreated; onAttach then takes the fields from the host.
    public ClipboardSettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SettingsActivity or this cast throws ClassCastException.
        activity = (SettingsActivity) context;
        presenter = activity.settingsViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InternetPasswordBinding binding = (InternetPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.settings_live_clipboard, container, false);
        binding.setLifecycleOwner(this);
        binding.setSettingsViewModel(presenter);

        binding.internetPasswordModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed password is shown unmasked, and the entered string reaches onString
                // only through the dialog's callback.
                activity.showInputDialog(activity.getString(R.string.input_new_password), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.getString(R.string.confirm), activity.getString(R.string.cancel), new StringCallback() {
                    @Override
                    public void onString(String string) {
                        JywjlChangeInternetPasswordRequest request = new JywjlChangeInternetPasswordRequest();
                        request.setToken(AppSettings.instance.getToken());
                        request.setPassword(string);
                        // The password is sent exactly as typed, so an empty entry goes out as an
                        // empty string.
                        Gopher.apiJywjlChangeInternetPassword(request, new TokenSaveCallback(presenter), new ToastMessageCallback(presenter), new EmptyVoidCallback(presenter));
                    }
                });
            }
        });

        // Fires on every checked change, including changes made in code, for example by data
        // binding. Each change sends its own request with the new state b, so two quick toggles
        // send two requests.
        binding.internetAllowModifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                JywjlChangeInternetAllowModifyRequest request = new JywjlChangeInternetAllowModifyRequest();
                request.setToken(AppSettings.instance.getToken());
                request.setInternetAllowModify(b);
                Gopher.apiJywjlChangeInternetAllowModify(request, new RefreshVoidCallback(presenter), new StatusMessageCallback(presenter), new IdleVoidCallback(presenter));
            }
        });

        return binding.rootLayout;
    }
}
