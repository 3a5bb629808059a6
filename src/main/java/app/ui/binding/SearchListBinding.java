/*
 * Base binding for the app chooser list layout: it keeps the confirm button, progress bar, list
 * and search view in final fields, and leaves setModel, which stores an AppChooserViewModel, to a
 * subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.main.handlers.AppChooserViewModel;

public abstract class SearchListBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final ProgressBar progress;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  /**
   * Null until setModel is called; read once per binding pass.
   */
  public AppChooserViewModel mModel;

  public SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ProgressBar progress, RecyclerView recyclerView, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  public abstract void setModel(AppChooserViewModel model);
}
