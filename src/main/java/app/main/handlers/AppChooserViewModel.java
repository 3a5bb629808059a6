package app.main.handlers;

import b.o.p;
import b.o.w;

import app.data.model.ItemInfo;
import app.util.CoreUtil;

import io.github.qualedor.jywjl.activity.appchooser.AppChooserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the installed-app list and its filtered view for the app chooser.
 */
public class AppChooserViewModel extends w {

    public AppChooserActivity activity;

    public p<Boolean> loading = new p<>(true);
    public String filter = "";
    public Map<String, ItemInfo> appMap = new HashMap<>();
    public List<ItemInfo> filteredApps = new ArrayList<>();
    public p<Boolean> filterDone = new p<>();

    /**
     * loading turns true at once and false only after filterDone is posted.
     */
    public void filterApps() {
        loading.k(true);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                filteredApps.clear();
                // Reads filter once, so a change during the scan applies on the next call.
                String f = filter;
                if (CoreUtil.isNullOrEmpty(f)) {
                    filteredApps.addAll(allApps);
                } else {
                    for (int j = 0; j < allApps.size(); j++) {
                        ItemInfo itemInfo = allApps.get(j);
                        // Case-insensitive substring match on label or package name. For example,
                        // "cam" matches "Camera".
                        if (itemInfo.subtitle.toLowerCase().contains(f.toLowerCase()) ||
                                itemInfo.title.toLowerCase().contains(f.toLowerCase())) {
                            filteredApps.add(itemInfo);
                        }
                    }
                }

                filterDone.k(true);
                loading.k(false);
            }
        });
        thread.start();
    }

    public List<ItemInfo> allApps = new ArrayList<>();
}
