/*
 * Declares the binding for the network settings layout. Three switches, three value texts with
 * their modify buttons, and the root are kept as final fields, alongside the two view models the
 * subclass reads. The subclass supplies the views positionally and must route view-model changes
 * through its setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.main.handlers.SettingsViewModel;
import app.storage.AppSettings;

/**
 * Extends ViewDataBinding so that the library's rebind scheduling and LiveData observer slots
 * serve these views.
 */
public abstract class NetworkSettingsBinding extends ViewDataBinding {
    /**
     * All three switches are two-way. The subclass writes their checked state and also listens for
     * user toggles.
     */
    public final SwitchCompat autoOpenSwitch;
    public final SwitchCompat clipboardSharingSwitch;
    public final AppCompatImageButton portModify;
    /**
     * lanPasswordValue, portValue and storagePathValue receive text from the view model. Their
     * modify buttons have no binding expression.
     */
    public final TextView lanPasswordValue;
    public final TextView portValue;
    public final AppCompatImageButton storagePathModify;
    public final TextView storagePathValue;
    public final SwitchCompat uploadEnabledSwitch;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageButton lanPasswordModify;
    /**
     * Assigning these fields directly raises no dirty flag. Use the Impl setters so that executeBindings() picks
     * up the change.
     */
    public AppSettings accountViewModel;
    public SettingsViewModel settingsViewModel;
    /**
     * Parameter order must match the positional casts in the Impl constructor. divider,
     * lanPasswordText, portText and storagePathText are accepted but not kept in fields.
     */
    public NetworkSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat autoOpenSwitch, SwitchCompat clipboardSharingSwitch, View divider, TextView lanPasswordValue, AppCompatImageButton lanPasswordModify, TextView lanPasswordText, TextView portValue, AppCompatImageButton portModify, TextView portText, ConstraintLayout rootLayout, TextView storagePathValue, AppCompatImageButton storagePathModify, TextView storagePathText, SwitchCompat uploadEnabledSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoOpenSwitch = autoOpenSwitch;
        this.clipboardSharingSwitch = clipboardSharingSwitch;
        this.portModify = portModify;
        this.lanPasswordValue = lanPasswordValue;
        this.portValue = portValue;
        this.storagePathModify = storagePathModify;
        this.storagePathValue = storagePathValue;
        this.uploadEnabledSwitch = uploadEnabledSwitch;
        this.rootLayout = rootLayout;
        this.lanPasswordModify = lanPasswordModify;
    }

    public abstract void setAccountViewModel(AppSettings accountViewModel);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);
}
