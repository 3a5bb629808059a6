/*
 * Shows either a loading spinner or the chooser's content, driven by AppChooserViewModel.loading.
 * setModel and changes to the observed loading LiveData set bits in mDirtyFlags and queue a
 * rebind. executeBindings takes and clears the bits, re-registers the loading observer on the
 * current model, and sets four visibilities from one boolean.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import io.github.qualedor.jywjl.R;

public class SearchListBindingImpl extends SearchListBinding {

    // bit 0: model.loading, bit 1: model, bit 2: rebind everything
    public long mDirtyFlags = -1;
    /**
     * The root layout is bound but not exposed on the base class, so its tag is cleared here.
     */
    public final ConstraintLayout mboundView0;

    public SearchListBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        // A null id map means every view this binding holds is found by its layout tag, across
        // five slots.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, null));
    }

    private SearchListBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Local field count 1: only model.loading is observed. Slots follow the layout: 0 root, 1
        // progress, 2 search view, 3 list, 4 confirm button.
        super(_bindingComponent, _root, 1
                , (android.widget.Button) _bindings[4]
                , (android.widget.ProgressBar) _bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) _bindings[3]
                , (androidx.appcompat.widget.SearchView) _bindings[2]
        );
        this.confirmButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.recyclerView.setTag(null);
        this.searchView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x4 forces the first pass; since the mask is 0x7, every flag leads to the same
                // full update.
                mDirtyFlags = 0x4L;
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
    public void setModel(app.main.handlers.AppChooserViewModel Model) {
        // The model is stored before bit 0x2 is set, so the queued pass reads it.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; a true return from the loading handler makes ViewDataBinding queue a
        // pass.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLoading, int fieldId) {
        // fieldId 0 is a change of the LiveData's value; other ids leave the bits unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelLoading = null;
        int modelLoadingInt0Int8Int8 = 0;
        boolean modelLoadingBoolean = false;
        java.lang.Boolean modelLoadingGetValue = null;
        int modelLoadingBooleanInt0Int8 = 0;
        app.main.handlers.AppChooserViewModel model = mModel;

        // Taking and clearing the bits in one locked step means a change during the pass sets them
        // again and is applied next time.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three input bits share mask 0x7, so any of them reloads loading and rewrites all
        // four views.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.loading
                    modelLoading = model.loading;
                }
                // Slot 0 follows the current model's loading, so a replaced model's LiveData no
                // longer reaches onFieldChange.
                updateLiveDataRegistration(0, modelLoading);


                // A null model, null LiveData or null value all give false after safeUnbox.
                if (modelLoading != null) {
                    // read model.loading.getValue()
                    modelLoadingGetValue = modelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue())
                modelLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelLoadingGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelLoadingBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue()) ? View.GONE : View.VISIBLE
                modelLoadingInt0Int8Int8 = ((modelLoadingBoolean) ? (View.GONE) : (View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue()) ? View.VISIBLE : View.GONE
                modelLoadingBooleanInt0Int8 = ((modelLoadingBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: loading true shows progress and hides the confirm button, list and search view;
        // false or null does the reverse.
        if ((dirtyFlags & 0x7L) != 0) {

            this.confirmButton.setVisibility(modelLoadingInt0Int8Int8);
            this.progress.setVisibility(modelLoadingBooleanInt0Int8);
            this.recyclerView.setVisibility(modelLoadingInt0Int8Int8);
            this.searchView.setVisibility(modelLoadingInt0Int8Int8);
        }
    }
}
