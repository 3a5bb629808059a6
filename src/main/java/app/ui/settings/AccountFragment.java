/*
 * Builds the account settings page, whose buttons change the account password, open the official
 * site, check for an update and sign out. Each action reads the shared AppSettings.instance and
 * hands results to the SettingsViewModel held in presenter, mostly by posting to its LiveData
 * fields. activity and presenter come from the constructor or, when the fragment manager recreates
 * the page, from onAttach, which runs before onCreateView uses them.
 */
package app.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.AccountSettingsBinding;
import app.callbacks.StringCallback;
import app.storage.AppSettings;
import app.main.handlers.NoopVoidCallback2;
import app.main.handlers.PasswordChangedCallback;
import app.main.handlers.SettingsViewModel;
import app.main.handlers.StringForwarder;
import app.main.handlers.VersionChecker;

import gopher.Gopher;
import gopher.UserChangePasswordRequest;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

public class AccountFragment extends Fragment {
    public SettingsActivity activity;
    public SettingsViewModel presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AccountSettingsBinding binding = (AccountSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.settings_account, container, false);
        binding.setLifecycleOwner(this);
        binding.setSettingsViewModel(presenter);
        binding.setAccountViewModel(AppSettings.instance);

        binding.passwordModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This input type shows the typed password unmasked, and the dialog passes the
                // entered string to onString.
                activity.showInputDialog(activity.getString(R.string.input_new_password), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.getString(R.string.confirm), activity.getString(R.string.cancel), new StringCallback() {
                    @Override
                    public void onString(String password) {
                        UserChangePasswordRequest request = new UserChangePasswordRequest();
                        // The request carries a fixed service name, the stored token and the new
                        // password. apiUserChangePassword gets three callback objects, each
                        // wrapping presenter, to report back through.
                        request.setService("jywjl");
                        request.setToken(AppSettings.instance.getToken());
                        request.setPassword(password);
                        Gopher.apiUserChangePassword(request, new PasswordChangedCallback(presenter), new StringForwarder(presenter), new NoopVoidCallback2(presenter));
                    }
                });
            }
        });

        binding.officialSiteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the address; whatever observes downloadUrl acts on it.
                presenter.downloadUrl.postValue("https://homepage.example");
            }
        });

        binding.checkUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click runs a VersionChecker on a new thread, keeping its work off the UI
                // thread, so repeated clicks start checks that run in parallel.
                new Thread(new VersionChecker(presenter)).start();
            }
        });

        binding.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearing the token signs the user out
                AppSettings.instance.setToken("");
                // The token is cleared before the flag is posted, so observers of loggedOut, which
                // run later on the main thread, already see an empty token.
                presenter.loggedOut.postValue(Boolean.TRUE);
            }
        });

        return binding.rootLayout;
    }

    public AccountFragment(SettingsActivity activity, SettingsViewModel presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    // The fragment manager restores this page through this constructor when the activity is
    // recreated; onAttach then takes the fields from the host.
    public AccountFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SettingsActivity or this cast throws; presenter is then taken from
        // that activity.
        activity = (SettingsActivity) context;
        presenter = activity.settingsViewModel;
    }
}
