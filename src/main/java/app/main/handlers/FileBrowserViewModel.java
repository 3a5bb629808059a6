package app.main.handlers;

import android.os.Environment;

import gopher.FileItemContainer;
import gopher.Gopher;

import app.storage.AppSettings;
import core.common.util.CoreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the file browser state. loadFiles rewrites fileItems from a background thread.
 */
public class FileBrowserViewModel extends b.o.w {
    public b.o.p<Boolean> loading = new b.o.p<>();
    /**
     * Starts at the last directory stored in AppSettings.
     */
    public b.o.p<String> currentPath = new b.o.p<>(AppSettings.instance.lastDirectoryChased.d());
    public b.o.p<String> searchKeyword = new b.o.p<>();
    public List<FileItemContainer> fileItems = new ArrayList<>();
    public b.o.p<Boolean> loadFinished = new b.o.p<>();
    public b.o.p<Boolean> sortByTime = new b.o.p<>(false);
    public b.o.p<Boolean> foldersFirst = new b.o.p<>(false);
    // 0 indicates file name, 1 indicates time
    public int sortMode = 0;
    /**
     * Replaces the external storage root with a fixed label, then replaces any remaining
     * /storage/emulated prefix with the same label. The full root is replaced first, so with root
     * /storage/emulated/0 the path /storage/emulated/0/a.txt becomes label + "/a.txt", while
     * /storage/emulated/1/x becomes label + "/1/x".
     */
    public static String toDisplayPath(String path) {
        String internalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path.replace(internalStorage, "\u5185\u90e8\u5b58\u50a8").replace("/storage/emulated", "\u5185\u90e8\u5b58\u50a8");
    }
    public Map<String, FileItemContainer> containers = new HashMap<>();
    public b.o.p<String> errorMessage = new b.o.p<>();
    public b.o.p<Boolean> addDone = new b.o.p<>();
    public b.o.p<Boolean> dirLoaded = new b.o.p<>();
    /**
     * Registers a container for currentPath only when foldersFirst is true. A failure is only
     * printed, and addDone is set either way.
     */
    public void addFileItem() {
        if (CoreUtil.isTrue(foldersFirst.d())) {
            try {
                FileItemContainer container = Gopher.createFileItemContainer(currentPath.d(), null, null);
                containers.put(container.getPath(), container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        addDone.k(true);
    }

    /**
     * loading is set with j before the worker starts and with k when the worker ends.
     */
    public void loadFiles() {
        loading.j(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String dir = currentPath.d();
                    // list() returns null when dir is not a readable directory. An empty list is
                    // then published as a normal result.
                    String[] files = new File(dir).list();
                    if (files != null) {
                        // sortMode 0 sorts by String order, so uppercase names come before
                        // lowercase ones. Any other value sorts by modification time, oldest
                        // first.
                        if (sortMode == 0) {
                            Arrays.sort(files);
                        } else {
                            Arrays.sort(files, new Comparator() {
                                @Override
                                public int compare(Object f1, Object f2) {
                                    return Long.compare(new File(dir, (String) f1).lastModified(), new File(dir, (String) f2).lastModified());
                                }
                            });
                        }
                    }
                    String searchKeyword = FileBrowserViewModel.this.searchKeyword.d();
                    List<FileItemContainer> toolbox = new ArrayList<>();
                    List<FileItemContainer> fileItemContainers = new ArrayList<>();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            String name = files[i];
                            // This is a case-insensitive substring match. A null or empty keyword
                            // keeps every name.
                            if (
                                    (searchKeyword == null || searchKeyword.isEmpty())
                                            || name.toLowerCase().contains(searchKeyword.toLowerCase())
                            ) {
                                // Names starting with a dot are kept only when showHiddenFiles is
                                // true.
                                if (
                                        (CoreUtil.isTrue(AppSettings.instance.showHiddenFiles.d()))
                                                || !name.startsWith(".")
                                ) {
                                    FileItemContainer container = Gopher.createFileItemContainer(CoreUtil.withTrailingSlash(dir) + name, null, "");
                                    Boolean foldersFirstNullable = foldersFirst.d();
                                    // When foldersFirst is true, only directories are kept. A null
                                    // value counts as false.
                                    if (!(foldersFirstNullable == null || !foldersFirstNullable) && !container.getType().equals("dir"))
                                        continue;
                                    // Directories collect in toolbox and files in
                                    // fileItemContainers, so after addAll all directories come
                                    // first, each group in sorted order.
                                    if (!container.getType().equals("dir")) {
                                        fileItemContainers.add(container);
                                    } else {
                                        toolbox.add(container);
                                    }
                                }
                            }
                        }
                    }
                    toolbox.addAll(fileItemContainers);
                    // fileItems is replaced only after the whole list is built, so a failure while
                    // listing leaves the previous content.
                    fileItems.clear();
                    fileItems.addAll(toolbox);
                    loadFinished.k(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception's toString is published as the error text.
                    errorMessage.k(e.toString());
                }
                // This runs after both success and failure.
                loading.k(false);
            }
        }).start();
    }

    /**
     * A null sortByTime counts as false.
     */
    public boolean isSortByTime() {
        Boolean value = sortByTime.d();
        return value != null && value;
    }
}
