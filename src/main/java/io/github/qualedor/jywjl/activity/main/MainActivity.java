/*
 * Runs the main screen around one MainViewModel. onCreate attaches observers that turn model and
 * AppState values into UI actions, registers a system clipboard listener and binds the toolbar and
 * tab layout. It also wires both the popup menu and the options menu to the same actions.
 * StartupTask runs on a background thread from onCreate and again on each onResume. onResume also
 * finds the newest MediaStore image and passes its path, or null if none was added in the last 15
 * minutes, to a DelayedFicCheck thread.
 */
package io.github.qualedor.jywjl.activity.main;

import androidx.databinding.DataBindingUtil;
import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.lifecycle.ViewModelProvider;

import app.util.CoreUtil;

import app.callbacks.ClipChangeListener;
import app.callbacks.IntCallback;
import app.callbacks.NonEmptyStringObserver;
import app.lan.ui.MainPagerAdapter;
import app.main.handlers.CameraPermissionObserver;
import app.main.handlers.ClipItemObserver;
import app.main.handlers.ClipboardListener;
import app.main.handlers.FoundFileObserver;
import app.main.handlers.ViewModelStringForwarder;
import app.main.handlers.NoopVoidCallback;
import app.main.handlers.VoidForwarder;
import app.main.handlers.LogoutObserver;
import app.main.handlers.MainViewModel;
import app.main.handlers.MessageObserver;
import app.main.handlers.OpenFileObserver;
import app.main.handlers.QrCodeObserver;
import app.main.handlers.DelayedFicCheck;
import app.main.handlers.StartServiceObserver;
import app.main.handlers.StartupTask;
import app.main.handlers.StopServiceObserver;
import app.main.handlers.UpdateAvailableObserver;
import app.main.handlers.VersionCheckTask;
import app.main.handlers.VipCheckObserver;
import app.storage.AppSettings;
import app.storage.AppState;
import app.ui.binding.ToolbarTabsBinding;
import app.util.GoTime;

import gopher.Gopher;
import gopher.UserFreeVIPRequest;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;
import io.github.qualedor.jywjl.kit.BaseActivity;

public class MainActivity extends BaseActivity {
    public MainViewModel mainViewModel;
    public ToolbarTabsBinding binding;
    public ClipChangeListener clipChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The factory's create always builds a new model, so state does not survive recreation
        // through the ViewModelStore.
        mainViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(MainViewModel.class);
        mainViewModel.activity = this;
        mainViewModel.expired.observe(this,
                new LogoutObserver(mainViewModel, this));
        mainViewModel.authorized.observe(this,
                new StartServiceObserver(mainViewModel, this));
        mainViewModel.loggedOut.observe(this,
                new StopServiceObserver(mainViewModel, this));
        observeMessage(mainViewModel.errorMessage, getString(R.string.information), getString(R.string.confirm));
        mainViewModel.toastMessage.observe(this,
                new NonEmptyStringObserver(this));

        AppState appState = AppState.instance;
        appState.urlToOpen.observe(this,
                new MessageObserver(mainViewModel, this));
        appState.fileToOpen.observe(this,
                new OpenFileObserver(mainViewModel, this));
        mainViewModel.loading.observe(this,
                new VipCheckObserver(mainViewModel, this));

