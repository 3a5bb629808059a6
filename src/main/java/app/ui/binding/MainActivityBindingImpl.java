package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.SettingsViewModel;

import io.github.qualedor.jywjl.R;

/**
 * Nothing is observed here: the local field count is 0, and i() always returns false.
 */
public class MainActivityBindingImpl extends MainActivityBinding {
    /**
     * Slots 1 to 3 come from these ids, and slot 0 is the root, giving the 4 slots passed to h().
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.toolbar, 1);
        sViewIds.put(R.id.tab_layout, 2);
        sViewIds.put(R.id.view_pager, 3);
    }

    public MainActivityBindingImpl(b.k.d_2 _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.h(_bindingComponent, _root, 4, sViewIds));
    }
    private MainActivityBindingImpl(b.k.d_2 _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0]
            , (com.google.android.material.tabs.TabLayout) _bindings[2]
            , (androidx.appcompat.widget.Toolbar) _bindings[1]
            , (androidx.viewpager.widget.ViewPager) _bindings[3]
            );
        this.rootLayout.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only bit 1 is set, so e() reports pending work until the first b() call.
            mDirtyFlags = 2L;
        }
        l();
    }

    @Override
    public boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean i(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
    }

    @Override
    public void b() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
