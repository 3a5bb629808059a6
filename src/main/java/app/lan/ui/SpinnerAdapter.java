package app.lan.ui;

import android.widget.ArrayAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.main.handlers.MainViewModel;

import io.github.qualedor.jywjl.activity.main.MainActivity;

/**
 * Uses viewModel.serverAddresses itself as the item list. Changes to it show only after
 * addressesChanged changes and notifyDataSetChanged runs.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter (MainActivity activity, MainViewModel viewModel, LifecycleOwner owner) {
        super(activity, android.R.layout.simple_spinner_dropdown_item, viewModel.serverAddresses);
        viewModel.addressesChanged.observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                notifyDataSetChanged();
            }
        });
    }

}
