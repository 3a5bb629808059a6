/*
 * Holds the views of a toolbar-and-tabs layout as final fields set once in the constructor, plus a
 * public viewModel field that HomeBinding sets in setViewModel and reads in executeBindings.
 * HomeBinding casts slots of its mapBindings array into the constructor arguments in the order
 * declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.main.handlers.MainViewModel;

public abstract class ToolbarTabsBinding extends ViewDataBinding {

    /**
     * Not set by the constructor, so it stays null until setViewModel runs. HomeBinding treats
     * null as no values: an empty title, not loading and not ready.
     */
    public MainViewModel viewModel;
    public final SwipeRefreshLayout refreshLayout;
    public final Button actionButton;
    public final TextView titleText;
    public final FrameLayout loadingFrame;
    public final ConstraintLayout contentLayout;
    public final FrameLayout rootFrame;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * localFieldCount is forwarded to ViewDataBinding; HomeBinding passes 4.
     */
    public ToolbarTabsBinding(Object bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout refreshLayout
            , TextView expireTips
            , Button actionButton
            , TextView titleText
            , TextView expireUsernameText
            , FrameLayout loadingFrame
            , ProgressBar loadingProgress
            , ConstraintLayout contentLayout
            , FrameLayout rootFrame
            , TabLayout tabLayout
            , Toolbar toolbar
            , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.loadingFrame = loadingFrame;
        this.contentLayout = contentLayout;
        this.rootFrame = rootFrame;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(MainViewModel viewModel);
}
