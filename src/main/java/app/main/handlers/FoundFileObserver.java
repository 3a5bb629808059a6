/*
 * Turns a newly found file into a prompt. For files that are not folders and come from another
 * user, it builds the sender's download URL, shows a preview dialog and wires the download and
 * cancel buttons. The same URL serves both the image preview and DownloadClickListener.
 */
package app.main.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.data.model.DeviceFileSource;
import app.storage.AppSettings;
import androidx.lifecycle.Observer;
import app.util.CoreUtil;
import io.github.qualedor.jywjl.R;

public class FoundFileObserver implements Observer {
    public final MainViewModel viewModel;

    @Override
    public void onChanged(Object o) {
        DeviceFileSource file=(DeviceFileSource) o;
        // skip folders and files shared by the current user
        if (file==null || file.container.getType().equals("dir") || file.device.getUsername().equals(AppSettings.instance.username.getValue())) return;
        String url= new StringBuilder("http://").append(file.device.getIP()).append(":").append(file.device.getPort()).append("/download-file").append(file.container.getURL()).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(viewModel.activity);
        View view= viewModel.activity.getLayoutInflater().inflate(R.layout.alert_fic_found, null);
        AppCompatImageView iv=view.findViewById(R.id.image);
        // Image files are previewed by loading the remote file itself with Glide; other types get
        // a local icon chosen from the path and type.
        if (file.container.getType().equals("image"))
        Glide.with(viewModel.activity).load(url).into(iv);
        else{
            CoreUtil.setFileIcon(iv, file.container.getPath(), file.container.getType());
        }
        ((TextView)(view.findViewById(R.id.title))).setText(file.container.getName());

        ((TextView)(view.findViewById(R.id.content))).setText(new StringBuilder(viewModel.activity.getString(R.string.from)).append(":").append(file.device.getIP()).append("(").append(file.device.getOS()).append(")").toString());

        builder.setView(view);
        builder.setTitle(viewModel.activity.getString(R.string.found_new_file));
        builder.setPositiveButton(R.string.download_now, new DownloadClickListener(viewModel, file, url));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener(viewModel));
        builder.show();
    }

    public FoundFileObserver(MainViewModel m) {viewModel=m;}
}
