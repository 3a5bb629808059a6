/*
 * Builds the page for sharing files on the LAN: a server status line, an address spinner, a QR
 * image, the shared-file list, a card showing the file from foundFicPath, and a floating button
 * for adding apps, files or folders. Its state lives outside the view. MainViewModel and
 * AppSettings hold the addresses and the chosen address, while Gopher holds the shared list and
 * the server state. Actions here that change Gopher's list post AppState.ficListChanged, which
 * FileAdapter observes to redraw. Observers are bound to the view lifecycle owner, so each
 * recreated view subscribes afresh.
 */
package app.lan.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.FileCallback;
import app.callbacks.IntCallback;
import app.callbacks.IntentCallback;
import app.callbacks.UriIntentHandler;

import app.main.handlers.FicImporter;
import app.main.handlers.IpAddressTask;
import app.main.handlers.MainViewModel;

import app.storage.AppSettings;
import app.storage.AppState;

import app.ui.binding.CardListBaseBinding;

import app.util.CoreUtil;

import gopher.FileItemContainer;
import gopher.Gopher;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.appchooser.AppChooserActivity;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;
import io.github.qualedor.jywjl.activity.main.MainActivity;

import java.util.Collections;
import java.util.List;

public class LanFragment extends Fragment {

    public MainActivity activity;
    public MainViewModel viewModel;

