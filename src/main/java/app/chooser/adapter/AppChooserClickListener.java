/*
 * Toggles the tapped row's item in the adapter's appMap by title and posts to filterDone so the
 * adapter redraws every row's check state.
 */
package app.chooser.adapter;

import android.view.View;

import app.data.model.ItemInfo;

public class AppChooserClickListener implements View.OnClickListener {
  
  public final AppChooserAdapter adapter;
  
  public AppChooserClickListener(AppChooserAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view) {
    // The position is read at tap time because one listener stays with a row view while it is
    // rebound.
    int pos=adapter.recyclerView.getChildAdapterPosition(view);
    // A row tapped before the redraw after a filter change has no position yet.
    if(pos<0){
      return;
    }
    ItemInfo itemInfo = adapter.viewModel.filteredApps.get(pos);
    if(adapter.viewModel.appMap.containsKey(itemInfo.title)){
      adapter.viewModel.appMap.remove(itemInfo.title);
    }else{
      adapter.viewModel.appMap.put(itemInfo.title,itemInfo);
    }
    adapter.viewModel.filterDone.postValue(true);
  }
  
}
