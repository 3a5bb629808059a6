/*
 * Declares the binding for the account settings layout. It keeps the views that the subclass reads
 * and writes as final fields, and the two view models as plain mutable fields. A subclass must
 * pass the views in exactly the declared parameter order. View-model changes must go through the
 * subclass setters, because those raise the dirty bits and schedule the rebind.
 */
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
 * Extends ViewDataBinding so that the library's rebind scheduling, LiveData observer slots and
 * root-tag lookup serve these views.
 */
public abstract class AccountSettingsBinding extends ViewDataBinding {
    public final CheckBox autoUpdateCheckBox;
    public final Button checkUpdateButton;
    public final TextView emailValue;
    public final Button logoutButton;
    public final TextView officialSiteText;
    public final TextView passwordValue;
    public final AppCompatImageButton passwordModify;
    public final TextView usernameValue;
    public final TextView versionValue;
    public final ConstraintLayout rootLayout;
    /**
     * Writing either view-model field directly raises no dirty bit, so the views keep their old
     * values until one of the setters below is called.
     */
    public AppSettings accountViewModel;
    public SettingsViewModel settingsViewModel;
    /**
     * Parameter order must match the positional casts in the Impl constructor. divider,
     * emailModify, emailText, passwordText, usernameModify and usernameText are accepted but not
     * kept in fields.
     */
    public AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox autoUpdateCheckBox, Button checkUpdateButton, View divider, TextView emailValue, AppCompatImageButton emailModify, TextView emailText, Button logoutButton, TextView officialSiteText, TextView passwordValue, AppCompatImageButton passwordModify, TextView passwordText, ConstraintLayout rootLayout, TextView usernameValue, AppCompatImageButton usernameModify, TextView usernameText, TextView versionValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoUpdateCheckBox = autoUpdateCheckBox;
        this.checkUpdateButton = checkUpdateButton;
        this.emailValue = emailValue;
        this.logoutButton = logoutButton;
        this.officialSiteText = officialSiteText;
        this.passwordValue = passwordValue;
        this.passwordModify = passwordModify;
        this.rootLayout = rootLayout;
        this.usernameValue = usernameValue;
        this.versionValue = versionValue;
    }

    public abstract void setAccountViewModel(AppSettings accountViewModel);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);
}
