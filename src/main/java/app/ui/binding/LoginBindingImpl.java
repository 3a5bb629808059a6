/*
 * Binds the login form to a LoginViewModel in both directions. From model to view, changes to the
 * observed password, requestSent and username LiveData, or a new model, set bits in mDirtyFlags,
 * and executeBindings copies the affected values into the fields and switches the button and
 * spinner. From view to model, two InverseBindingListeners, attached once on the first full pass,
 * write each edit back into the matching LiveData, which in turn marks that field dirty again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.github.qualedor.jywjl.R;

public class LoginBindingImpl extends LoginBinding {

    /**
     * forget is the only view found by id, at slot 5; it has no binding expression and keeps its
     * tag.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.forget, 5);
    }
    // writes the text typed into password back into model.password
    public androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(LoginBindingImpl.this.password);
            // mModel is read when the text changes, so a model set later still receives edits
            // without re-attaching the watcher.
            app.main.handlers.LoginViewModel model = LoginBindingImpl.this.mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelPassword = model.password;
                if (modelPassword != null) {
                    // setValue triggers onChangeModelPassword and a new pass; setText then finds
                    // the text unchanged and returns, so the edit does not loop.
                    modelPassword.setValue(callbackArg0);
                }
            }
        }
    };
    // writes the text typed into username back into model.username
    public androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // As with password, the write is skipped when the model or model.username is null.
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(LoginBindingImpl.this.username);
            app.main.handlers.LoginViewModel model = LoginBindingImpl.this.mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelUsername = model.username;
                if (modelUsername != null) {
                    modelUsername.setValue(callbackArg0);
                }
            }
        }
    };
    // bit 0: model.password, bit 1: model.requestSent, bit 2: model.username, bit 3: model, bit 4: rebind everything
    public long mDirtyFlags = -1;

    public LoginBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        // Six slots: 0 wrap, 1 username, 2 password, 3 go, 4 waiting, and 5 forget, which is found
        // by id.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sViewsWithIds));
    }

    private LoginBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 3
                , (android.widget.Button) _bindings[3]
                , (android.widget.TextView) _bindings[5]
                , (android.widget.EditText) _bindings[2]
                , (android.widget.ProgressBar) _bindings[4]
                , (android.widget.LinearLayout) _bindings[0]
                , (android.widget.EditText) _bindings[1]
        );
        // Tagged views get their tags cleared after mapping; forget is left as it was found.
        this.go.setTag(null);
        this.password.setTag(null);
        this.waiting.setTag(null);
        this.wrap.setTag(null);
        this.username.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x10 is the full-rebind bit, part of every mask, and the only bit that attaches
                // the text listeners.
                mDirtyFlags = 0x10L;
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
    public void setModel(app.main.handlers.LoginViewModel Model) {
        // Stored before 0x8 is set, so the queued pass reads this model; 0x8 lies in the 0x19,
        // 0x1a and 0x1c masks, so all three values are reloaded.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 password, 1 requestSent, 2
        // username; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelRequestSent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPassword, int fieldId) {
        // Only a change of the LiveData value itself (fieldId 0) marks the bit and asks for a
        // pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRequestSent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelRequestSent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPassword = null;
        java.lang.String modelUsernameGetValue = null;
        int modelRequestSentInt0Int8 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelRequestSent = null;
        int modelRequestSentInt8Int8 = 0;
        java.lang.String modelPasswordGetValue = null;
        app.main.handlers.LoginViewModel model = mModel;
        java.lang.Boolean modelRequestSentGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelUsername = null;
        boolean modelRequestSentBoolean = false;

        // The bits are taken and cleared in one locked step, so a change that arrives mid-pass
        // sets them again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1f is every input bit, bits 0 to 4.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Reloads password for its own change, a new model or a full rebind.
            if ((dirtyFlags & 0x19L) != 0) {



                    if (model != null) {
                        // read model.password
                        modelPassword = model.password;
                    }
                    // Slot 0 is moved to this model's password, or cleared when there is none.
                    updateLiveDataRegistration(0, modelPassword);


                    if (modelPassword != null) {
                        // read model.password.getValue()
                        modelPasswordGetValue = modelPassword.getValue();
                    }
            }
            // Reloads requestSent for its own change, a new model or a full rebind (0x1a).
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (model != null) {
                        // read model.requestSent
                        modelRequestSent = model.requestSent;
                    }
                    updateLiveDataRegistration(1, modelRequestSent);


                    // A null model, LiveData or value counts as false after safeUnbox, so the form
                    // starts with go shown and the spinner hidden.
                    if (modelRequestSent != null) {
                        // read model.requestSent.getValue()
                        modelRequestSentGetValue = modelRequestSent.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.requestSent.getValue())
                    modelRequestSentBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelRequestSentGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(modelRequestSentBoolean) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(model.requestSent.getValue()) ? View.VISIBLE : View.GONE
                    modelRequestSentInt0Int8 = ((!modelRequestSentBoolean) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.requestSent.getValue()) ? View.VISIBLE : View.GONE
                    modelRequestSentInt8Int8 = ((modelRequestSentBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            // Reloads username for its own change, a new model or a full rebind (0x1c).
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (model != null) {
                        // read model.username
                        modelUsername = model.username;
                    }
                    updateLiveDataRegistration(2, modelUsername);


                    if (modelUsername != null) {
                        // read model.username.getValue()
                        modelUsernameGetValue = modelUsername.getValue();
                    }
            }
        }
        // Example: requestSent true gives go GONE and waiting VISIBLE, and false or null gives the
        // reverse; the same mask that computes these values applies them, so unset defaults are
        // never written.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.go.setVisibility(modelRequestSentInt0Int8);
            this.waiting.setVisibility(modelRequestSentInt8Int8);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // password takes model.password's value, the same field its callback writes back to.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, modelPasswordGetValue);
        }
        // The listeners go on once, in the full-rebind pass; they read mModel when the text
        // changes, so a later setModel needs no new listener.
        if ((dirtyFlags & 0x10L) != 0) {

            // Only the after-change callback is supplied; the null before and on callbacks add no
            // extra hooks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, null, null, null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, null, null, null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // username takes model.username's value, or null when there is no model or no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, modelUsernameGetValue);
        }
    }
}
