/*
 * Keeps the network settings views in step with six LiveData fields drawn from two view models.
 * Setters and LiveData callbacks raise bits in mDirtyFlags and request a rebind. executeBindings()
 * then rereads only the sources whose masks match before writing their views. The three switches
 * are two-way: their inverse listeners push user toggles into the same LiveData they display, and
 * the resulting observer callback triggers a pass that finds the state already equal. The
 * constructor marks the initial bind, so the first pass fills every view and installs the
 * listeners.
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
 * executeBindings() updates only the layout parts whose bits are set in mDirtyFlags. Bits 0 to 5 are observed
 * fields, bits 6 and 7 are the two bound objects, and bit 8 is the first pass.
 */
public class NetworkSettingsBindingImpl extends NetworkSettingsBinding {
    /**
     * Views without binding expressions take fixed slots 7 to 13. Slots 1 to 6 come from layout
     * tags and slot 0 is the root, 14 in all.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /* flag mapping
        flag 0 (0x1L): settingsViewModel.uploadEnabled
        flag 1 (0x2L): settingsViewModel.storagePath
        flag 2 (0x4L): settingsViewModel.lanPassword
        flag 3 (0x8L): accountViewModel.autoOpen
        flag 4 (0x10L): settingsViewModel.clipboardSharingEnabled
        flag 5 (0x20L): settingsViewModel.portText
        flag 6 (0x40L): settingsViewModel
        flag 7 (0x80L): accountViewModel
        flag 8 (0x100L): initial bind
    flag mapping end*/
    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.port_text, 7);
        sViewIds.put(R.id.port_modify, 8);
        sViewIds.put(R.id.storage_path_text, 9);
        sViewIds.put(R.id.storage_path_modify, 10);
        sViewIds.put(R.id.lan_password_text, 11);
        sViewIds.put(R.id.lan_password_modify, 12);
        sViewIds.put(R.id.divider, 13);
    }

    public NetworkSettingsBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        // mapBindings() walks the inflated tree once and returns 14 slots, one more than the
        // largest index used in the casts, 13.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 14, sViewIds));
    }
    private NetworkSettingsBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 6 is the number of observed slots, 0 to 5, that executeBindings() registers and
        // onFieldChange() routes. It must grow if another observed field is added. The casts must
        // follow the base constructor's parameter order.
        super(_bindingComponent, _root, 6
            , (androidx.appcompat.widget.SwitchCompat) _bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) _bindings[4]
            , (android.view.View) _bindings[13]
            , (android.widget.TextView) _bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) _bindings[12]
            , (android.widget.TextView) _bindings[11]
            , (android.widget.TextView) _bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) _bindings[8]
            , (android.widget.TextView) _bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0]
            , (android.widget.TextView) _bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) _bindings[10]
            , (android.widget.TextView) _bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) _bindings[5]
            );
        // Clears the layout binding tags that identified these views during mapBindings().
        this.autoOpenSwitch.setTag(null);
        this.clipboardSharingSwitch.setTag(null);
        this.lanPasswordValue.setTag(null);
        this.portValue.setTag(null);
        this.rootLayout.setTag(null);
        this.storagePathValue.setTag(null);
        this.uploadEnabledSwitch.setTag(null);
        // Stores this binding on the root, so the library finds it there rather than binding the
        // same view again.
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 256 is 0x100, the initial-bind bit. Every mask in executeBindings() includes it, so the first pass
            // runs all blocks.
            mDirtyFlags = 256L;
        }
        // Schedules the first executeBindings() rather than running it during construction.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as every writer of mDirtyFlags, so bits raised on another thread are
        // visible.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration() calls, so autoOpen is slot 3 even
        // though its block runs last. Returning true makes the library request a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
        case 0 :
            return onChangeSettingsViewModelUploadEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 1 :
            return onChangeSettingsViewModelStoragePath((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 2 :
            return onChangeSettingsViewModelLanPassword((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 3 :
            return onChangeAccountViewModelAutoOpen((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 4 :
            return onChangeSettingsViewModelClipboardSharingEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 5 :
            return onChangeSettingsViewModelPortText((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsViewModelUploadEnabled(androidx.lifecycle.MutableLiveData SettingsViewModelUploadEnabled, int fieldId) {
        // LiveData observers report fieldId 0, and that is the only case that raises a bit. The
        // five handlers below follow the same pattern, each with its own bit.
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
    private boolean onChangeSettingsViewModelStoragePath(androidx.lifecycle.MutableLiveData SettingsViewModelStoragePath, int fieldId) {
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
    private boolean onChangeSettingsViewModelLanPassword(androidx.lifecycle.MutableLiveData SettingsViewModelLanPassword, int fieldId) {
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
    private boolean onChangeAccountViewModelAutoOpen(androidx.lifecycle.MutableLiveData AccountViewModelAutoOpen, int fieldId) {
        // Bit 0x8 belongs to accountViewModel.autoOpen. That is why its mask 0x188 pairs it with
        // 0x80 rather than with 0x40.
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
    private boolean onChangeSettingsViewModelClipboardSharingEnabled(androidx.lifecycle.MutableLiveData SettingsViewModelClipboardSharingEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSettingsViewModelPortText(androidx.lifecycle.MutableLiveData SettingsViewModelPortText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAccountViewModel(AppSettings accountViewModel) {
        // The field is written before bit 0x80 is raised, so the pass that consumes the bit reads
        // the new object. A null object makes autoOpen read as absent.
        this.accountViewModel = accountViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies property listeners on this binding, then requestRebind() schedules the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSettingsViewModel(SettingsViewModel settingsViewModel) {
        // Example: a new view model raises 0x40, which matches 0x141, 0x142, 0x144, 0x150 and
        // 0x160 but not 0x188. Its five sources are reread, while autoOpenSwitch keeps its state.
        this.settingsViewModel = settingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. Bits raised while views are being
        // written stay in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData settingsViewModelUploadEnabled = null;
        boolean settingsViewModelUploadEnabledChecked = false;
        LiveData settingsViewModelStoragePath = null;
        java.lang.String settingsViewModelStoragePathGetValue = null;
        LiveData settingsViewModelLanPassword = null;
        java.lang.String settingsViewModelLanPasswordGetValue = null;
        LiveData settingsViewModelClipboardSharingEnabled = null;
        boolean settingsViewModelClipboardSharingEnabledChecked = false;
        LiveData settingsViewModelPortText = null;
        java.lang.String settingsViewModelPortTextGetValue = null;
        LiveData accountViewModelAutoOpen = null;
        boolean accountViewModelAutoOpenChecked = false;
        // Both view models are copied to locals, so every block of this pass uses the same
        // objects.
        SettingsViewModel settingsViewModel = this.settingsViewModel;
        AppSettings accountViewModel = this.accountViewModel;

        // 0x141 = initial (0x100) | settingsViewModel (0x40) | uploadEnabled (0x1). Slot 0 gets
        // null when there is no view model, and safeUnbox() then receives null.
        if ((dirtyFlags & 0x141L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.uploadEnabled
                    settingsViewModelUploadEnabled = settingsViewModel.uploadEnabled;
                }
                // Moves slot 0's observer to the current LiveData, or drops it when the source is
                // null.
                updateLiveDataRegistration(0, settingsViewModelUploadEnabled);


                // Example: a LiveData holding null unboxes to false, so the switch shows off.
                settingsViewModelUploadEnabledChecked = ViewDataBinding.safeUnbox(settingsViewModelUploadEnabled != null ? (java.lang.Boolean) settingsViewModelUploadEnabled.getValue() : null);
        }
        // 0x142 covers storagePath: bit 0x2, slot 1. A null LiveData or a null value leaves the
        // text null.
        if ((dirtyFlags & 0x142L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.storagePath
                    settingsViewModelStoragePath = settingsViewModel.storagePath;
                }
                updateLiveDataRegistration(1, settingsViewModelStoragePath);


                if (settingsViewModelStoragePath != null) {
                    // read settingsViewModel.storagePath.getValue()
                    settingsViewModelStoragePathGetValue = (java.lang.String) settingsViewModelStoragePath.getValue();
                }
        }
        // 0x144 covers lanPassword: bit 0x4, slot 2.
        if ((dirtyFlags & 0x144L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.lanPassword
                    settingsViewModelLanPassword = settingsViewModel.lanPassword;
                }
                updateLiveDataRegistration(2, settingsViewModelLanPassword);


                if (settingsViewModelLanPassword != null) {
                    // read settingsViewModel.lanPassword.getValue()
                    settingsViewModelLanPasswordGetValue = (java.lang.String) settingsViewModelLanPassword.getValue();
                }
        }
        // 0x150 covers clipboardSharingEnabled: bit 0x10, slot 4. safeUnbox() turns a missing
        // value into false.
        if ((dirtyFlags & 0x150L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.clipboardSharingEnabled
                    settingsViewModelClipboardSharingEnabled = settingsViewModel.clipboardSharingEnabled;
                }
                // Slot 4's observer delivers the toggle written back by the clipboard sharing
                // listener as bit 0x10.
                updateLiveDataRegistration(4, settingsViewModelClipboardSharingEnabled);


                settingsViewModelClipboardSharingEnabledChecked = ViewDataBinding.safeUnbox(settingsViewModelClipboardSharingEnabled != null ? (java.lang.Boolean) settingsViewModelClipboardSharingEnabled.getValue() : null);
        }
        // 0x160 covers portText: bit 0x20, slot 5.
        if ((dirtyFlags & 0x160L) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.portText
                    settingsViewModelPortText = settingsViewModel.portText;
                }
                updateLiveDataRegistration(5, settingsViewModelPortText);


                if (settingsViewModelPortText != null) {
                    // read settingsViewModel.portText.getValue()
                    settingsViewModelPortTextGetValue = (java.lang.String) settingsViewModelPortText.getValue();
                }
        }
        // 0x188 = initial (0x100) | accountViewModel (0x80) | autoOpen (0x8). This is the only
        // block that reads accountViewModel, so setAccountViewModel() refreshes autoOpenSwitch
        // alone. Example: a toggle pushed into autoOpen raises 0x8, and only this block and its
        // setChecked() run.
        if ((dirtyFlags & 0x188L) != 0) {
                if (accountViewModel != null) {
                    // read accountViewModel.autoOpen
                    accountViewModelAutoOpen = accountViewModel.autoOpen;
                }
                // Uses slot 3, not 6, so the observed slots stay 0 to 5 as declared in the
                // constructor.
                updateLiveDataRegistration(3, accountViewModelAutoOpen);


                accountViewModelAutoOpenChecked = ViewDataBinding.safeUnbox(accountViewModelAutoOpen != null ? (java.lang.Boolean) accountViewModelAutoOpen.getValue() : null);
        }
        // View writes follow all reads and reuse each read's mask, so a view is touched only when
        // its source changed. autoOpenSwitch mirrors autoOpen, the same field its listener writes.
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoOpenSwitch, accountViewModelAutoOpenChecked);
        }
        // Only the initial-bind bit installs the three listeners, so they are set once rather than
        // on every pass.
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoOpenSwitch, null, autoOpenSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.clipboardSharingSwitch, null, clipboardSharingSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.uploadEnabledSwitch, null, uploadEnabledSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // clipboardSharingSwitch mirrors clipboardSharingEnabled, the same field its listener
            // writes back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.clipboardSharingSwitch, settingsViewModelClipboardSharingEnabledChecked);
        }
        // Text writes reuse the read masks. The adapter skips setText() when the text is
        // unchanged.
        if ((dirtyFlags & 0x144L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lanPasswordValue, settingsViewModelLanPasswordGetValue);
        }
        // portValue shows the portText string as given; no number is parsed here.
        if ((dirtyFlags & 0x160L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.portValue, settingsViewModelPortTextGetValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storagePathValue, settingsViewModelStoragePathGetValue);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // uploadEnabledSwitch mirrors uploadEnabled, matching its listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.uploadEnabledSwitch, settingsViewModelUploadEnabledChecked);
        }
    }
    /**
     * The listener object exists from construction but receives calls only after the initial pass
     * installs it on autoOpenSwitch.
     */
    public androidx.databinding.InverseBindingListener autoOpenSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse binding: copies the switch state into accountViewModel.autoOpen
            boolean callbackArg_0 = autoOpenSwitch.isChecked();
            // The view model is read when the toggle happens, so a null view model or a null
            // LiveData drops the toggle.
            AppSettings accountViewModel = NetworkSettingsBindingImpl.this.accountViewModel;
            if (accountViewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> accountViewModelAutoOpen = accountViewModel.autoOpen;
                if (accountViewModelAutoOpen != null) {
                    accountViewModelAutoOpen.setValue(callbackArg_0);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener clipboardSharingSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse binding: copies the switch state into settingsViewModel.clipboardSharingEnabled
            boolean callbackArg_0 = clipboardSharingSwitch.isChecked();
            SettingsViewModel settingsViewModel = NetworkSettingsBindingImpl.this.settingsViewModel;
            if (settingsViewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> settingsViewModelClipboardSharingEnabled = settingsViewModel.clipboardSharingEnabled;
                if (settingsViewModelClipboardSharingEnabled != null) {
                    settingsViewModelClipboardSharingEnabled.setValue(callbackArg_0);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener uploadEnabledSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse binding: copies the switch state into settingsViewModel.uploadEnabled
            boolean callbackArg_0 = uploadEnabledSwitch.isChecked();
            SettingsViewModel settingsViewModel = NetworkSettingsBindingImpl.this.settingsViewModel;
            if (settingsViewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> settingsViewModelUploadEnabled = settingsViewModel.uploadEnabled;
                if (settingsViewModelUploadEnabled != null) {
                    settingsViewModelUploadEnabled.setValue(callbackArg_0);
                }
            }
        }
    };
}
