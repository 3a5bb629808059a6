/*
 * Lists the view model's fileItems as rows with name, size text and a type-based icon, plus, in
 * multi-select mode, a check box showing whether containers holds the item's path. Each row view
 * gets a FileChooserClickListener, which either enters a folder and reloads or toggles the file in
 * containers. The constructor's observer on loadFinished rebinds every row afterwards, so
 * fileItems, containers and loadFinished form the state shared with the listener.
 */
package app.filechooser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import app.util.CoreUtil;

import app.main.handlers.FileBrowserViewModel;

import gopher.FileItemContainer;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;

/**
 * 文件选择适配器
 */
public class FileChooserAdapter extends RecyclerView.Adapter {

  public FileBrowserViewModel viewModel;
  public FileChooserActivity activity;
  public RecyclerView recyclerView;
  

  public FileChooserAdapter(final FileChooserActivity activity, final FileBrowserViewModel viewModel, RecyclerView recyclerView) {
    this.viewModel = viewModel;
    this.activity = activity;
    this.recyclerView=recyclerView;
    
    // Any loadFinished value rebinds all rows; the click listener posts to it after each
    // multi-select toggle.
    viewModel.loadFinished.observe(activity, new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean changed) {
          // tell the adapter's observers that the whole list changed
          FileChooserAdapter.this.notifyDataSetChanged();
        }
      });
  }

  @Override
  public int getItemCount() {
    // The count is read from fileItems on each layout pass; the click listener bounds-checks
    // against this same list.
    return viewModel.fileItems.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FileChooserViewHolder viewHolder=(FileChooserViewHolder) holder;
    FileItemContainer container = viewModel.fileItems.get(position);
    // The more button is hidden on every bind, so rows here never show it.
    viewHolder.moreButton.setVisibility(View.GONE);
    // Every branch sets visibility because holders are recycled; a branch that skipped it would
    // keep the previous row's state. Check boxes appear only in multi-select. Folders get
    // INVISIBLE rather than GONE, so the box still takes its space.
    if (!viewModel.isMultiSelect()) {
      viewHolder.checkBox.setVisibility(View.GONE);
    } else {
      if (container.getType().equals("dir")) {
        viewHolder.checkBox.setVisibility(View.INVISIBLE);
      } else {
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // Selection is keyed by full path, so files with the same name in different folders are
        // selected separately.
        viewHolder.checkBox.setChecked(viewModel.containers.containsKey(container.getPath()));
      }
    }
    viewHolder.title.setText(container.getName());
    viewHolder.subtitle.setText(container.getSize());
    CoreUtil.setFileIcon(viewHolder.icon, container.getPath(), container.getType());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View viewItem=LayoutInflater.from(activity).inflate(R.layout.file_item, parent, false);
    viewItem.setOnClickListener(new FileChooserClickListener(this));
    return new FileChooserViewHolder(viewItem);
  }

  /**
   * Being static, the holder keeps no adapter reference; it looks up its five views once per
   * inflated row.
   */
  public static class FileChooserViewHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;
    public AppCompatImageView icon;
    public TextView title,subtitle;
    public AppCompatImageView moreButton;
    
    public FileChooserViewHolder(View itemView) {
      super(itemView);
      checkBox=itemView.findViewById(R.id.check);
      icon=itemView.findViewById(R.id.image);
      title=itemView.findViewById(R.id.title);
      subtitle=itemView.findViewById(R.id.subtitle);
      moreButton=itemView.findViewById(R.id.more);
    }
    
  }
}
