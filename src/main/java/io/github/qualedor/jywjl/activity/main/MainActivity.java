package io.github.qualedor.jywjl.activity.main;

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

import b.o.x;

import core.common.util.CoreUtil;

import app.callbacks.ClipChangeListener;
import app.callbacks.IntCallback;
import app.callbacks.NonEmptyStringObserver;
import app.lan.ui.MainPagerAdapter;
import app.main.handlers.CameraPermissionObserver;
import app.main.handlers.ClipItemObserver;
import app.main.handlers.ClipboardListener;
import app.main.handlers.FoundFileObserver;
import app.main.handlers.FreeVipErrorCallback;
import app.main.handlers.FreeVipFinishCallback;
import app.main.handlers.FreeVipSuccessCallback;
import app.main.handlers.LogoutObserver;
import app.main.handlers.MainViewModel;
import app.main.handlers.MessageObserver;
import app.main.handlers.OpenFileObserver;
import app.main.handlers.QrCodeObserver;
import app.main.handlers.RecentImageTask;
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

/**
 * Main screen. It wires the view-model and AppState observers, the clipboard listener and the
 * menus, and starts StartupTask on create and on every resume.
 */
public class MainActivity extends BaseActivity {
    public MainViewModel mainViewModel;
    public ToolbarTabsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mainViewModel = x.b(getApplication()).a(MainViewModel.class);
        mainViewModel.activity = this;
        mainViewModel.expired.e(this,
                new LogoutObserver(mainViewModel, this));
        mainViewModel.authorized.e(this,
                new StartServiceObserver(mainViewModel, this));
        mainViewModel.loggedOut.e(this,
                new StopServiceObserver(mainViewModel, this));
        observeMessage(mainViewModel.errorMessage, getString(R.string.information), getString(R.string.confirm));
        mainViewModel.toastMessage.e(this,
                new NonEmptyStringObserver(this));

        AppState appState = AppState.instance;
        appState.message.e(this,
                new MessageObserver(mainViewModel, this));
        appState.status.e(this,
                new OpenFileObserver(mainViewModel, this));
        mainViewModel.loading.e(this,
                new VipCheckObserver(mainViewModel, this));

        // Each onCreate adds another listener to the system clipboard service.
        ClipboardListener clipboardListener = new ClipboardListener(mainViewModel, this);
        ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE))
                .addPrimaryClipChangedListener(new ClipChangeListener(this, clipboardListener));

        MainViewModel.currentClip.e(this,
                new ClipItemObserver(mainViewModel, this));
        mainViewModel.serverUrl.e(this,
                new QrCodeObserver(mainViewModel, this));
        mainViewModel.dialogShown.e(this,
                new CameraPermissionObserver(mainViewModel, this));

        appState.selectedItem.e(this,
                new FoundFileObserver(mainViewModel));
        mainViewModel.lastFileName.e(this,
                new UpdateAvailableObserver(mainViewModel, this));
        // The version check runs on its own thread, and only when the autoUpdate setting is true.
        if (CoreUtil.isTrue(AppSettings.instance.autoUpdate.d())) {
            new Thread(new VersionCheckTask(mainViewModel)).start();
        }
        super.onCreate(savedInstanceState);

        binding = (ToolbarTabsBinding) b.k.e.d(this, R.layout.main);
        binding.n(this);
        binding.setViewModel(mainViewModel);

        u(binding.toolbar);

        //make sure we have read/write permission first
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);

        // The spinner is cleared as soon as loadUserInfo returns.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.h() {
            @Override
            public void a() {
                mainViewModel.loadUserInfo();
                binding.refreshLayout.setRefreshing(false);
            }
        });

        binding.viewPager.setAdapter(new MainPagerAdapter(this, mainViewModel));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v, R.menu.expire_topup, new IntCallback() {
                    @Override
                    public void onIndexSelected(int menuId) {
                        switch (menuId) {
                            case R.id.freevip: {
                                // The request is sent with service name "jywjl" and the stored
                                // token. The outcome is delivered through the success, error and
                                // finish callbacks.
                                UserFreeVIPRequest request = new UserFreeVIPRequest();
                                request.setService("jywjl");
                                request.setToken(AppSettings.instance.getToken());
                                Gopher.apiUserFreeVIP(request,
                                        new FreeVipSuccessCallback(mainViewModel),
                                        new FreeVipErrorCallback(mainViewModel),
                                        new FreeVipFinishCallback(mainViewModel));
                                break;
                            }
                            case R.id.topup:
                                mainViewModel.openPricePage();
                                break;
                            case R.id.logout:
                                // Logging out clears the token to "" and then sets expired to
                                // true, which LogoutObserver handles. The options menu does the
                                // same.
                                AppSettings.instance.setToken("");
                                mainViewModel.expired.k(Boolean.TRUE);
                                break;
                        }
                    }
                });
            }
        });

        new Thread(new StartupTask(mainViewModel, this)).start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume. On first launch StartupTask therefore runs twice, once from
        // onCreate and once here.
        new Thread(new StartupTask(mainViewModel, this)).start();

        // Look up the most recently added image
        ContentResolver contentResolver = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "date_added"};
        // Sorting by date_added descending makes the first row the newest image. Column 0 is the
        // "_data" path and column 1 is date_added, in projection order.
        Cursor cursor = contentResolver.query(uri, projection, null, null, "date_added desc");
        String path;
        // The cursor is closed on both branches, and only after its values have been read.
        if (cursor != null && cursor.moveToFirst()) {
            path = cursor.getString(0);
            int dateAdded = cursor.getInt(1);
            cursor.close();
            GoTime now = GoTime.now();
            // Pad the seconds timestamp to 13 digits to get milliseconds
            StringBuilder builder = new StringBuilder(String.valueOf((long) dateAdded));
            // This appends only while i is past the current length, so the result has max(length,
            // 13) digits. Values that already have 13 or more digits are left unchanged.
            for (int i = 0; i < 13; i++) {
                if (i >= builder.length()) {
                    builder.append("0");
                }
            }
            long addedMillis = Long.parseLong(builder.toString());
            // GoTime.now() is used only as a calendar holder here. Its time is overwritten with
            // addedMillis.
            GoTime added = GoTime.now();
            added.calendar.setTimeInMillis(addedMillis);
            // Only images added within the last 15 minutes are used
            if (now.calendar.getTimeInMillis() - added.calendar.getTimeInMillis() > 15 * 60000L) {
                path = null;
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            path = null;
        }
        // path is null when the query returns nothing, when the cursor is null, or when the newest
        // image is older than 15 minutes.
        new Thread(new RecentImageTask(mainViewModel, path)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true is returned for every item, including unknown ids.
        switch (item.getItemId()) {
            case R.id.shutdown:
                // Every BaseActivity observes shutdown from its onCreate and finishes when it
                // becomes true.
                AppState.instance.shutdown.k(Boolean.TRUE);
                break;
            case R.id.settings:
                startActivityWithCallback(SettingsActivity.class, null, null);
                break;
            case R.id.topup:
                mainViewModel.openPricePage();
                break;
            case R.id.scan:
                // CameraPermissionObserver observes dialogShown.
                mainViewModel.dialogShown.k(Boolean.TRUE);
                break;


            case R.id.my_qr_code:
                mainViewModel.refreshServerUrl();
                break;
            case R.id.logout:
                AppSettings.instance.setToken("");
                mainViewModel.expired.k(Boolean.TRUE);
                break;
            default:
                break;
        }

        return true;
    }

}
