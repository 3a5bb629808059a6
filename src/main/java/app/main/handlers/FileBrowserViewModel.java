/*
 * Backs a file browser screen. loadFiles lists currentPath on a worker thread, filters by
 * searchKeyword, the hidden-file setting and folderMode, sorts by name or modification time, then
 * swaps the result into fileItems and posts loadFinished. loading brackets each load, and failures
 * go to errorMessage. In folder mode, addFileItem builds a Gopher container for the current
 * directory and keeps it in containers, keyed by its path.
 */
package app.main.handlers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import android.os.Environment;

import gopher.FileItemContainer;
import gopher.Gopher;

import app.storage.AppSettings;
import app.util.CoreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileBrowserViewModel extends ViewModel {
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Starts at the last directory saved in AppSettings.
     */
    public MutableLiveData<String> currentPath = new MutableLiveData<>(AppSettings.instance.lastDirectoryChased.getValue());
    public MutableLiveData<String> searchKeyword = new MutableLiveData<>();
    /**
     * Plain list, not LiveData; loadFiles replaces its content while holding its lock, and
     * observers learn of a new listing through loadFinished.
     */
    public List<FileItemContainer> fileItems = new ArrayList<>();
    public MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();
    public MutableLiveData<Boolean> multiSelect = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> folderMode = new MutableLiveData<>(false);
    // 0 indicates file name, 1 indicates time
    public int sortMode = 0;
    /**
     * Replaces each occurrence of the external storage root, then of /storage/emulated, with a
     * fixed label. With a root of /storage/emulated/0, /storage/emulated/0/Download becomes
     * label/Download, and /storage/emulated/10/a becomes label/10/a.
     */
    public static String toDisplayPath(String path) {
        String internalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path.replace(internalStorage, "\u5185\u90e8\u5b58\u50a8").replace("/storage/emulated", "\u5185\u90e8\u5b58\u50a8");
    }
    /**
     * Filled only by addFileItem and keyed by the container's own path, so a second add for the
     * same directory replaces the first.
     */
    public Map<String, FileItemContainer> containers = new HashMap<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> addDone = new MutableLiveData<>();
    public MutableLiveData<Boolean> dirLoaded = new MutableLiveData<>();
    /**
     * Registers a container for currentPath only when folderMode is true. A failure is only
     * printed, and addDone is set either way.
     */
    public void addFileItem() {
        if (CoreUtil.isTrue(folderMode.getValue())) {
            try {
                // Both trailing arguments are null here, while loadFiles passes an empty string as
                // the last one.
                FileItemContainer container = Gopher.createFileItemContainer(currentPath.getValue(), null, null);
                containers.put(container.getPath(), container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        addDone.postValue(true);
    }

    /**
     * loading is set with setValue before the worker starts and with postValue when the worker ends.
     */
    public void loadFiles() {
        // setValue takes effect at once but must run on the main thread, so loadFiles has to be
        // called from there.
        loading.setValue(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read on the worker, so a later change to currentPath does not affect this
                    // run.
                    String dir = currentPath.getValue();
                    // list gives null when dir is not a readable directory, and the listing then
                    // comes out empty.
                    String[] files = new File(dir).list();
                    if (files != null) {
                        if (sortMode == 0) {
                            // Natural String order puts uppercase before lowercase, so B.txt comes
                            // before a.txt.
                            Arrays.sort(files);
                        } else {
                            // Oldest first by lastModified; an entry that no longer exists reports
                            // 0 and sorts to the front.
                            Arrays.sort(files, new Comparator() {
                                @Override
                                public int compare(Object f1, Object f2) {
                                    return Long.compare(new File(dir, (String) f1).lastModified(), new File(dir, (String) f2).lastModified());
                                }
                            });
                        }
                    }
                    String searchKeyword = FileBrowserViewModel.this.searchKeyword.getValue();
                    List<FileItemContainer> toolbox = new ArrayList<>();
                    List<FileItemContainer> fileItemContainers = new ArrayList<>();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            String name = files[i];
                            // A null or empty keyword keeps every name; otherwise the test is a
                            // case-insensitive substring match, so log matches Catalog.txt.
                            if (
                                    (searchKeyword == null || searchKeyword.isEmpty())
                                            || name.toLowerCase().contains(searchKeyword.toLowerCase())
                            ) {
                                // Names starting with a dot are dropped unless showHiddenFiles is
                                // on.
                                if (
                                        (CoreUtil.isTrue(AppSettings.instance.showHiddenFiles.getValue()))
                                                || !name.startsWith(".")
                                ) {
                                    // Each entry becomes a Gopher container, and its getType
                                    // decides below whether it counts as a directory.
                                    FileItemContainer container = Gopher.createFileItemContainer(CoreUtil.ensureTrailingSlash(dir) + name, null, "");
                                    Boolean folderModeNullable = folderMode.getValue();
                                    // When folderMode is true, only directories are kept. A null
                                    // value counts as false.
                                    if (!(folderModeNullable == null || !folderModeNullable) && !container.getType().equals("dir"))
                                        continue;
                                    if (!container.getType().equals("dir")) {
                                        fileItemContainers.add(container);
                                    } else {
                                        toolbox.add(container);
                                    }
                                }
                            }
                        }
                    }
                    // Directories come first, then files, each group still in the chosen sort
                    // order.
                    toolbox.addAll(fileItemContainers);
                    // fileItems is replaced only after the whole list is built, so a failure while
                    // listing leaves the previous content. Loads that overlap replace it one at a
                    // time.
                    synchronized (fileItems) {
                        fileItems.clear();
                        fileItems.addAll(toolbox);
                    }
                    // Posted only on success; a failure posts errorMessage instead.
                    loadFinished.postValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage.postValue(e.toString());
                }
                // Reached after success and after a caught exception, so loading returns to false
                // in both cases.
                loading.postValue(false);
            }
        }).start();
    }

    /**
     * A null multiSelect counts as false.
     */
    public boolean isMultiSelect() {
        Boolean value = multiSelect.getValue();
        return value != null && value;
    }
}
