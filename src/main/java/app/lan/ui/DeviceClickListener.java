package app.lan.ui;

import android.view.View;

import gopher.Device;
import gopher.Gopher;

public class DeviceClickListener implements View.OnClickListener {

    public final DeviceAdapter adapter;

    public DeviceClickListener (DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Device device = Gopher.deviceListGet(adapter.recycler.getChildAdapterPosition(view));
        // No device at this index (a row tapped before the redraw after a refresh) opens nothing.
        if (device == null) return;
        String url = new StringBuilder("http://").append(device.getIP()).append(":").append(device.getPort()).toString();
        adapter.activity.openUrl(url);
    }
}
