/*
 * Binds the card list layout. A static table maps twelve view ids to slots in the array that
 * ViewDataBinding.mapBindings fills, and the private constructor casts each slot into the base
 * class fields. No LiveData is observed and no values are bound, so the dirty flags only carry the
 * initial pass: the constructor sets 0x2, requestRebind schedules executeBindings, and
 * executeBindings just clears the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.main.handlers.MainViewModel;
import io.github.qualedor.jywjl.R;

public class CardListFragmentBinding extends CardListBaseBinding {

    //  views for binding
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is not in this table; mapBindings fills it from the layout's binding tag, and it
        // reaches the base class as holderLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint_layout, 1);
        sViewsWithIds.put(R.id.address_more, 2);
        sViewsWithIds.put(R.id.address, 3);
        sViewsWithIds.put(R.id.my_qr_code, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.cancel_all, 6);
        sViewsWithIds.put(R.id.refresh, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.fab, 9);
        sViewsWithIds.put(R.id.card, 10);
        sViewsWithIds.put(R.id.card_image, 11);
        sViewsWithIds.put(R.id.card_text, 12);
    }

    public CardListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the array size: slots 0 through 12, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sViewsWithIds));
    }

    private CardListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatSpinner) bindings[3],
                (AppCompatImageButton) bindings[2],
                (TextView) bindings[6], (CardView) bindings[10],
                (AppCompatImageView) bindings[11],
                (TextView) bindings[12],
                (ConstraintLayout) bindings[1],
                (FloatingActionButton) bindings[9],
                (AppCompatImageView) bindings[4],
                (RecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[7],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[5]);
        // Clears the tag that data binding left on the view held in constraintLayout (slot 0) now
        // that it has been found.
        this.constraintLayout.setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets the view be mapped back to
        // this binding later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    /**
     * The -1 initializer runs right after the super constructor returns and before the constructor
     * body, which then replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
    }
}
