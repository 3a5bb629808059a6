package app.lan.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.handlers.MainViewModel;

import app.ui.binding.RecyclerRefreshBinding;

import gopher.Gopher;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

/**
 * Lists LAN devices. Pulling down calls Gopher.broadcastOnLan, and the list redraws later when
 * AppState.deviceListChanged changes.
 */
public class DeviceFragment extends Fragment {

    public MainActivity activity;
    public MainViewModel viewModel;

    public DeviceFragment (MainActivity activity, MainViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    // The fragment manager restores this page through this constructor when the activity is
    // recreated; onAttach then takes the fields from the host.
    public DeviceFragment () {
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        viewModel = activity.mainViewModel;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        final RecyclerRefreshBinding binding = DataBindingUtil.inflate(inflater, R.layout.main_device, container, false);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        // The adapter observes deviceListChanged for as long as this view lives, so a recreated
        // view leaves no observer of the old one behind.
        binding.recyclerView.setAdapter(new DeviceAdapter(activity, viewModel, binding.recyclerView, getViewLifecycleOwner()));

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh() {
                Gopher.broadcastOnLan();
                // The spinner is cleared at once. It does not wait for anything the broadcast
                // causes.
                binding.refreshLayout.setRefreshing(false);
            }
        });

        // The refresh layout is the root of the inflated binding.
        return binding.refreshLayout;
    }

}
