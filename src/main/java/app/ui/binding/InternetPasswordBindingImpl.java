/*
 * Keeps a switch and a password text in step with two LiveData fields of the view model. Setter
 * calls and LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings()
 * then rereads only the sources whose masks match and writes the matching views. This binding
 * installs no listener on the switch, so the switch only displays internetAllowModify.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.main.handlers.SettingsViewModel;

import io.github.qualedor.jywjl.R;

public class InternetPasswordBindingImpl extends InternetPasswordBinding {
    /**
     * Views without binding expressions get fixed slots 3 to 5. Slots 1 and 2 come from layout
     * tags and slot 0 is the root, which is why mapBindings() is asked for 6.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /* flag mapping
        flag 0 (0x1L): settingsViewModel.internetAllowModify
        flag 1 (0x2L): settingsViewModel.internetPassword
        flag 2 (0x4L): settingsViewModel
        flag 3 (0x8L): initial bind
    flag mapping end*/
    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.internet_password_text, 3);
        sViewIds.put(R.id.internet_password_modify, 4);
        sViewIds.put(R.id.divider, 5);
    }

    public InternetPasswordBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sViewIds));
    }
    private InternetPasswordBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 2 is the number of observed slots, 0 and 1, that executeBindings() registers and
        // onFieldChange() routes.
        super(_bindingComponent, _root, 2
            , (android.view.View) _bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) _bindings[2]
            , (android.widget.TextView) _bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) _bindings[4]
            , (android.widget.TextView) _bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0]
            );
        this.internetAllowModifySwitch.setTag(null);
        this.internetPasswordText.setTag(null);
        this.rootLayout.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 8 is the initial-bind bit, and it is included in both masks in executeBindings().
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is internetAllowModify and slot 1 is internetPassword. Any other slot returns
        // false, and no rebind follows.
        switch (localFieldId) {
        case 0 :
            return onChangeSettingsViewModelInternetAllowModify((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 1 :
            return onChangeSettingsViewModelInternetPassword((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsViewModelInternetPassword(androidx.lifecycle.MutableLiveData SettingsViewModelInternetPassword, int fieldId) {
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
    private boolean onChangeSettingsViewModelInternetAllowModify(androidx.lifecycle.MutableLiveData SettingsViewModelInternetAllowModify, int fieldId) {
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

    @Override
    public void setSettingsViewModel(SettingsViewModel settingsViewModel) {
        // Example: a new view model raises 0x4, which matches both 0xd and 0xe. Both sources are
        // then reread, and both views are rewritten.
        this.settingsViewModel = settingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change raised during the pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData settingsViewModelInternetAllowModify = null;
        boolean settingsViewModelInternetAllowModifyChecked = false;
        LiveData settingsViewModelInternetPassword = null;
        java.lang.String settingsViewModelInternetPasswordGetValue = null;
        SettingsViewModel settingsViewModel = this.settingsViewModel;

        // 0xd = initial (0x8) | view model (0x4) | internetAllowModify (0x1). With no source, safeUnbox()
        // receives null.
        if ((dirtyFlags & 0xdL) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.internetAllowModify
                    settingsViewModelInternetAllowModify = settingsViewModel.internetAllowModify;
                }
                // Moves slot 0's observer to the current LiveData, or drops it when the source is
                // null.
                updateLiveDataRegistration(0, settingsViewModelInternetAllowModify);


                // safeUnbox(null) gives false, so the switch shows off until a Boolean value
                // arrives.
                settingsViewModelInternetAllowModifyChecked = ViewDataBinding.safeUnbox(settingsViewModelInternetAllowModify != null ? (java.lang.Boolean) settingsViewModelInternetAllowModify.getValue() : null);
        }
        // 0xe = initial (0x8) | view model (0x4) | internetPassword (0x2). Example: a password
        // change alone leaves 0x2, which matches only this mask, so the switch is not touched.
        if ((dirtyFlags & 0xeL) != 0) {
                if (settingsViewModel != null) {
                    // read settingsViewModel.internetPassword
                    settingsViewModelInternetPassword = settingsViewModel.internetPassword;
                }
                updateLiveDataRegistration(1, settingsViewModelInternetPassword);


                // A null LiveData or a null value leaves the text null.
                if (settingsViewModelInternetPassword != null) {
                    // read settingsViewModel.internetPassword.getValue()
                    settingsViewModelInternetPasswordGetValue = (java.lang.String) settingsViewModelInternetPassword.getValue();
                }
        }
        // Writes reuse the read masks. The adapters skip setChecked() and setText() when the view
        // already shows the value.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.internetAllowModifySwitch, settingsViewModelInternetAllowModifyChecked);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.internetPasswordText, settingsViewModelInternetPasswordGetValue);
        }
    }
}
