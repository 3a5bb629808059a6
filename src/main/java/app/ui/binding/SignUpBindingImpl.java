/*
 * Binds a sign-up form two ways to a LoginViewModel. executeBindings pushes the model's
 * registerUsername, registerEmail and registerPassword LiveData into three EditTexts and switches
 * the go button and the waiting progress bar from loading. Three InverseBindingListener objects
 * copy each field's text back into the same LiveData as the user types. The four LiveData are
 * registered as local fields 0 to 3, and their changes reach onFieldChange, which sets a dirty bit
 * so the framework schedules executeBindings. The text watchers are attached once, on the first
 * pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.main.handlers.LoginViewModel;
import io.github.qualedor.jywjl.R;

/**
 * Dirty bits: 0x1 registerPassword, 0x2 loading, 0x4 registerEmail, 0x8 registerUsername, 0x10 model, 0x20
 * first pass.
 */
public class SignUpBindingImpl extends SignUpBinding {

    // Inverse Binding Event Handlers
    public InverseBindingListener passwordCallback = new InverseBindingListener() {
        // Two-way listener: copies the current text of password into model.registerPassword. With
        // no model, or a null LiveData, the edit is dropped.
        @Override
        public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // mModel is read when the text changes, so an edit goes to whichever model is set at
            // that moment.
            LoginViewModel model = SignUpBindingImpl.this.mModel;
            if (model != null) {
                MutableLiveData<String> registerPassword = model.registerPassword;
                if (registerPassword != null) {
                    // This write notifies observers right away and comes back as an onFieldChange
                    // for slot 0. The rebind that follows finds the text unchanged, so the view is
                    // not written again.
                    registerPassword.setValue(text);
                }
            }
        }
    };
    /**
     * Same pattern: the email text goes into model.registerEmail.
     */
    public InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(email);
            LoginViewModel model = SignUpBindingImpl.this.mModel;
            if (model != null) {
                MutableLiveData<String> registerEmail = model.registerEmail;
                if (registerEmail != null) {
                    registerEmail.setValue(text);
                }
            }
        }
    };
    /**
     * Same pattern: the username text goes into model.registerUsername.
     */
    public InverseBindingListener usernameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(username);
            LoginViewModel model = SignUpBindingImpl.this.mModel;
            if (model != null) {
                MutableLiveData<String> registerUsername = model.registerUsername;
                if (registerUsername != null) {
                    registerUsername.setValue(text);
                }
            }
        }
    };
    // field id markers
    private static final int ID_0 = 0;
    private static final int ID_1 = 1;
    private static final int ID_2 = 2;
    private static final int ID_3 = 3;

    public long mDirtyFlags = -1L;

    public SignUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With a null id table, every one of the six views is found through the layout's binding
        // tags at slots 0 to 5, and each has its tag cleared below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null));
    }

    private SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 LiveData slots: registerPassword, loading, registerEmail and registerUsername, in that
        // order of ids.
        super(bindingComponent, root, 4
                , (Button) bindings[4]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (ProgressBar) bindings[5]
                , (LinearLayout) bindings[0]
                , (EditText) bindings[1]
        );
        this.go.setTag(null);
        this.password.setTag(null);
        this.email.setTag(null);
        this.waiting.setTag(null);
        this.wrap.setTag(null);
        this.username.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only the first-pass bit is set. It sits in every mask, and 0x20 on its own also
            // attaches the text watchers.
            mDirtyFlags = 0x20L;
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
        switch (localFieldId) {
            case ID_0 :
                return onChangeModelPasswordError((MutableLiveData<String>) object, fieldId);
            case ID_1 :
                return onChangeModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case ID_2 :
                return onChangeModelEmailError((MutableLiveData<String>) object, fieldId);
            case ID_3 :
                return onChangeModelUsernameError((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPasswordError(MutableLiveData<String> ModelPasswordError, int fieldId) {
        // Each handler here marks only its own bit for fieldId 0 and returns false for any other
        // id.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLoading(MutableLiveData<Boolean> ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmailError(MutableLiveData<String> ModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUsernameError(MutableLiveData<String> ModelUsernameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during this pass, including the echo
        // from a text watcher, set fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        LoginViewModel model = this.mModel;
        String registerPasswordValue;
        int buttonVisibility;
        String registerEmailValue;
        String registerUsernameValue;
        int progressBarVisibility;

        // 0x3f covers all six bits. Each sub-mask is one value's bit plus 0x10 and 0x20, so a new
        // model or the first pass re-reads everything. For example, 0x31 = registerPassword 0x1 |
        // model 0x10 | first pass 0x20.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData registerPassword = model != null ? model.registerPassword : null;
                // Points slot 0 at the current model's LiveData; a null model passes null and the
                // slot stops observing.
                updateLiveDataRegistration(0, registerPassword);
                registerPasswordValue = registerPassword != null ? (String) registerPassword.getValue() : null;
            } else {
                registerPasswordValue = null;
            }
            long loadingFlags = dirtyFlags & 0x32L;
            if (loadingFlags != 0L) {
                LiveData loading = model != null ? model.loading : null;
                updateLiveDataRegistration(1, loading);
                // A missing model, LiveData or value unboxes to false.
                boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
                if (loadingFlags != 0L) {
                    // 0x40 to 0x200 are set only in this local copy and are not read by any mask
                    // below.
                    if (isLoading) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }
                // Exactly one of the two is visible: loading shows waiting and hides go, while not
                // loading, including when there is no model, does the reverse.
                progressBarVisibility = isLoading ? View.VISIBLE : View.GONE;
                buttonVisibility = isLoading ? View.GONE : View.VISIBLE;
            } else {
                buttonVisibility = 0;
                progressBarVisibility = 0;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData registerEmail = model != null ? model.registerEmail : null;
                updateLiveDataRegistration(2, registerEmail);
                registerEmailValue = registerEmail != null ? (String) registerEmail.getValue() : null;
            } else {
                registerEmailValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData registerUsername = model != null ? model.registerUsername : null;
                updateLiveDataRegistration(3, registerUsername);
                registerUsernameValue = registerUsername != null ? (String) registerUsername.getValue() : null;
            } else {
                registerUsernameValue = null;
            }
        } else {
            registerUsernameValue = null;
            registerPasswordValue = null;
            registerEmailValue = null;
            buttonVisibility = 0;
            progressBarVisibility = 0;
        }

        // The writes use the same masks as the reads above, so the zero defaults of skipped
        // branches never reach a view.
        if ((dirtyFlags & 0x32L) != 0L) {
            this.go.setVisibility(buttonVisibility);
            this.waiting.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // TextViewBindingAdapter.setText returns without touching the view when the text
            // already matches, which keeps the cursor in place while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, registerPasswordValue);
        }
        // Only the first pass installs the watchers, and later passes leave them in place. On that
        // pass the password text is set before its watcher exists, while email and username are
        // set after theirs, so a model value that differs from their current text is written back
        // through their callbacks.
        if ((dirtyFlags & 0x20L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, null, null, null, passwordCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, null, null, null, emailCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, null, null, null, usernameCallback);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, registerEmailValue);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, registerUsernameValue);
        }
    }

    /**
     * Sets the model variable, marks it dirty and schedules a rebind.
     */
    @Override
    public void setModel(LoginViewModel model) {
        this.mModel = model;
        synchronized(this) {
            // 0x10 is in every sub-mask, so a new model re-reads all four values and moves every
            // registration to that model's LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
