/*
 * Feeds the LAN device list to a RecyclerView, reading each row straight from Gopher's device list
 * by index rather than holding a copy. The constructor subscribes to AppState.deviceListChanged,
 * and a true value triggers a full redraw, so whoever refreshes Gopher's list must post true
 * afterwards. Each row gets a DeviceClickListener, which looks the device up again by adapter
 * position when tapped.
 */
package app.lan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.main.handlers.MainViewModel;

import app.storage.AppState;

import app.util.CoreUtil;

import gopher.Device;
import gopher.Gopher;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class DeviceAdapter extends RecyclerView.Adapter {

    public MainActivity activity;
    public RecyclerView recycler;

    public DeviceAdapter (final MainActivity activity, MainViewModel viewModel, RecyclerView recycler, LifecycleOwner owner) {
        this.activity = activity;
        this.recycler = recycler;
        // The observer is tied to owner, so it stops when that lifecycle ends; any value other
        // than true leaves the list untouched.
        AppState.instance.deviceListChanged.observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (CoreUtil.isTrue((Boolean) o)) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.device_item, parent, false);
        view.setOnClickListener(new DeviceClickListener(this));
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceHolder deviceHolder = (DeviceHolder) holder;
        Device device = Gopher.deviceListGet(position);
        String os = device.getOS();
        // Picks the icon by the OS string, and an OS not listed here sets no icon.
        switch (os) {
            case "android":
                deviceHolder.icon.setImageResource(R.drawable.android);
                break;
            case "linux":
                deviceHolder.icon.setImageResource(R.drawable.linux);
                break;
            case "windows":
                deviceHolder.icon.setImageResource(R.drawable.windows);
                break;
            case "darwin":
                deviceHolder.icon.setImageResource(R.drawable.apple);
                break;
            default:
        }
        deviceHolder.title.setText(device.getUsername());
        deviceHolder.content.setText(device.getIP());
    }

    @Override
    public int getItemCount() {
        // Narrowed from Gopher's long count to int; rows follow Gopher's current length at each
        // call.
        return (int) Gopher.deviceListLength();
    }

    /**
     * Holds the icon, name and IP views, found once per inflated row, so binding only sets text
     * and images.
     */
    public static class DeviceHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public TextView title, content;
        public DeviceHolder (View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
        }
    }

}
