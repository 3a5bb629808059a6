package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.SettingsViewModel;

import io.github.qualedor.jywjl.R;

/**
 * Nothing is observed here: the local field count is 0, and onFieldChange() always returns false.
 */
public class SettingsBindingImpl extends SettingsBinding {
    /**
     * Slots 1 to 3 come from these ids, and slot 0 is the root, giving the 4 slots passed to mapBindings().
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.toolbar, 1);
        sViewIds.put(R.id.tab_layout, 2);
        sViewIds.put(R.id.view_pager, 3);
    }

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sViewIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0]
            , (com.google.android.material.tabs.TabLayout) _bindings[2]
            , (androidx.appcompat.widget.Toolbar) _bindings[1]
            , (androidx.viewpager.widget.ViewPager) _bindings[3]
            );
        this.rootLayout.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only bit 1 is set, so hasPendingBindings() reports pending work until the first executeBindings() call.
            mDirtyFlags = 2L;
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
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
