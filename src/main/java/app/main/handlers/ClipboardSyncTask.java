/*
 * Runs after the sync delay and acts on whatever clip is current at that moment, not the one that
 * scheduled it. When online, it uploads the clip, then rewrites the clipboard if the clipboard no
 * longer matches.
 */
package app.main.handlers;

import app.data.model.FileLocation;
import app.util.CoreUtil;

public class ClipboardSyncTask implements Runnable  {
    public final ClipItemObserver observer;

    public ClipboardSyncTask(ClipItemObserver u) {observer=u;}

    public void run() {
        FileLocation now= MainViewModel.currentClip.getValue();
        if (now==null) return;
        Boolean t= observer.viewModel.online.getValue();
        // Acts only on a local clip.
        if (now.path!=null && CoreUtil.isEqual(now.type, "LOCAL")){    //本地
            if (CoreUtil.isTrue(t)){
                observer.viewModel.sendClipboard();
            }

            String clipboard= observer.activity.getClipboardText();

            if (clipboard==null || !clipboard.equals(now.path))  //3s后无变更
                observer.activity.copyToClipboard(now.path);
        }
    }
}
