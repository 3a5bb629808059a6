/*
 * Keeps the file chooser views in step with a FileBrowserViewModel. Changes arrive through
 * setModel, or through onFieldChange when an observed LiveData (loading, currentPath or
 * folderMode) fires; each of these only sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads just the model values
 * the bits call for, and re-registers their observers. It then writes only the affected views:
 * progress and list visibility from loading, the toolbar subtitle from currentPath, and the
 * confirm button from isMultiSelect and folderMode.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.github.qualedor.jywjl.R;

public class FileChooserBindingImpl extends FileChooserBinding {

    /**
     * Views that carry an id but no binding expression, mapped to their slot in the bindings
     * array: search to 5 and refresh to 6.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search, 5);
        sViewsWithIds.put(R.id.refresh, 6);
    }

    // bit 0: model.loading, bit 1: model.currentPath, bit 2: model, bit 3: rebind everything,
    // bit 12: model.folderMode
    public long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated tree and fills a 7-slot array, finding tagged views by tag
     * and finding search and refresh by id.
     */
    public FileChooserBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, sViewsWithIds));
    }

    private FileChooserBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Three observed slots: 0 is model.loading, 1 is model.currentPath and 2 is
        // model.folderMode.
        super(_bindingComponent, _root, 3
                , (android.widget.Button) _bindings[4]
                , (android.widget.ProgressBar) _bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) _bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) _bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0]
                , (androidx.appcompat.widget.SearchView) _bindings[5]
                , (androidx.appcompat.widget.Toolbar) _bindings[1]
        );
        // Bound views have their layout tags cleared once mapped; search and refresh were found by
        // id, so their tags are left alone.
        this.confirmButton.setTag(null);
        this.progress.setTag(null);
        this.recyclerView.setTag(null);
        this.root.setTag(null);
        this.toolbar.setTag(null);
        // Lets the binding be looked up from its root view later.
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x8 is rebind-everything. It matches the 0x100c, 0xd and 0xe masks, so the first
                // pass sets every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is waiting, which includes the time from construction until
        // the first pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(app.main.handlers.FileBrowserViewModel Model) {
        // The field is set before the dirty bit, so the pass queued below reads the new model.
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is part of every mask below, so a new model refreshes the confirm button,
            // progress, list and subtitle.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return makes ViewDataBinding schedule a pass; an unknown slot returns false and
        // changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelCurrentPath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelFolderMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLoading, int fieldId) {
        // fieldId 0 means the LiveData's value itself changed; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentPath(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCurrentPath, int fieldId) {
        // Same rule as loading: only a change of the whole value sets the currentPath bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelFolderMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelFolderMode, int fieldId) {
        // A folderMode change sets bit 12, which the 0x100c mask routes to the multi-select,
        // folderMode and confirm button steps.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelLoading = null;
        boolean modelLoadingBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelCurrentPath = null;
        int modelLoadingInt0Int8Int8 = 0;
        java.lang.Boolean modelLoadingGetValue = null;
        int modelLoadingBooleanInt0Int8 = 0;
        app.main.handlers.FileBrowserViewModel model = mModel;
        boolean modelMultiSelect = false;
        boolean showClear = true;
        int showClearInt0Int8 = 0;
        java.lang.Boolean modelFolderModeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelFolderMode = null;
        java.lang.String modelCurrentPathGetValue = null;
        boolean modelFolderModeBoolean = false;

        // Taking and clearing the bits in one locked step means a change that lands during this
        // pass sets fresh bits and earns another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x100f covers all five input bits, so a pass with none of them set writes no view.
        if ((dirtyFlags & 0x100fL) != 0) {
            // 0x100c means folderMode or the model changed, or a full rebind is due.
            // isMultiSelect() is not observed, so it is re-read only in these cases.
            if ((dirtyFlags & 0x100cL) != 0) {

                // With no model, modelMultiSelect stays false, so the folderMode path is taken; it
                // finds no LiveData there and leaves the confirm button hidden.
                if (model != null) {
                    // read model.isMultiSelect()
                    modelMultiSelect = model.isMultiSelect();
                }
                if((dirtyFlags & 0x100cL) != 0) {
                    if(modelMultiSelect) {
                            // 0x400 (not multi-select) is the bit that gates the folderMode
                            // read further down. 0x800 is only a branch record.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // Runs for a loading change, a new model or a full rebind (bits 0, 2 and 3).
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.loading
                    modelLoading = model.loading;
                }
                // Re-points slot 0 at the current model's loading, even when that is null, so a
                // replaced model's LiveData no longer drives this binding.
                updateLiveDataRegistration(0, modelLoading);


                // A null LiveData or a null value leaves the Boolean null, which safeUnbox turns
                // into false, so an unset loading shows the list and hides the spinner.
                if (modelLoading != null) {
                    // read model.loading.getValue()
                    modelLoadingGetValue = modelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue())
                modelLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelLoadingGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(modelLoadingBoolean) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue()) ? View.GONE : View.VISIBLE
                modelLoadingInt0Int8Int8 = ((modelLoadingBoolean) ? (View.GONE) : (View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.loading.getValue()) ? View.VISIBLE : View.GONE
                modelLoadingBooleanInt0Int8 = ((modelLoadingBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            // Runs for a currentPath change, a new model or a full rebind (bits 1, 2 and 3).
            if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    // read model.currentPath
                    modelCurrentPath = model.currentPath;
                }
                // Slot 1 now follows this model's currentPath; the value read below may be null
                // and is passed on as it is.
                updateLiveDataRegistration(1, modelCurrentPath);


                if (modelCurrentPath != null) {
                    // read model.currentPath.getValue()
                    modelCurrentPathGetValue = modelCurrentPath.getValue();
                }
            }
        }
        // model.folderMode is only read when model.isMultiSelect() is false
        if ((dirtyFlags & 0x400L) != 0) {
                // folderMode is observed in slot 2 from here on, so a change to it alone starts a
                // pass. A null value leaves the flag false.
                if (model != null) {
                    // read model.folderMode
                    modelFolderMode = model.folderMode;
                }
                updateLiveDataRegistration(2, modelFolderMode);
                if (modelFolderMode != null) {
                    // read model.folderMode.getValue()
                    modelFolderModeGetValue = modelFolderMode.getValue();
                }
                if (modelFolderModeGetValue != null) {
                    modelFolderModeBoolean = modelFolderModeGetValue;
                }
        }
        // Example: isMultiSelect true gives showClear true and a visible confirm button whatever
        // folderMode holds; false with folderMode true also shows the button, and false with
        // folderMode false or null hides it.
        if ((dirtyFlags & 0x100cL) != 0) {

                // read model.isMultiSelect() ? true : model.folderMode.getValue()
                showClear = ((modelMultiSelect) ? (true) : (modelFolderModeBoolean));
            if((dirtyFlags & 0x100cL) != 0) {
                if(showClear) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                showClearInt0Int8 = ((showClear) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x100cL) != 0) {

            // Written only when folderMode, the model or everything is dirty, so a loading change
            // alone leaves the button as it was.
            this.confirmButton.setVisibility(showClearInt0Int8);
        }
        // Example: when only loading is dirty (0x1), the multi-select, currentPath and folderMode
        // reads are skipped; loading true then gives progress VISIBLE and the list GONE, and false
        // or null gives the reverse.
        if ((dirtyFlags & 0xdL) != 0) {

            this.progress.setVisibility(modelLoadingBooleanInt0Int8);
            this.recyclerView.setVisibility(modelLoadingInt0Int8Int8);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Trace: a new currentPath value marks 0x2, which passes only the 0x100f and 0xe
            // masks, so the subtitle is the one view rewritten.
            this.toolbar.setSubtitle(app.main.handlers.FileBrowserViewModel.toDisplayPath(modelCurrentPathGetValue));
        }
    }
}