        // Each onCreate adds a listener to the system clipboard service; onDestroy removes it.
        ClipboardListener clipboardListener = new ClipboardListener(mainViewModel, this);
        // Kept in a field so onDestroy can remove this exact instance from the clipboard service.
        clipChangeListener = new ClipChangeListener(this, clipboardListener);
        ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE))
                .addPrimaryClipChangedListener(clipChangeListener);

        // currentClip is read through the class, not the instance, so every MainViewModel shares
        // it; this observer stops with this activity's lifecycle.
        MainViewModel.currentClip.observe(this,
                new ClipItemObserver(mainViewModel, this));
        mainViewModel.serverUrl.observe(this,
                new QrCodeObserver(mainViewModel, this));
        mainViewModel.scanRequested.observe(this,
                new CameraPermissionObserver(mainViewModel, this));

        appState.foundFic.observe(this,
                new FoundFileObserver(mainViewModel));
        mainViewModel.newVersion.observe(this,
                new UpdateAvailableObserver(mainViewModel, this));
        // The version check starts only when the autoUpdate setting passes CoreUtil.isTrue, and it
        // runs off the main thread before any layout is set.
        if (CoreUtil.isTrue(AppSettings.instance.autoUpdate.getValue())) {
            new Thread(new VersionCheckTask(mainViewModel)).start();
        }
        // super.onCreate comes after the model observers are attached and registers BaseActivity's
        // shutdown observer.
        super.onCreate(savedInstanceState);

        binding = (ToolbarTabsBinding) DataBindingUtil.setContentView(this, R.layout.main);
        binding.setLifecycleOwner(this);
        binding.setViewModel(mainViewModel);

        setSupportActionBar(binding.toolbar);

        //make sure we have read/write permission first
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);

        // The spinner is cleared as soon as loadUserInfo returns, not when any loading it starts
        // has finished.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mainViewModel.loadUserInfo();
                binding.refreshLayout.setRefreshing(false);
            }
        });

        binding.viewPager.setAdapter(new MainPagerAdapter(this, mainViewModel));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPopupMenu passes the chosen item's id as menuId; ids not listed in the
                // switch do nothing.
                showPopupMenu(v, R.menu.expire_topup, new IntCallback() {
                    @Override
                    public void onIndexSelected(int menuId) {
                        switch (menuId) {
                            case R.id.freevip: {
                                // The request carries the fixed service name and the stored token;
                                // all three callbacks forward to mainViewModel.
                                UserFreeVIPRequest request = new UserFreeVIPRequest();
                                request.setService("jywjl");
                                request.setToken(AppSettings.instance.getToken());
                                Gopher.apiUserFreeVIP(request,
                                        new VoidForwarder(mainViewModel),
                                        new ViewModelStringForwarder(mainViewModel),
                                        new NoopVoidCallback(mainViewModel));
                                break;
                            }
                            case R.id.topup:
                                mainViewModel.openPricePage();
                                break;
                            case R.id.logout:
                                // Clearing the token before posting expired means LogoutObserver,
                                // attached in onCreate, sees no stored token; postValue delivers
                                // on the main thread later.
                                AppSettings.instance.setToken("");
                                mainViewModel.expired.postValue(Boolean.TRUE);
                                break;
                        }
                    }
                });
            }
        });

        // onResume always follows onCreate and starts another StartupTask, so both threads run at
        // launch.
        new Thread(new StartupTask(mainViewModel, this)).start();

    }

    /**
     * Removes the listener added in onCreate before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE))
                .removePrimaryClipChangedListener(clipChangeListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        new Thread(new StartupTask(mainViewModel, this)).start();

        // Look up the most recently added image
        ContentResolver contentResolver = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "date_added"};
        // The date_added desc order puts the newest image in the first row; the query may return
        // null.
        Cursor cursor = contentResolver.query(uri, projection, null, null, "date_added desc");
        String path;
        if (cursor != null && cursor.moveToFirst()) {
            path = cursor.getString(0);
            // MediaStore's date_added holds seconds since the epoch.
            int dateAdded = cursor.getInt(1);
            cursor.close();
            GoTime now = GoTime.now();
            // Pad the seconds timestamp to 13 digits to get milliseconds
            StringBuilder builder = new StringBuilder(String.valueOf((long) dateAdded));
            // Appends one "0" for each index at or past the current length, so a 10-digit value
            // such as 1700000000 becomes 1700000000000 ms; a value with 13 or more digits is left
            // unchanged.
            for (int i = 0; i < 13; i++) {
                if (i >= builder.length()) {
                    builder.append("0");
                }
            }
            long addedMillis = Long.parseLong(builder.toString());
            // GoTime.now is used only as a holder whose calendar is then set to the image time.
            GoTime added = GoTime.now();
            added.calendar.setTimeInMillis(addedMillis);
            // Only images added within the last 15 minutes are used
            if (now.calendar.getTimeInMillis() - added.calendar.getTimeInMillis() > 15 * 60000L) {
                // The limit is 900000 ms, so an image added 20 minutes ago (1200000 ms) gives no
                // path.
                path = null;
            }
        } else {
            // The cursor is closed on both branches; an empty result also yields a null path.
            if (cursor != null) {
                cursor.close();
            }
            path = null;
        }
        // Runs on its own thread with either the recent image path or null.
        new Thread(new DelayedFicCheck(mainViewModel, path)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shutdown:
                // Every BaseActivity observes shutdownRequested from its onCreate and finishes when
                // it becomes true.
                AppState.instance.shutdownRequested.postValue(Boolean.TRUE);
                break;
            case R.id.settings:
                // With no initializer and no callback, this is a plain startActivity and no result
                // is tracked.
                startActivityWithCallback(SettingsActivity.class, null, null);
                break;
            case R.id.topup:
                mainViewModel.openPricePage();
                break;
            case R.id.scan:
                // CameraPermissionObserver observes scanRequested.
                mainViewModel.scanRequested.postValue(Boolean.TRUE);
                break;


            case R.id.my_qr_code:
                // QrCodeObserver, attached in onCreate, watches serverUrl.
                mainViewModel.refreshServerUrl();
                break;
            case R.id.logout:
                // Same logout steps as the popup menu: clear the token, then post expired.
                AppSettings.instance.setToken("");
                mainViewModel.expired.postValue(Boolean.TRUE);
                break;
            default:
                break;
        }

        // Returns true for every item, including unknown ones, so the selection is always reported
        // as handled.
        return true;
    }

}
