/*
 * Holds the app chooser's state: allApps is the full list and filteredApps the subset that matches
 * filter. filterApps sets loading to true at once. It then queues a pass on the shared worker that
 * rebuilds filteredApps and posts filterDone true and loading false, so observers read the list
 * only after the pass ends.
 */
package app.main.handlers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.model.ItemInfo;
import app.util.CoreUtil;

import io.github.qualedor.jywjl.activity.appchooser.AppChooserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppChooserViewModel extends ViewModel {

    public AppChooserActivity activity;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    public String filter = "";
    public Map<String, ItemInfo> appMap = new HashMap<>();
    public List<ItemInfo> filteredApps = new ArrayList<>();
    public MutableLiveData<Boolean> filterDone = new MutableLiveData<>();
    /**
     * Runs the app list loads and the filter passes one at a time, so no two threads change the
     * lists at once.
     */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * filter is read inside the task, so a change made before the pass starts is still used.
     */
    public void filterApps() {
        loading.postValue(true);

        worker.execute(new Runnable() {
            @Override
            public void run() {
                filteredApps.clear();
                String f = filter;
                if (CoreUtil.isNullOrEmpty(f)) {
                    filteredApps.addAll(allApps);
                } else {
                    for (int j = 0; j < allApps.size(); j++) {
                        ItemInfo itemInfo = allApps.get(j);
                        // Matching is a case-insensitive substring test on either field. For
                        // example, "cam" keeps an item whose subtitle is "Camera".
                        if (itemInfo.subtitle.toLowerCase().contains(f.toLowerCase()) ||
                                itemInfo.title.toLowerCase().contains(f.toLowerCase())) {
                            filteredApps.add(itemInfo);
                        }
                    }
                }

                filterDone.postValue(true);
                loading.postValue(false);
            }
        });
    }

    public List<ItemInfo> allApps = new ArrayList<>();
}
