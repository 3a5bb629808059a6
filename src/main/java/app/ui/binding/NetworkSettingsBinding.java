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
 * Base type for the network settings layout. It holds the switches, texts and buttons the Impl
 * reads from its binding array, plus the two bound objects.
 */
public abstract class NetworkSettingsBinding extends ViewDataBinding {
    public final SwitchCompat lanSwitch;
    public final SwitchCompat storagePathSwitch;
    public final AppCompatImageButton portModify;
    public final TextView lanSwitch0;
    public final TextView lanSwitch1;
    public final AppCompatImageButton storagePathModify;
    public final TextView storagePathText0;
    public final SwitchCompat lanPasswordSwitch;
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
     * storagePathText, portText and lanSwitch2 are accepted but not kept in fields.
     */
    public NetworkSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat lanSwitch, SwitchCompat storagePathSwitch, View divider, TextView lanSwitch0, AppCompatImageButton lanPasswordModify, TextView storagePathText, TextView lanSwitch1, AppCompatImageButton portModify, TextView portText, ConstraintLayout rootLayout, TextView storagePathText0, AppCompatImageButton storagePathModify, TextView lanSwitch2, SwitchCompat lanPasswordSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lanSwitch = lanSwitch;
        this.storagePathSwitch = storagePathSwitch;
        this.portModify = portModify;
        this.lanSwitch0 = lanSwitch0;
        this.lanSwitch1 = lanSwitch1;
        this.storagePathModify = storagePathModify;
        this.storagePathText0 = storagePathText0;
        this.lanPasswordSwitch = lanPasswordSwitch;
        this.rootLayout = rootLayout;
        this.lanPasswordModify = lanPasswordModify;
    }

    public abstract void setAccountViewModel(AppSettings accountViewModel);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);
}
