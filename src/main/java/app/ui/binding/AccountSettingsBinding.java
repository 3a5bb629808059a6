package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.main.handlers.SettingsViewModel;
import app.storage.AppSettings;

/**
 * Base type for the account settings layout. It holds the views the Impl reads from its binding
 * array, plus the two bound objects.
 */
public abstract class AccountSettingsBinding extends ViewDataBinding {
    public final CheckBox autoUpdateCheckBox;
    public final Button checkUpdateButton;
    public final TextView usernameText;
    public final Button logoutButton;
    public final TextView officialSiteText;
    public final TextView emailText;
    public final AppCompatImageButton usernameModify;
    public final TextView emailModify;
    public final TextView passwordText;
    public final ConstraintLayout rootLayout;
    /**
     * Assigning these fields directly raises no dirty flag. The Impl setters store them and also
     * raise the matching bit.
     */
    public AppSettings accountViewModel;
    public SettingsViewModel settingsViewModel;
    /**
     * Parameter order must match the positional casts in the Impl constructor. divider,
     * passwordModify, checkUpdateText, versionText, aboutButton and aboutText are accepted but not
     * kept in fields.
     */
    public AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox autoUpdateCheckBox, Button checkUpdateButton, View divider, TextView usernameText, AppCompatImageButton passwordModify, TextView checkUpdateText, Button logoutButton, TextView officialSiteText, TextView emailText, AppCompatImageButton usernameModify, TextView versionText, ConstraintLayout rootLayout, TextView emailModify, AppCompatImageButton aboutButton, TextView aboutText, TextView passwordText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoUpdateCheckBox = autoUpdateCheckBox;
        this.checkUpdateButton = checkUpdateButton;
        this.usernameText = usernameText;
        this.logoutButton = logoutButton;
        this.officialSiteText = officialSiteText;
        this.emailText = emailText;
        this.usernameModify = usernameModify;
        this.rootLayout = rootLayout;
        this.emailModify = emailModify;
        this.passwordText = passwordText;
    }

    public abstract void setAccountViewModel(AppSettings accountViewModel);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);
}
