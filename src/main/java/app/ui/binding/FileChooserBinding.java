/*
 * Base binding for the file chooser layout: the constructor takes the inflated views and keeps
 * them in final fields, and a subclass supplies setModel, which stores the FileBrowserViewModel
 * that later binding passes read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.handlers.FileBrowserViewModel;

public abstract class FileChooserBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final ProgressBar progress;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refresh;

  public final ConstraintLayout root;

  public final SearchView search;

  public final Toolbar toolbar;

  /**
   * Set through setModel and read once per binding pass, so it stays null until a model is given.
   */
  public FileBrowserViewModel mModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observed slots onFieldChange can
   * report.
   */
  public FileChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ProgressBar progress, RecyclerView recyclerView, SwipeRefreshLayout refresh,
      ConstraintLayout root, SearchView search, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.root = root;
    this.search = search;
    this.toolbar = toolbar;
  }

  public abstract void setModel(FileBrowserViewModel model);
}
