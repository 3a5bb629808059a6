/*
 * Reacts to a new clip. A local clip feeds the view model's shared delayed sync task, and any
 * other clip's path is copied straight to the system clipboard.
 */
package app.main.handlers;

import app.data.model.FileLocation;
import app.util.DelayedRunner;
import app.util.DelayedTask;
import androidx.lifecycle.Observer;
import app.util.CoreUtil;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class ClipItemObserver implements Observer {
    public final MainActivity activity;
    public final MainViewModel viewModel;

    @Override
    public void onChanged(Object o) {
        FileLocation fileLocation=(FileLocation) o;
        if (fileLocation!=null) {
            // The timer is created once per view model and then reused, so its ClipboardSyncTask
            // keeps pointing at the first observer that built it.
            if (viewModel.syncTimer==null){
                viewModel.syncTimer=new DelayedTask(3000, new ClipboardSyncTask(this));
            }
            if (CoreUtil.isEqual(fileLocation.type, "LOCAL")){    //本地
                DelayedTask timer=viewModel.syncTimer;
                // start the runner only if none is pending
                if (timer.state==0){
                    new Thread(new DelayedRunner(timer)).start();
                }
                // The counter rises on every local clip, so clips that arrive while state is
                // nonzero only bump state and do not start another thread.
                timer.state++;
            }else{  //文件直接复制到剪贴板
                String clipboard=activity.getClipboardText();
                // Comparing first avoids rewriting the clipboard when it already holds this path.
                if (clipboard==null || !clipboard.equals(fileLocation.path))
                    activity.copyToClipboard(fileLocation.path);
            }
        }
    }


    public ClipItemObserver(MainViewModel m, MainActivity a) {
        viewModel=m; activity=a;
    }
}
