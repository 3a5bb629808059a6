/*
 * Opens a details dialog for a tapped shared-file row. The row's adapter position fetches the
 * entry from Gopher, and adapter, entry and position are bundled into a FileItemInfo that each of
 * the four button listeners receives along with the dialog. The dialog is shown before its views
 * are looked up, because an AlertDialog's findViewById finds them only once its layout is
 * installed.
 */
package app.lan.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.CoreUtil;

import gopher.FileItemContainer;
import gopher.Gopher;

import io.github.qualedor.jywjl.R;

public class FileItemClickListener implements View.OnClickListener {

    public final FileAdapter adapter;

    public FileItemClickListener (FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Kept as long because Gopher's list calls take a long index.
        final long position = adapter.recycler.getChildAdapterPosition(view);
        FileItemContainer container = Gopher.ficListGet(position);
        // Without an entry at that index, no dialog opens.
        if (container == null) {
            return;
        }
        String title = adapter.activity.getString(R.string.file_info);
        final FileItemInfo info = new FileItemInfo(adapter, container, position);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setView(R.layout.file_item_info);
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.show();
        AppCompatImageView image = dialog.findViewById(R.id.image);
        TextView fileNameText = dialog.findViewById(R.id.file_name);
        TextView pathText = dialog.findViewById(R.id.path);
        TextView sizeText = dialog.findViewById(R.id.size);
        Button delete = dialog.findViewById(R.id.delete_file);
        Button open = dialog.findViewById(R.id.open);
        Button cancelSharing = dialog.findViewById(R.id.cancel_sharing);
        Button cancel = dialog.findViewById(R.id.cancel);

        CoreUtil.setFileIcon(image, info.container.getPath(), info.container.getType());

        // Each label is the localized caption, a colon, then the value; for example, caption "File
        // name" and name "a.txt" give "File name: a.txt".
        fileNameText.setText(new StringBuilder()
                .append(info.adapter.activity.getString(R.string.file_name)).append(": ")
                .append(info.container.getName())
                .toString());

        pathText.setText(new StringBuilder()
                .append(info.adapter.activity.getString(R.string.path)).append(": ")
                .append(info.container.getPath())
                .toString());

        sizeText.setText(new StringBuilder()
                .append(info.adapter.activity.getString(R.string.size)).append(": ")
                .append(info.container.getSize())
                .toString());

        // All four buttons share one FileItemInfo and dialog, so each action works on the position
        // captured when this dialog opened.
        delete.setOnClickListener(new DeleteFileListener(info, dialog));
        open.setOnClickListener(new OpenFileListener(info, dialog));
        cancelSharing.setOnClickListener(new CancelSharingListener(info, dialog));
        cancel.setOnClickListener(new DismissDialogListener(info, dialog));
    }

}
