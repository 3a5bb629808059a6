/*
 * Shows Gopher's shared-file list in a RecyclerView, binding each row from Gopher by index and
 * keeping no copy of its own. Any change of AppState.ficListChanged, whatever the value, redraws
 * every row, so code that edits the list through Gopher posts to it afterwards. Taps go to
 * FileItemClickListener, which opens the details dialog for the tapped row.
 */
package app.lan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.main.handlers.MainViewModel;

import app.storage.AppState;

import app.util.CoreUtil;

import gopher.FileItemContainer;
import gopher.Gopher;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class FileAdapter extends RecyclerView.Adapter {

    public MainActivity activity;
    public MainViewModel viewModel;
    public RecyclerView recycler;

    public FileAdapter (final MainActivity activity, MainViewModel viewModel, RecyclerView recycler, LifecycleOwner owner) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.recycler = recycler;
        // Unlike the device list, the value is not checked here, so posting false also redraws.
        AppState.instance.ficListChanged.observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.file_item, parent, false);
        // Each row gets its own listener, which resolves the row's position at tap time rather
        // than at creation.
        view.setOnClickListener(new FileItemClickListener(this));
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileHolder fileHolder = (FileHolder) holder;
        FileItemContainer container = Gopher.ficListGet(position);
        if (container != null) {
            // The shared list uses the row layout without its checkbox; title, icon and size all
            // come from the container.
            fileHolder.checkBox.setVisibility(View.GONE);
            fileHolder.title.setText(container.getName());
            CoreUtil.setFileIcon(fileHolder.image, container.getPath(), container.getType());
            fileHolder.subtitle.setText(container.getSize());
        }
    }

    @Override
    public int getItemCount() {
        // Cast to int from Gopher's long count, so the row count follows Gopher's list at the time
        // of the call.
        return (int) Gopher.ficListLength();
    }

    /**
     * Caches the checkbox, icon, title and size views of one file_item row.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox checkBox;
        public AppCompatImageView image;
        public TextView title, subtitle;
        public FileHolder (View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

}