    /**
     * Used when the page is created directly; onAttach overwrites both fields from the host
     * anyway.
     */
    public LanFragment (MainActivity activity, MainViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    // The fragment manager restores this page through this constructor when the activity is
    // recreated; onAttach then takes the fields from the host.
    public LanFragment () {
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or the cast throws; taking the view model from it leaves
        // both constructors in the same state.
        activity = (MainActivity) context;
        viewModel = activity.mainViewModel;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflates main_lan and binds the shared view model, so layout expressions can read its
        // values.
        final CardListBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.main_lan, container, false);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        // The overflow menu acts on addresses: it toggles IPv6, opens the file server or copies
        // the selected address.
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.showPopupMenu(v, R.menu.address_more, new IntCallback() {
                    @Override
                    public void onIndexSelected(int index) {
                        // The index is the chosen menu item id; ids not matched below do nothing.
                        switch (index) {
                            case R.id.ipv6: {
                                // Flips the stored IPv6 flag, then runs IpAddressTask with the
                                // view model on its own thread.
                                AppSettings.instance.ipv6Enabled.setValue(!CoreUtil.isTrue(AppSettings.instance.ipv6Enabled.getValue()));
                                new Thread(new IpAddressTask(viewModel)).start();
                                break;
                            }
                            case R.id.open: {
                                // Opening the server is left to the view model, and nothing here
                                // waits for it.
                                viewModel.openFileServer();
                                break;
                            }
                            case R.id.copy: {
                                String address = AppSettings.instance.selectedAddress.getValue();
                                if (CoreUtil.isNotEmpty(address)) {
                                    activity.copyToClipboard(new StringBuilder("http://").append(address).toString());
                                    activity.showToast(activity.getString(R.string.copied));
                                }
                                break;
                            }
                        }
                    }
                });
            }
        });

        // SpinnerAdapter reads viewModel.serverAddresses directly, so a spinner position indexes
        // the same list used in onItemSelected.
        binding.spinner.setAdapter(new SpinnerAdapter(activity, viewModel, getViewLifecycleOwner()));
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
            @Override
            public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
                // Skips a position past the end of serverAddresses, which can happen if the list
                // shrank before the spinner redrew.
                if (viewModel.serverAddresses.size() > position) {
                    String address = viewModel.serverAddresses.get(position);
                    // postValue stores the choice asynchronously, and the addressesChanged
                    // observer below reads it back when matching rows.
                    AppSettings.instance.selectedAddress.postValue(address);
                }
            }

            @Override
            public void onNothingSelected (AdapterView<?> parent) {
            }
        });

        // On each addressesChanged change, selects the row equal to the saved address. Without a match the
        // selection is left alone. Selecting here may fire onItemSelected, which posts the same
        // address back.
        viewModel.addressesChanged.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged (Object o) {
                // Linear search over the addresses; with saved address B in [A, B, C], row 1 is
                // selected with animation, and if an address repeats, the first equal entry wins.
                for (int i = 0; i < viewModel.serverAddresses.size(); i ++) {
                    if (CoreUtil.isEqual(viewModel.serverAddresses.get(i), AppSettings.instance.selectedAddress.getValue())) {
                        binding.spinner.setSelection(i, true);
                        break;
                    }
                }
            }
        });

        binding.qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Tapping the QR image asks the view model to rebuild the server URL.
                viewModel.refreshServerUrl();
            }
        });

        // Runs on every serverStateChanged change, and once on attach if a value is already set.
        AppState.instance.serverStateChanged.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The posted value is ignored; the text follows Gopher's live server state at the
                // moment of the change.
                if (Gopher.isCoreServerRunning()) {
                    binding.statusText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    binding.statusText.setText(activity.getString(R.string.running));
                } else {
                    binding.statusText.setTextColor(ContextCompat.getColor(activity, R.color.darkGrey));
                    binding.statusText.setText(activity.getString(R.string.not_running));
                }
            }
        });

        binding.cancelAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping "cancel all" clears the whole shared list, not a single entry.
                Gopher.ficListClear();
                // Posted so FileAdapter redraws the now empty list.
                AppState.instance.ficListChanged.postValue(true);
            }
        });

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.loadUserInfo();
                // The spinner stops without waiting for loadUserInfo. Posting ficListChanged redraws
                // the list with whatever Gopher holds now.
                binding.refreshLayout.setRefreshing(false);
                AppState.instance.ficListChanged.postValue(true);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        // Passing the view lifecycle owner keeps the adapter's ficListChanged observer from
        // outliving this view.
        binding.recyclerView.setAdapter(new FileAdapter(activity, viewModel, binding.recyclerView, getViewLifecycleOwner()));

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add menu hides the card first, whatever is then picked.
                binding.card.setVisibility(View.GONE);
                activity.showPopupMenu(binding.fab, R.menu.lan_fab_menu, new IntCallback() {
                    @Override
                    public void onIndexSelected(int index) {
                        // Each case matches an item of lan_fab_menu; the app, file and folder
                        // items go through the storage read permission first, and the by-type item
                        // does not.
                        switch (index) {
                            case R.id.app: {
                                // The app chooser starts from the Runnable, so it opens only when
                                // requestPermission invokes it.
                                activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The result list is the chosen APK or icon paths. They are
                                        // imported on a new thread so this result callback returns
                                        // at once.
                                        activity.startActivityWithCallback(AppChooserActivity.class, null, new IntentCallback() {
                                            @Override
                                            public void onIntent(Intent data) {
                                                List<String> paths = CoreUtil.getResultList(data);
                                                new Thread(new FicImporter(viewModel, paths)).start();
                                            }
                                        });
                                    }
                                });
                                break;
                            }
                            case R.id.add_file: {
                                // Same permission gate as the app item.
                                activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.startActivityWithCallback(FileChooserActivity.class, new IntentCallback() {
                                            @Override
                                            public void onIntent(Intent intent) {
                                                // The first callback sets MULTIPLE=true and
                                                // FOLDER_MODE=false on the launch intent; the second
                                                // callback receives the result.
                                                intent.putExtra("MULTIPLE", true);
                                                intent.putExtra("FOLDER_MODE", false);
                                            }
                                        }, new IntentCallback() {
                                            @Override
                                            public void onIntent(Intent data) {
                                                // The returned path list goes to addFiles as is,
                                                // without a new thread here.
                                                List<String> files = CoreUtil.getResultList(data);
                                                viewModel.addFiles(files);
                                            }
                                        });
                                    }
                                });
                                break;
                            }
                            case R.id.add_file_by_type: {
                                String title = activity.getString(R.string.select_a_file);
                                String noFileManager = activity.getString(R.string.plz_install_a_file_manager);
                                // UriIntentHandler gets this callback, which adds the single path
                                // it reports through onPath.
                                FileCallback callback = new FileCallback() {
                                    @Override
                                    public void onPath(String filePath) {
                                        // Wrapped as a one-item list, so single picks use the same
                                        // addFiles call as multi-file picks.
                                        viewModel.addFiles(Collections.singletonList(filePath));
                                    }
                                };
                                try {
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("*/*");
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    int requestCode = CoreUtil.nextRequestCode();
                                    // The chooser's result is delivered to the handler stored under this request code
                                    activity.activityResultCallbacks.put(requestCode, new UriIntentHandler(activity, callback));
                                    // The handler is registered before launch, so a result cannot
                                    // arrive before its handler exists.
                                    activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
                                } catch (Exception e) {
                                    // Any failure to build or start the picker prints the trace
                                    // and shows the install-a-file-manager toast.
                                    e.printStackTrace();
                                    activity.showToast(noFileManager);
                                }
                                break;
                            }
                            case R.id.add_dir: {
                                activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.startActivityWithCallback(FileChooserActivity.class, new IntentCallback() {
                                            @Override
                                            public void onIntent(Intent intent) {
                                                // Same chooser as add_file but with MULTIPLE=false
                                                // and FOLDER_MODE=true; the chosen directory paths
                                                // go to addFiles just as files do.
                                                intent.putExtra("MULTIPLE", false);
                                                intent.putExtra("FOLDER_MODE", true);
                                            }
                                        }, new IntentCallback() {
                                            @Override
                                            public void onIntent(Intent data) {
                                                List<String> dirs = CoreUtil.getResultList(data);
                                                viewModel.addFiles(dirs);
                                            }
                                        });
                                    }
                                });
                                break;
                            }
                        }
                    }
                });
            }
        });

        binding.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the card first means it cannot be tapped again while the add runs.
                binding.card.setVisibility(View.GONE);
                // Adding runs off the main thread, which is why ficListChanged and toastMessage are
                // updated with postValue.
                new Thread(new Runnable() {
                    public void run() {
                        // Read on the worker thread; a null or empty cardFile ends the task with
                        // nothing added.
                        String path = AppSettings.instance.cardFile.getValue();
                        if (CoreUtil.isNullOrEmpty(path)) {
                            return;
                        }
                        try {
                            // addFic can throw, and then its message, which may be null, becomes
                            // the toast text; ficListChanged is posted only on success.
                            Gopher.addFic(path);
                            AppState.instance.ficListChanged.postValue(true);
                        } catch (Exception e) {
                            viewModel.toastMessage.postValue(e.getMessage());
                        }
                    }
                }).start();
            }
        });

        // A non-empty foundFicPath is treated as a file path. The card shows that file's name
        // and icon, and cardFile keeps the path for when the card is tapped.
        viewModel.foundFicPath.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged (Object o) {
                // Cast as String; a null or empty value leaves the card untouched.
                String message = (String) o;
                if (!CoreUtil.isNullOrEmpty(message)) {
                    try {
                        // Builds a throwaway container from the path only to get its display name
                        // and type, with the null and empty arguments passed as is.
                        FileItemContainer container = Gopher.createFileItemContainer(message, null, "");
                        binding.cardText.setText(container.getName());
                        CoreUtil.setFileIcon(binding.cardImage, message, container.getType());
                        binding.card.setVisibility(View.VISIBLE);
                        // cardFile is posted only after the card is filled, so an exception
                        // earlier leaves both the card and cardFile as they were.
                        AppSettings.instance.cardFile.postValue(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return binding.constraintLayout;
    }

}
