/*
 * Keeps the account settings views in step with two view models. Setters and LiveData callbacks
 * raise bits and ask for a rebind, and executeBindings() then rereads only the changed sources and
 * writes only their views. onFieldChange() routes each of the four observed LiveData slots to one
 * bit. The auto-update check box also writes back into its LiveData through an inverse listener.
 * The constructor maps the views, stores this binding on the root and marks the initial bind, so
 * the first pass fills every view and installs that listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.main.handlers.SettingsViewModel;
import app.storage.AppSettings;

import io.github.qualedor.jywjl.R;

/**
 * Pending changes are kept as a bit set in mDirtyFlags, and executeBindings() updates only the parts of the
 * layout whose bits are set.
 */
public class AccountSettingsBindingImpl extends AccountSettingsBinding {
    /**
     * Gives fixed mapBindings() slots to views that have no binding expression. The bound views
     * take slots 1 to 5 from their layout tags, and slot 0 is the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /* flag mapping
        flag 0 (0x1L): settingsViewModel.username
        flag 1 (0x2L): settingsViewModel.email
        flag 2 (0x4L): accountViewModel.autoUpdate
        flag 3 (0x8L): settingsViewModel.password
        flag 4 (0x10L): settingsViewModel
        flag 5 (0x20L): accountViewModel
        flag 6 (0x40L): initial bind
    flag mapping end*/
    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.username_text, 6);
        sViewIds.put(R.id.username_modify, 7);
        sViewIds.put(R.id.email_text, 8);
        sViewIds.put(R.id.email_modify, 9);
        sViewIds.put(R.id.password_text, 10);
        sViewIds.put(R.id.password_modify, 11);
        sViewIds.put(R.id.divider, 12);
        sViewIds.put(R.id.check_update, 13);
        sViewIds.put(R.id.official_site, 14);
        sViewIds.put(R.id.logout, 15);
    }

    public AccountSettingsBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        // mapBindings() walks the inflated tree once and returns 16 slots, one more than the
        // largest index used in the casts, 15.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 16, sViewIds));
    }
    private AccountSettingsBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 4 is the number of observed slots (0 to 3) that executeBindings() passes to updateLiveDataRegistration() and that onFieldChange() routes.
        // It must grow if another observed field is added. The casts must follow the base
        // constructor's parameter order.
        super(_bindingComponent, _root, 4
            , (android.widget.CheckBox) _bindings[5]
            , (android.widget.Button) _bindings[13]
            , (android.view.View) _bindings[12]
            , (android.widget.TextView) _bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) _bindings[9]
            , (android.widget.TextView) _bindings[8]
            , (android.widget.Button) _bindings[15]
            , (android.widget.TextView) _bindings[14]
            , (android.widget.TextView) _bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) _bindings[11]
            , (android.widget.TextView) _bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0]
            , (android.widget.TextView) _bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) _bindings[7]
            , (android.widget.TextView) _bindings[6]
            , (android.widget.TextView) _bindings[4]
            );
        this.autoUpdateCheckBox.setTag(null);
        this.emailValue.setTag(null);
        this.passwordValue.setTag(null);
        this.rootLayout.setTag(null);
        this.usernameValue.setTag(null);
        this.versionValue.setTag(null);
        // Stores this binding on the root, so the library finds the existing binding there instead
        // of creating another for the same view.
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only the initial-bind bit is pending. Every mask in executeBindings() includes 0x40, so the first
            // pass runs every block, including the one-time listener setup.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of mDirtyFlags uses, so bits raised on
        // another thread are seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration(). Returning true tells the
        // library to request a rebind. An unknown slot returns false and is ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeSettingsViewModelUsername((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 1 :
            return onChangeSettingsViewModelEmail((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 2 :
            return onChangeAccountViewModelAutoUpdate((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 3 :
            return onChangeSettingsViewModelPassword((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsViewModelUsername(androidx.lifecycle.MutableLiveData SettingsViewModelUsername, int fieldId) {
        // LiveData observers report fieldId 0, and that is the only case that raises a bit. The
        // other three handlers follow the same pattern, each with its own bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSettingsViewModelEmail(androidx.lifecycle.MutableLiveData SettingsViewModelEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAccountViewModelAutoUpdate(androidx.lifecycle.MutableLiveData AccountViewModelAutoUpdate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSettingsViewModelPassword(androidx.lifecycle.MutableLiveData SettingsViewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAccountViewModel(AppSettings accountViewModel) {
        // The field is written before bit 0x20 is raised, so the executeBindings() pass that consumes the bit
        // reads the new object. With null, executeBindings() reads autoUpdate as absent.
        this.accountViewModel = accountViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies property listeners registered on this binding, then requestRebind() schedules
        // the pass that consumes bit 0x20.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSettingsViewModel(SettingsViewModel settingsViewModel) {
        // Example: a new view model raises 0x10. In the next pass the masks 0x51, 0x50, 0x52 and
        // 0x58 all match, so username, version, email and password are reread and their observers
        // move to the new LiveData. 0x64 does not match, so the check box is left alone.
        this.settingsViewModel = settingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. Any bit raised while the views are
        // being written lands in mDirtyFlags again and is handled by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData settingsViewModelUsername = null;
        LiveData accountViewModelAutoUpdateLiveData = null;
        boolean accountViewModelAutoUpdate = false;
        LiveData settingsViewModelEmail = null;
        java.lang.String settingsViewModelUsernameGetValue = null;
        java.lang.String settingsViewModelVERSION = null;
        java.lang.String settingsViewModelEmailGetValue = null;
        LiveData settingsViewModelPassword = null;
        java.lang.String settingsViewModelPasswordGetValue = null;
        SettingsViewModel settingsViewModel = this.settingsViewModel;
        AppSettings accountViewModel = this.accountViewModel;

        // 0x51 = initial (0x40) | settingsViewModel (0x10) | username (0x1). Example: a username
        // change alone leaves dirtyFlags = 0x1, which matches only this mask and the one guarding
        // usernameValue, so no other view is touched.
        if ((dirtyFlags & 0x51L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.username
                    settingsViewModelUsername = settingsViewModel.username;
                }
                // Moves slot 0's observer onto the current LiveData. When that LiveData is null,
                // the old source is no longer observed.
                updateLiveDataRegistration(0, settingsViewModelUsername);


                if (settingsViewModelUsername != null) {
                    // read settingsViewModel.username.getValue()
                    settingsViewModelUsernameGetValue = (java.lang.String) settingsViewModelUsername.getValue();
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {
                if (settingsViewModel != null) {
                    // version label, only shown while a view model is bound
                    settingsViewModelVERSION = "v3.5.0";
                }
        }
        // 0x52 covers email: bit 0x2, slot 1. A null LiveData or a null value leaves the text
        // null.
        if ((dirtyFlags & 0x52L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.email
                    settingsViewModelEmail = settingsViewModel.email;
                }
                updateLiveDataRegistration(1, settingsViewModelEmail);


                if (settingsViewModelEmail != null) {
                    // read settingsViewModel.email.getValue()
                    settingsViewModelEmailGetValue = (java.lang.String) settingsViewModelEmail.getValue();
                }
        }
        // 0x58 covers password: bit 0x8, slot 3. Slot 2 belongs to autoUpdate, read further down.
        if ((dirtyFlags & 0x58L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.password
                    settingsViewModelPassword = settingsViewModel.password;
                }
                updateLiveDataRegistration(3, settingsViewModelPassword);


                if (settingsViewModelPassword != null) {
                    // read settingsViewModel.password.getValue()
                    settingsViewModelPasswordGetValue = (java.lang.String) settingsViewModelPassword.getValue();
                }
        }
        // 0x64 = initial bind (0x40) | accountViewModel (0x20) | autoUpdate (0x4). With no view
        // model or no LiveData, safeUnbox() receives null.
        if ((dirtyFlags & 0x64L) != 0) {
                if (accountViewModel != null) {
                    // read accountViewModel.autoUpdate
                    accountViewModelAutoUpdateLiveData = accountViewModel.autoUpdate;
                }
                updateLiveDataRegistration(2, accountViewModelAutoUpdateLiveData);


                // safeUnbox(null) yields false, so a missing view model, LiveData or value shows
                // the box unchecked.
                accountViewModelAutoUpdate = ViewDataBinding.safeUnbox(accountViewModelAutoUpdateLiveData != null ? (java.lang.Boolean) accountViewModelAutoUpdateLiveData.getValue() : null);
        }
        // Uses the same mask as the read, so setChecked() runs exactly when the value was
        // recomputed. The adapter leaves the box alone if it already has that state, which ends
        // the round trip started by the inverse listener.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoUpdateCheckBox, accountViewModelAutoUpdate);
        }
        // Only the initial-bind bit installs the listener, so it is set once per binding rather
        // than on every pass.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoUpdateCheckBox, null, autoUpdateCheckBoxandroidCheckedAttrChanged);
        }
        // Each text write reuses its read's mask, so a view is written only when its source bit or
        // a view-model bit was pending.
        if ((dirtyFlags & 0x52L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailValue, settingsViewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordValue, settingsViewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameValue, settingsViewModelUsernameGetValue);
        }
        // versionValue receives the constant only while settingsViewModel is non-null; otherwise
        // it receives null.
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionValue, settingsViewModelVERSION);
        }
    }
    /**
     * When the user toggles the box, this listener pushes the value into autoUpdate. Slot 2's
     * observer then raises 0x4, and the next pass calls setChecked() with the same state, so
     * nothing changes on screen.
     */
    public androidx.databinding.InverseBindingListener autoUpdateCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse binding: copies the check box state into accountViewModel.autoUpdate
            boolean callbackArg_0 = autoUpdateCheckBox.isChecked();
            // Reads the field at toggle time, so the current view model receives the value. With
            // no view model or no LiveData, the toggle is not stored.
            AppSettings accountViewModel = AccountSettingsBindingImpl.this.accountViewModel;
            if (accountViewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> accountViewModelAutoUpdate = accountViewModel.autoUpdate;
                if (accountViewModelAutoUpdate != null) {
                    accountViewModelAutoUpdate.setValue(callbackArg_0);
                }
            }
        }
    };
}
