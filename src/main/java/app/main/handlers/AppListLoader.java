/*
 * Rebuilds the view model's full app list from the package manager, with one ItemInfo per
 * installed application. It first resets the filter to empty and ends by requesting a filter pass,
 * so filteredApps ends up holding every loaded app.
 */
package app.main.handlers;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.data.model.ItemInfo;

import java.util.List;

public class AppListLoader implements Runnable {
    public final AppChooserViewModel viewModel;

    public AppListLoader(AppChooserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // The filter is cleared before loading so the filterApps call at the end copies the whole
        // list instead of keeping an earlier search.
        viewModel.filter = "";

        PackageManager pm = viewModel.activity.getPackageManager();

        //获取系统中安装的所有软件信息
        List<ApplicationInfo> installedApplications =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);
        viewModel.allApps.clear();
        for (ApplicationInfo item : installedApplications) {
            //这里面有软件的图标、名字、版本、包名所在目录等信息
            ItemInfo itemInfo = new ItemInfo();
            //图标
            itemInfo.icon = pm.getApplicationIcon(item).getCurrent();
            //包名
            itemInfo.title = item.packageName;
            String appName = pm.getApplicationLabel(item).toString();
            //appName
            itemInfo.subtitle = appName;
            //源文件路径
            itemInfo.url = item.sourceDir;

            try {
                // If the package cannot be looked up, tag stays unset and the app is still added.
                PackageInfo pinfo = pm.getPackageInfo(itemInfo.title, 0);
                itemInfo.tag = pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //加入列表里
            viewModel.allApps.add(itemInfo);
        }

        viewModel.filterApps();
    }
}
