/*
 * Drives a page with a toolbar, tabs, a loading frame and two alternative content areas from four
 * LiveData values of the view model: username, loading, notice and ready. Each LiveData is
 * registered as a local field (ids 0 to 3). A change reaches onFieldChange, which sets that
 * value's dirty bit, and the framework then schedules executeBindings. executeBindings snapshots
 * the bits, re-reads only what the bits require and writes each view only when one of its inputs
 * changed. setViewModel sets 0x10, which is in every mask, so a new view model refreshes every
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.main.handlers.MainViewModel;
import io.github.qualedor.jywjl.R;

/**
 * Dirty bits: 0x1 username, 0x2 loading, 0x4 notice, 0x8 ready, 0x10 viewModel, 0x20 first
 * pass. Higher bits exist only in the local copy during executeBindings.
 */
public class HomeBinding extends ToolbarTabsBinding {

    // views for binding
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 5 (root frame, content layout, toolbar, refresh layout, title text, loading
        // frame) come from binding tags, which is why the constructor clears the tag on exactly
        // those six views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        sViewsWithIds.put(R.id.expire_username_text, 8);
        sViewsWithIds.put(R.id.expire_tips, 9);
        sViewsWithIds.put(R.id.expire_topup, 10);
        sViewsWithIds.put(R.id.loading_page_progress, 11);
    }

    // field id markers
    private static final int ID_0 = 0;
    private static final int ID_1 = 1;
    private static final int ID_2 = 2;
    private static final int ID_3 = 3;


    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 tells ViewDataBinding to track four LiveData slots, matching ID_0 to ID_3.
        super(bindingComponent, root, 4
                , (SwipeRefreshLayout) bindings[3]
                , (TextView) bindings[9]
                , (Button) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (FrameLayout) bindings[5]
                , (ProgressBar) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (FrameLayout) bindings[0]
                , (TabLayout) bindings[6]
                , (Toolbar) bindings[2]
                , (ViewPager) bindings[7]
        );
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        this.loadingFrame.setTag(null);
        this.contentLayout.setTag(null);
        this.rootFrame.setTag(null);
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only the first-pass bit is set, but it is part of every mask in executeBindings, so
            // the first pass reads and writes everything.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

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
        switch (localFieldId) {
            case ID_0 :
                return onChangeViewModelUsername((MutableLiveData<String>) object, fieldId);
            case ID_1 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case ID_2 :
                return onChangeViewModelNotice((MutableLiveData<String>) object, fieldId);
            case ID_3 :
                return onChangeViewModelReady((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(MutableLiveData<String> ViewModelUsername, int fieldId) {
        // Each handler here marks only its own bit and only for fieldId 0; other ids return false,
        // so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotice(MutableLiveData<String> ViewModelNotice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReady(MutableLiveData<Boolean> ViewModelReady, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        MainViewModel viewModel = this.viewModel;
        String usernameValue;
        boolean notLoading;
        int loadingFrameVisibility;
        String noticeValue;

        // 0x3f covers the six stored bits. Each sub-mask pairs a value's bit with 0x10 and 0x20:
        // 0x31 is username and 0x34 is notice. 0x3a is loading and also includes ready 0x8,
        // because the visibility of the two layouts depends on both values.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData username = viewModel != null ? viewModel.username : null;
                // Passing null when there is no view model unregisters slot 0, so a later username
                // LiveData is observed afresh.
                updateLiveDataRegistration(0, username);
                usernameValue = username != null ? (String) username.getValue() : null;
            } else {
                usernameValue = null;
            }
            if ((dirtyFlags & 0x3aL) != 0L) {
                LiveData loading = viewModel != null ? viewModel.loading : null;
                updateLiveDataRegistration(1, loading);
                boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= isLoading ? 0x200L : 0x100L;
                }
                notLoading = !isLoading;
                // 0x80 and 0x8000 mark a pass where the page is not loading, and they are what
                // lets the ready block below run; 0x40 and 0x4000 mark the loading case.
                if ((dirtyFlags & 0x3aL) != 0L) {
                    if (notLoading) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                // Example: loading false with bit 0x2 set gives GONE, and loading true gives
                // VISIBLE. When only ready changed (0x8), 0x32 is clear and the value is VISIBLE,
                // but the loadingFrame write below also needs 0x32, so it is not applied.
                loadingFrameVisibility = (dirtyFlags & 0x32L) != 0L && !isLoading ? View.GONE : View.VISIBLE;
            } else {
                loadingFrameVisibility = 0;
                notLoading = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData notice = viewModel != null ? viewModel.notice : null;
                updateLiveDataRegistration(2, notice);
                noticeValue = notice != null ? (String) notice.getValue() : null;
            } else {
                noticeValue = null;
            }
        } else {
            usernameValue = null;
            noticeValue = null;
            loadingFrameVisibility = 0;
            notLoading = false;
        }

        // the ready state is only read when the page is not loading
        boolean isReady;
        boolean notReady;
        // Without 0x80 or 0x8000, ready is neither read nor re-registered, so its earlier
        // registration stays as it was.
        if ((dirtyFlags & 0x8080L) != 0L) {
            LiveData ready = viewModel != null ? viewModel.ready : null;
            updateLiveDataRegistration(3, ready);
            isReady = ViewDataBinding.safeUnbox(ready != null ? (Boolean) ready.getValue() : null);
            if ((dirtyFlags & 0x80L) != 0L) {
                notReady = !isReady;
            } else {
                notReady = false;
            }
        } else {
            isReady = false;
            notReady = false;
        }

        long loadingFlags = dirtyFlags & 0x3aL;
        int contentLayoutVisibility;
        int refreshLayoutVisibility;
        // Loading wins: while loading, notReady and isReady are both forced false, so both layouts
        // hide. Example: loading false and ready true give refreshLayout VISIBLE and contentLayout
        // GONE; loading false and ready false swap them.
        if (loadingFlags != 0L) {
            if (!notLoading) {
                notReady = false;
            }
            if (!notLoading) {
                isReady = false;
            }
            if (loadingFlags != 0L) {
                // 0x400 to 0x2000 are further bits that live only in this local copy.
                dirtyFlags |= notReady ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x3aL) != 0L) {
                dirtyFlags |= isReady ? 0x2000L : 0x1000L;
            }
            contentLayoutVisibility = notReady ? View.VISIBLE : View.GONE;
            refreshLayoutVisibility = isReady ? View.VISIBLE : View.GONE;
        } else {
            contentLayoutVisibility = 0;
            refreshLayoutVisibility = 0;
        }

        // Each write is guarded by the same mask that computed its value, so defaults from the
        // else branches above never reach a view.
        if ((dirtyFlags & 0x3aL) != 0L) {
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // The username fills both the title text and the toolbar title, and a null value is
            // passed through to both.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, usernameValue);
            this.toolbar.setTitle(usernameValue);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            this.loadingFrame.setVisibility(loadingFrameVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.toolbar.setSubtitle(noticeValue);
        }
    }

    /**
     * Sets the viewModel variable, marks it dirty and schedules a rebind.
     */
    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
