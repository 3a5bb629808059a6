/*
 * Shows whether the view model reports being online: executeBindings reads viewModel.online and
 * sets the title text, its color and the tips visibility from it. Dirty bits mark what changed
 * (0x1 online value, 0x2 viewModel, 0x4 first pass). onFieldChange and setViewModel set them and
 * lead to a rebind, and executeBindings snapshots and clears them under the same lock. The online
 * LiveData is registered as local field 0, so its changes come back through onFieldChange.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.main.handlers.MainViewModel;
import io.github.qualedor.jywjl.R;

public class ClipboardNoteBinding extends ClipboardNoteBaseBinding {

    // views for binding
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 2 (content layout, tips text, title text) are not listed here; mapBindings
        // fills them from the layout's binding tags, which is why the constructor clears those
        // three tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switcher, 3);
        sViewsWithIds.put(R.id.content_note, 4);
        sViewsWithIds.put(R.id.clipboard_content, 5);
    }

    public long dirtyFlags = -1L;

    // field id markers
    private static final int ID_0 = 0;


    public ClipboardNoteBinding(DataBindingComponent bindingComponent,
                                View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewsWithIds));
    }

    private ClipboardNoteBinding(DataBindingComponent bindingComponent,
                                 View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatEditText) bindings[5],
                (TextView) bindings[4], (ConstraintLayout) bindings[0],
                (TextView) bindings[2],
                (SwitchCompat) bindings[3],
                (TextView) bindings[1]);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.tipsText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case ID_0:
                return onChangeViewModelOnline((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelOnline(MutableLiveData<Boolean> ViewModelOnline, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        // Copying and clearing under the lock means a change that lands while the views are being
        // written sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // localize variables for thread safety
        MainViewModel viewModel = this.viewModel;
        // 0x7 is any of the three bits: a new value, a new view model or the first pass all
        // recompute every output.
        long onlineFlags = dirtyFlags & 0x7L;
        String statusText = null;
        int titleColor = 0;
        int tipsVisibility;

        if (onlineFlags != 0L) {
            LiveData online = viewModel != null ? viewModel.online : null;
            // Points slot 0 at the current LiveData; with a null viewModel null is passed and the
            // slot stops observing.
            updateLiveDataRegistration(0, online);
            // safeUnbox turns a missing view model, missing LiveData or null value into false. For
            // example, with no view model the title shows the offline string in darkGrey and the
            // tips are GONE.
            boolean isOnline = ViewDataBinding.safeUnbox(online != null ? (Boolean) online.getValue() : null);
            if (onlineFlags != 0L) {
                // These higher bits are set only in the local copy and are never written back to
                // the field.
                if (isOnline) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            Resources resources = this.titleText.getResources();
            statusText = isOnline ? String.format(resources.getString(R.string.online))
                    : String.format(resources.getString(R.string.offline));
            tipsVisibility = isOnline ? View.VISIBLE : View.GONE;
            titleColor = ViewDataBinding.getColorFromResource(this.titleText,
                    isOnline ? R.color.green : R.color.darkGrey);
        } else {
            // This 0 is never applied: the writes below use the same 0x7 mask as the branch above.
            tipsVisibility = 0;
        }

        if ((dirtyFlags & 0x7L) != 0L) {
            this.titleText.setTextColor(titleColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, statusText);
            this.tipsText.setVisibility(tipsVisibility);
        }
    }

    /**
     * Sets the viewModel variable, marks it dirty and schedules a rebind.
     */
    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
