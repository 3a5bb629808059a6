package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.main.handlers.SettingsViewModel;

/**
 * Base type for the settings screen layout. The Impl constructor passes root, tab layout, toolbar and
 * view pager in this parameter order.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);
}
