package app.filechooser.adapter;

import android.view.View;

import app.util.CoreUtil;

import gopher.FileItemContainer;

public class FileChooserClickListener implements View.OnClickListener {
  
  public final FileChooserAdapter adapter;
  
  public FileChooserClickListener(FileChooserAdapter adapter) {
    this.adapter=adapter;
  }
  
  @Override
  public void onClick(View view) {
    int pos=adapter.recyclerView.getChildAdapterPosition(view);
    // Drops a position at or past the end of the current fileItems list, and the missing position
    // of a row tapped before the redraw after a reload.
    if(pos<0||pos>=adapter.viewModel.fileItems.size()){
      return;
    }
    FileItemContainer container = adapter.viewModel.fileItems.get(pos);
    if (container.getType().equals("dir")) {
      final String dirName=container.getName();
      // Entering a folder appends the folder name to the current path first, then clears the
      // search keyword (whose search field reloads the current path) and reloads.
      adapter.viewModel.currentPath.setValue(CoreUtil.ensureTrailingSlash(adapter.viewModel.currentPath.getValue()) + dirName);
      adapter.viewModel.searchKeyword.setValue("");
      adapter.viewModel.loadFiles();
    } else {
      if (adapter.viewModel.containers.containsKey(container.getPath())) {
        adapter.viewModel.containers.remove(container.getPath());
      } else {
        adapter.viewModel.containers.put(container.getPath(), container);
      }
      // Only the time-sorted mode shows check boxes, so only there does a toggle redraw through
      // loadFinished. The other mode goes through addFileItem instead.
      if (adapter.viewModel.isMultiSelect()) {
        adapter.viewModel.loadFinished.postValue(true);
      } else {
        adapter.viewModel.addFileItem();
      }
    }
  }
  
}
