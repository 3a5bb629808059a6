/*
 * Binds a layout holding only a swipe refresh layout and a recycler view. mapBindings places the
 * recycler view by id at slot 1 and the refresh layout at slot 0, which is not in the id table.
 * Nothing is observed or bound, so the only dirty bit is 0x2 from the constructor, and
 * executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.handlers.MainViewModel;
import io.github.qualedor.jywjl.R;

public class RecyclerFragmentBinding extends RecyclerRefreshBinding {

    // views for binding
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public RecyclerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 2 slots, one for each bound view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sViewsWithIds));
    }

    private RecyclerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 LiveData slots means nothing is registered, which is why onFieldChange below can
        // simply return false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (SwipeRefreshLayout) bindings[0]
        );
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Set to -1 after super returns, then overwritten with 0x2 by the constructor body.
     */
    public long mDirtyFlags = -1L;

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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
    }
}
