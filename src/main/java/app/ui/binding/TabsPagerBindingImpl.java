/*
 * Binding for the tabbed pager layout that binds no data: it finds the root, toolbar, tab layout
 * and view pager, registers itself on the root view, and its update pass only clears the pending
 * bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import io.github.qualedor.jywjl.R;

public class TabsPagerBindingImpl extends TabsPagerBinding {

    /**
     * The toolbar, tab layout and view pager are found by id into slots 1, 2 and 3; slot 0 is the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public long mDirtyFlags = -1;
    public final ConstraintLayout mboundView0;

    public TabsPagerBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sViewsWithIds));
    }

    private TabsPagerBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Local field count 0 means no observed slots, which matches the onFieldChange below that
        // handles none.
        super(_bindingComponent, _root, 0
                , (com.google.android.material.tabs.TabLayout) _bindings[2]
                , (androidx.appcompat.widget.Toolbar) _bindings[1]
                , (androidx.viewpager.widget.ViewPager) _bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
        this.mboundView0.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x2 keeps hasPendingBindings true until the first pass clears it.
                mDirtyFlags = 0x2L;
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

    /**
     * Nothing in the layout reads a model, so none is stored and no pass is queued.
     */
    @Override
    public void setModel(app.main.handlers.LoginViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound in this layout; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
