/*
 * Shows a searchable list of apps and, on confirm, shares either an APK path list or freshly
 * written PNG icons for every entry in the view model's appMap. The activity and the view model
 * share state: search listeners write the query into viewModel.filter and call filterApps, and the
 * adapter receives both the activity and the model. Confirm opens a two-item type dialog whose
 * callback builds the path list and passes it to shareFiles. Loading of the app list is submitted
 * to the static worker only after the binding, listeners and adapter are set up.
 */
package io.github.qualedor.jywjl.activity.appchooser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.util.CoreUtil;
import gopher.Gopher;

import app.callbacks.DialogChoiceListener;
import app.callbacks.IntCallback;
import app.chooser.adapter.AppChooserAdapter;
import app.data.model.ItemInfo;
import app.main.handlers.AppChooserViewModel;
import app.main.handlers.AppListLoader;
import app.storage.AppSettings;
import app.ui.binding.SearchListBinding;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.kit.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

public class AppChooserActivity extends BaseActivity {

    /**
     * Same object as this; the anonymous listeners below use it because inside them this refers to
     * the listener.
     */
    public AppChooserActivity activity;
    public AppChooserViewModel viewModel;
    public SearchListBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;

        // Calling the factory's create directly builds a new view model on every onCreate, and the
        // next line gives it a reference to this activity.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()).create(AppChooserViewModel.class);
        viewModel.activity = this;
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.app_chooser);
        binding.setLifecycleOwner(this);
        binding.setModel(viewModel);

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Reads the query back from the view rather than using newText; the two hold the
                // same text here.
                viewModel.filter = binding.searchView.getQuery().toString();
                viewModel.filterApps();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                viewModel.filter = binding.searchView.getQuery().toString();
                viewModel.filterApps();
                // Returning false lets SearchView also run its default submit handling after
                // filtering.
                return false;
            }
        });

        binding.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("clicked");
                // Tapping the view expands it, clears any old query without submitting it and
                // moves focus into it.
                binding.searchView.setIconified(false);
                binding.searchView.setQuery("",false);
                binding.searchView.requestFocus();
            }
        });

        binding.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing resets the filter to empty and re-filters; returning true replaces
                // SearchView's default close handling.
                viewModel.filter = "";
                viewModel.filterApps();
                return true;
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(new AppChooserAdapter(activity,viewModel,binding.recyclerView));

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty appMap there is nothing to share, so confirm just closes the
                // screen without showing the dialog.
                if (viewModel.appMap.size() == 0) {
                    activity.finish();
                    return;
                }

                    String title = getString(R.string.select_a_type);
                    // The order here fixes the callback's index: 0 means APK, any other index
                    // means icon.
                    String[] datas = {getString(R.string.apk), getString(R.string.icon)};

                    IntCallback callback = new IntCallback() {
                        @Override
                        public void onIndexSelected(int index) {
                            ArrayList<String> paths;

                            if (index == 0) {
                                //apk
                                paths = new ArrayList<>();
                                for (Map.Entry<String, ItemInfo> entry : viewModel.appMap.entrySet()) {
                                    ItemInfo item = entry.getValue();
                                    // Builds url, newline, subtitle, an optional "-tag" and
                                    // ".apk"; for url "U", subtitle "S" and tag "t" the entry is
                                    // "U\nS-t.apk", and with a null or empty tag it is "U\nS.apk".
                                    String path = item.url + "\n" + item.subtitle;
                                    String tag = item.tag;
                                    if (tag != null && !tag.isEmpty()) path += "-" + item.tag;
                                    path += ".apk";
                                    paths.add(path);
                                }
                            } else {
                                //icon
                                paths = new ArrayList<>();

                                for (Map.Entry<String, ItemInfo> entry : viewModel.appMap.entrySet()) {
                                    ItemInfo item = entry.getValue();
                                    // Icon file name is subtitle plus optional "-tag" plus ".png"
                                    // under the storage path; with storage "/sdcard/out/",
                                    // subtitle "Foo" and tag "2" this gives
                                    // "/sdcard/out/Foo-2.png".
                                    String path = CoreUtil.ensureTrailingSlash(AppSettings.instance.storagePath.getValue()) + item.subtitle;
                                    String tag = item.tag;
                                    if (tag != null && !tag.isEmpty()) path += "-" + item.tag;
                                    path = path + ".png";
                                    Drawable drawable = item.icon;
                                    Bitmap originBitmap;
                                    // An icon that is not a BitmapDrawable (adaptive, vector,
                                    // layered) is drawn onto a new ARGB_8888 bitmap at its
                                    // intrinsic size; a BitmapDrawable gives its own bitmap.
                                    if (!(drawable instanceof BitmapDrawable)) {
                                        originBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(originBitmap);
                                        // A drawable's bounds start empty, so without this it
                                        // would draw nothing into the bitmap.
                                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                        drawable.draw(canvas);
                                    } else {
                                        originBitmap = ((BitmapDrawable) drawable).getBitmap();
                                    }

                                    String p = CoreUtil.normalizePath(path);
                                    // The directory part of the normalized path is created first,
                                    // with any missing parents, so the output stream can open the
                                    // file.
                                    File file = new File(Gopher.subBeforeLast(p, "/", "/"));
                                    file.mkdirs();
                                    File file1 = new File(path);
                                    // An older icon at the same path is removed so the new PNG
                                    // replaces it.
                                    if (file1.exists()) file1.delete();
                                    try {

                                        FileOutputStream out = new FileOutputStream(new File(path));
                                        // PNG is lossless, so the quality value of 100 has no
                                        // effect on the output.
                                        originBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        out.close();
                                        // Only a written icon is shared.
                                        paths.add(path);

                                    } catch (Exception e) {
                                        // A failed write only skips this icon; the loop continues
                                        // with the next app.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Both branches share through the same call and code; the APK list has
                            // one entry per app, while the icon list may be shorter or empty when
                            // writes fail.
                            shareFiles(paths, 8461);
                        }
                    };

                    AlertDialog.Builder dialogBuilder =
                            new AlertDialog.Builder(activity);

                    DialogChoiceListener handler = new DialogChoiceListener(activity,callback);

                    // list items, their click handler and the title of the type dialog
                    dialogBuilder.setItems(datas, handler);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.show();

            }
        });

        // Loading starts last, once the adapter and listeners already exist.
        AppChooserViewModel.worker.execute(new AppListLoader(viewModel));
    }
}
