/*
 * Download button handler: starts a background thread that fetches the file into the configured
 * storage folder and registers it with Gopher.addFic, then closes the dialog without waiting.
 * Failures surface through errorMessage.
 */
package app.main.handlers;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

import app.data.model.DeviceFileSource;
import app.storage.AppSettings;
import app.util.CoreUtil;
import gopher.Gopher;

import io.github.qualedor.jywjl.R;

public class DownloadClickListener implements DialogInterface.OnClickListener {
    public final String url;
    public final DeviceFileSource file;
    public final MainViewModel viewModel;

    public DownloadClickListener(MainViewModel m, DeviceFileSource b, String s) {
        viewModel=m; file=b; url=s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String dir=CoreUtil.ensureTrailingSlash(AppSettings.instance.storagePath.getValue());
                    // The file's own name is appended to the folder, so a name that carries path
                    // segments could land elsewhere; the check below rejects that before any
                    // download starts.
                    String t=dir+ file.container.getName();
                    if (!isInsideDir(dir, t)) {
                        throw new IOException("invalid file name: " + file.container.getName());
                    }
                    Gopher.downloadFile(url, t);
                    Gopher.addFic(t);
                } catch (Exception e) {
                    viewModel.errorMessage.postValue(viewModel.activity.getString(R.string.download_failed) + ":" + e.toString());
                }
            }
        }).start();
        dialog.dismiss();
    }

    /**
     * Compares canonical paths, so '..' segments and links are resolved. For example, dir
     * /sdcard/dl/ with name ../x resolves to /sdcard/x and fails, and the appended separator stops
     * /sdcard/dl2/x from passing as inside /sdcard/dl.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
