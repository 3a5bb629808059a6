/*
 * Browses directories through a FileBrowserViewModel, with single or multiple selection and a
 * folder mode taken from intent extras. Search, pull-to-refresh, the menu and back each change
 * model state (currentPath, searchKeyword, sortMode or the global hidden-files setting) and then
 * call loadFiles to rebuild the listing. Confirm calls addFileItem, and the addDone and dirLoaded
 * LiveData are handled by FileSelectionObserver and StorageChooser, which are registered before
 * the layout is set. On destroy the current directory is posted to the shared settings.
 */
package io.github.qualedor.jywjl.activity.filechooser;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.util.CoreUtil;
import gopher.Gopher;

import app.filechooser.adapter.FileChooserAdapter;
import app.main.handlers.FileBrowserViewModel;
import app.main.handlers.FileSelectionObserver;
import app.main.handlers.StorageChooser;
import app.storage.AppSettings;
import app.ui.binding.FileChooserBinding;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.kit.BaseActivity;

public class FileChooserActivity extends BaseActivity {


    public static final int REQUEST_CODE = 0;
    public FileBrowserViewModel viewModel;
    public FileChooserBinding binding;

    @Override
    public void onBackPressed() {

        // Back leaves the screen at the external storage root or when the parent is "/storage".
        // Otherwise it moves up one directory, then clears the search keyword so the parent
        // listing is not filtered.
        if (CoreUtil.normalizePath(Environment.getExternalStorageDirectory().getAbsolutePath()).equals(CoreUtil.normalizePath(viewModel.currentPath.getValue())) || Gopher.upperPath(viewModel.currentPath.getValue()).equals("/storage")) {
            super.onBackPressed();
        } else {
            // Moves one directory up via upperPath, for example from
            // "/storage/emulated/0/Download" to its parent.
            viewModel.currentPath.setValue(Gopher.upperPath(viewModel.currentPath.getValue()));
            viewModel.searchKeyword.setValue("");
            viewModel.loadFiles();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()).create(FileBrowserViewModel.class);
        // Both extras default to false, so a plain launch selects a single file and lists files
        // rather than folders.
        viewModel.multiSelect.setValue(getIntent().getBooleanExtra("MULTIPLE", false));
        viewModel.folderMode.setValue(getIntent().getBooleanExtra("FOLDER_MODE", false));
        observeMessage(viewModel.errorMessage, getString(R.string.information), getString(R.string.confirm));
        // These observers are tied to this activity's lifecycle and are registered before
        // super.onCreate and the layout.
        viewModel.addDone.observe(this,new FileSelectionObserver(viewModel,this));
        viewModel.dirLoaded.observe(this,new StorageChooser(viewModel,this));

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.file_chooser);
        binding.setLifecycleOwner(this);
        binding.setModel(viewModel);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow walks up the tree exactly as the back button does.
                onBackPressed();
            }
        });
        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke stores the keyword and reloads the listing at once.
                viewModel.searchKeyword.setValue(newText);
                viewModel.loadFiles();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit does nothing more, since the listing already follows every change.
                return true;
            }
        });

        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.loadFiles();
                // The spinner is turned off right after loadFiles is called, without waiting for
                // any later result.
                binding.refresh.setRefreshing(false);
            }
        });

        binding.search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                viewModel.searchKeyword.setValue("");
                viewModel.loadFiles();
                return true;
            }
        });

        viewModel.searchKeyword.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String s = (String) o;
                // Keeps the search box text in step with the keyword, for example after back
                // resets it to empty; with submit true, onQueryTextSubmit runs and returns true.
                binding.search.setQuery(s, true);
            }
        });


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(new FileChooserAdapter(this, viewModel, binding.recyclerView));

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through addDone, which FileSelectionObserver observes.
                viewModel.addFileItem();
            }
        });

        // Builds the first listing; currentPath must already be set by the view model at this
        // point.
        viewModel.loadFiles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            case R.id.show_hidden_files: {
                MutableLiveData<Boolean> showHiddenFiles = AppSettings.instance.showHiddenFiles;
                // Flips the application-wide showHiddenFiles setting held by AppSettings.instance,
                // so it also applies to later screens.
                showHiddenFiles.setValue(!CoreUtil.isTrue(showHiddenFiles.getValue()));
                viewModel.loadFiles();
                break;
            }
            case R.id.sort_by_name:
                // Sort mode 0 is used for name and 1 for time; changing it triggers a reload.
                viewModel.sortMode = 0;
                viewModel.loadFiles();
                break;
            case R.id.sort_by_time:
                viewModel.sortMode = 1;
                viewModel.loadFiles();
                break;
            case R.id.other_storage:
                // Shows the storage choice by posting to dirLoaded, which StorageChooser observes;
                // postValue delivers it later on the main thread.
                viewModel.dirLoaded.postValue(true);
                break;
            case R.id.refresh:
                viewModel.loadFiles();
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last directory is saved after super.onDestroy; postValue applies it asynchronously.
        AppSettings.instance.lastDirectoryChased.postValue(viewModel.currentPath.getValue());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.file_chooser, menu);
        return true;
    }
}
