/*
 * Declares the binding for a layout holding a switch, a text view, a modify button and a root. It
 * keeps those four views and the bound view model as fields for the subclass to use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.main.handlers.SettingsViewModel;

/**
 * Base type for the live clipboard settings layout, holding the switch, text, modify button and
 * root the Impl reads from its binding array.
 */
public abstract class InternetPasswordBinding extends ViewDataBinding {
    /**
     * Assigning this field directly schedules nothing. Only the subclass setter raises the dirty
     * bit and requests a rebind.
     */
    public SettingsViewModel settingsViewModel;
    public final SwitchCompat internetAllowModifySwitch;
    public final TextView internetPasswordText;
    public final AppCompatImageButton internetPasswordModify;
    public final ConstraintLayout rootLayout;
    /**
     * Parameter order must match the subclass casts. divider and internetPasswordText1 are
     * accepted but not kept in fields.
     */
    public InternetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, SwitchCompat internetAllowModifySwitch, TextView internetPasswordText, AppCompatImageButton internetPasswordModify, TextView internetPasswordText1, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.internetAllowModifySwitch = internetAllowModifySwitch;
        this.internetPasswordText = internetPasswordText;
        this.internetPasswordModify = internetPasswordModify;
        this.rootLayout = rootLayout;
    }

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);
}
