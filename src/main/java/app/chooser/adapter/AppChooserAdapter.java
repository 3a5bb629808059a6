/*
 * Shows the view model's filteredApps as rows with a check box, icon and subtitle, where a row is
 * checked when appMap holds its item's title. Each row view gets its own AppChooserClickListener,
 * which toggles that title in appMap and raises filterDone. The constructor's observer on
 * filterDone then rebinds every row, so appMap is the shared state between tapping and drawing.
 */
package app.chooser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import app.data.model.ItemInfo;
import app.main.handlers.AppChooserViewModel;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.appchooser.AppChooserActivity;

public class AppChooserAdapter extends RecyclerView.Adapter {

  public AppChooserActivity activity;
  public AppChooserViewModel viewModel;
  public RecyclerView recyclerView;

  public AppChooserAdapter(final AppChooserActivity activity, final AppChooserViewModel viewModel, RecyclerView recyclerView) {
    this.activity = activity;
    this.viewModel = viewModel;
    this.recyclerView=recyclerView;

    // The activity is the lifecycle owner for this observer, and any filterDone value, true or
    // false, causes a full rebind.
    viewModel.filterDone.observe(activity, new Observer<Boolean>() {
        public void onChanged(Boolean changed) {
          // tell the adapter's observers that the whole list changed
          AppChooserAdapter.this.notifyDataSetChanged();
        }
      });
  }
  
  @Override
  public int getItemCount() {
    // The count comes from filteredApps, not appMap, so a checked app that a filter hides keeps
    // its appMap entry.
    return viewModel.filteredApps.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppChooserViewHolder viewHolder = (AppChooserViewHolder) holder;
    ItemInfo itemInfo = viewModel.filteredApps.get(position);
    // The check state is keyed by title while the label shows subtitle, so two items with the same
    // title share one check state.
    viewHolder.checkBox.setChecked(viewModel.appMap.containsKey(itemInfo.title));
    viewHolder.icon.setImageDrawable(itemInfo.icon);
    viewHolder.label.setText(itemInfo.subtitle);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(activity).inflate(R.layout.app_chooser_item, parent, false);
    view.setOnClickListener(new AppChooserClickListener(this));
    return new AppChooserViewHolder(view);
  }
  
  /**
   * The holder looks up its three views once per inflated row, so binding does not search the view
   * tree again.
   */
  public class AppChooserViewHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;
    public AppCompatImageView icon;
    public TextView label;
    public AppChooserViewHolder(View view) {
      super(view);
      this.checkBox = view.findViewById(R.id.check);
      this.icon = view.findViewById(R.id.image);
      this.label = view.findViewById(R.id.text);
    }
  }
}
