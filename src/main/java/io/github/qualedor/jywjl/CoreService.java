/*
 * Runs the file-sharing core as an Android foreground service and serves as the ServerSlot through
 * which that core reports events and reads settings. onCreate picks the core's language and
 * registers two shutdown triggers. onStartCommand starts the server only while the stored "expire"
 * time is in the future and no server is running, then posts a foreground notification with a quit
 * button. Core callbacks become LiveData posts on AppState, AppSettings and MainViewModel, plus
 * toasts sent to the main thread through ToastRunnable. The getters hand stored settings back to
 * the core, and shutdown() saves the file list before stopping everything.
 */
package io.github.qualedor.jywjl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;

import app.util.CoreUtil;

import app.share.lan.main.QuitReceiver;
import app.callbacks.StringCallback;
import app.data.model.DeviceFileSource;
import app.data.model.FileLocation;
import app.storage.AppSettings;
import app.storage.AppState;
import app.main.handlers.MainViewModel;
import app.util.GoTime;

import gopher.Device;
import gopher.FileItemContainer;
import gopher.Gopher;
import gopher.ServerSlot;

import io.github.qualedor.jywjl.activity.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Passed to Gopher.startServer as the callback slot. The callbacks use postValue and mainHandler,
 * so they work whether or not the caller is on the main thread.
 */
public class CoreService extends LifecycleService implements ServerSlot{

    /**
     * Same object as the service itself; ToastRunnable and the media-scan code in onFileReceived
     * read it.
     */
    public final Context context = this;
    /**
     * Holds the foreground notification built by startForegroundNotification; it stays null until
     * the server has been started once.
     */
    public Notification notification;
    /**
     * Created and registered only inside startForegroundNotification, so onDestroy checks it for
     * null before unregistering.
     */
    public QuitReceiver quitReceiver;

    /**
     * Bound to the main looper, because Toast must be shown from a thread with a looper and
     * callbacks may arrive from elsewhere.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onError(String s) {
        // Shows the core's error text as-is, in the same way showToast does.
        mainHandler.post(new ToastRunnable(this, s));
    }

    /**
     * Intentionally empty: the core's check callback has no effect in this service.
     */
    @Override
    public void onCheckProc() {

    }

    @Override
    public void onFoundDevice(Device device) {
        // The toast text is the found_new_device string, a colon, then the device's OS string.
        showToast(getString(R.string.found_new_device)+":"+device.getOS());
    }

    @Override
    public void onDeviceListChanged() {
        // Only signals that something changed; observers have to fetch the new device list from
        // the core themselves.
        AppState.instance.deviceListChanged.postValue(Boolean.TRUE);
    }

    @Override
    public void onFileReceived(String fileName) {
        // Steps in order: toast, add the file to the core's list, notify list observers, ask the
        // media scanner to index the file, then optionally request that the UI open it.
        showToast(getString(R.string.received_file)+":"+fileName);
        try {
            // A failure here is only printed, and the list-changed signal below is still posted.
            Gopher.addFic(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppState.instance.ficListChanged.postValue(Boolean.TRUE);

        Context mContext = context;
        try {
            String type = Gopher.getFileType(fileName);
            if(type.equals("image")){
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(fileName));
                intent.setData(uri);
                mContext.sendBroadcast(intent);
            }
            else{
                MediaScannerConnection.scanFile(mContext, new String[]{fileName}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only when the autoOpen setting passes CoreUtil.isTrue is the received path posted to
        // fileToOpen for the UI to act on.
        if (CoreUtil.isTrue(AppSettings.instance.autoOpen.getValue())){
            AppState.instance.fileToOpen.postValue(fileName);
        }

    }

    @Override
    public void onFicFound(Device device, FileItemContainer container) {
        // Packs the device and its container into one object so that a single LiveData post
        // carries both.
        DeviceFileSource deviceFileSource = new DeviceFileSource();
        deviceFileSource.device = device;
        deviceFileSource.container = container;
        AppState.instance.foundFic.postValue(deviceFileSource);
    }

    @Override
    public void setClipboard(String clipboard) {
        // The incoming clipboard text is stored as a local FileLocation in the shared currentClip
        // LiveData, replacing whatever clip was there.
        showToast(getString(R.string.received_clipboard));
        MainViewModel.currentClip.postValue(FileLocation.forLocal(clipboard));
    }

    @Override
    public String getClipboard() {
        // Returns "" rather than null when there is no current clip or its path is null, so the
        // core always receives a string.
        FileLocation fl = MainViewModel.currentClip.getValue();
        if(fl != null){
            if(fl.path != null){
                return fl.path;
            }
        }
        return "";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        try {
            // Both conditions must hold. A past expiry leaves the server off, and a repeated start
            // command skips both startServer and the notification setup while the server is
            // running. A read or parse failure drops into the catch block, which shows the
            // exception text as a toast.
            if(GoTime.parse(AppSettings.store.readFile("expire")).isAfter(GoTime.now()) && !Gopher.isCoreServerRunning()){
                Gopher.startServer(this);
                startForegroundNotification();
                System.out.println("server started");
                AppState.instance.ficListChanged.postValue(Boolean.TRUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.toString());
        }
        // Posted on every start command, whether or not the server was started, so observers
        // re-check the server state each time.
        AppState.instance.serverStateChanged.postValue(Boolean.TRUE);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Static and takes the service as a parameter so the observer and listener set up in onCreate
     * can call it. The file list is read from the core and saved to settings while the server is
     * still running, before stopServer.
     */
    public static void shutdown(CoreService parent){
        AppSettings.instance.ficList.postValue(Gopher.ficListGetString());
        AppState.instance.serverStateChanged.postValue(Boolean.TRUE);
        Gopher.stopServer();
        // Passing true also removes the notification that startForegroundNotification posted.
        parent.stopForeground(true);
        // Ends the service, which leads to onDestroy and the unregistering of the quit receiver.
        parent.stopSelf();
    }

    /**
     * Builds and posts the foreground notification and wires its quit button. It is called only
     * from onStartCommand, right after the server starts. It creates a silent low-importance
     * channel on API 26+, fills a Notification.Builder field by field, swaps in a custom
     * RemoteViews layout, and calls startForeground with ID 1.
     */
    public final void startForegroundNotification(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String CHANNEL_ID = "my_notification_channel";
        String CHANNEL_NAME = "My Notifications";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW together with a null sound keeps the persistent notification silent.
            // Creating a channel whose ID already exists does not add a second one.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        // create notification, built the same way the compat notification builder does
        Context appContext = getApplicationContext();
        ArrayList<NotificationCompat.Action> actionList = new ArrayList<>();
        ArrayList<NotificationCompat.Action> invisibleActionList = new ArrayList<>();
        // A scratch Notification whose default fields (icon, flags, timestamps, sound) are fed
        // into the builder chain below; it is not the notification that gets posted.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList<String> extraPeople = new ArrayList<>();
        long when = System.currentTimeMillis();

        notification.icon = R.mipmap.ic_launcher_round;
        // Clears the ongoing flag, so setOngoing below receives false. FLAG_NO_CLEAR is added
        // after building instead.
        notification.flags &= ~Notification.FLAG_ONGOING_EVENT;

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        intent.putExtra("notification", "1");

        // Request code 1 with FLAG_UPDATE_CURRENT means every rebuild reuses the same activity
        // PendingIntent and refreshes its extras instead of creating another one.
        PendingIntent contentIntent2 = PendingIntent
                .getActivity(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        ArrayList<Bundle> actionExtrasList = new ArrayList<>();

        Bundle publicExtras = new Bundle();

        Notification.Builder builder;
        // From API 26 a notification must name a channel to be shown, so the builder is given
        // CHANNEL_ID there.
        if (Build.VERSION.SDK_INT >= 26) builder = new Notification.Builder(appContext, CHANNEL_ID);
        else builder = new Notification.Builder(appContext);

        // Title, text and large icon are left null because the visible content comes from the
        // RemoteViews attached after building. The other values copy the scratch notification's
        // fields.
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(null)
                .setContentText(null)
                .setContentInfo(null)
                .setContentIntent(contentIntent2)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null,
                        (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap)null)
                .setNumber(0)
                .setProgress(0, 0, false);

        // Before API 21 the sound is set with a stream type; from API 21 it is set with audio
        // attributes in the block further down.
        if (Build.VERSION.SDK_INT < 21) builder.setSound(notification.sound, notification.audioStreamType);

        if (Build.VERSION.SDK_INT >= 16) {
            builder.setSubText(null)
                    .setUsesChronometer(false)
                    .setPriority(0);

            // On API 20+ each action is rebuilt with Notification.Action.Builder and carries its
            // compat flags in extras. On 16 to 19 the legacy addAction is used and its extras are
            // collected separately in actionExtrasList.
            for (NotificationCompat.Action action : actionList) {
                // Backwards compat Actions are tracked separately
                Bundle ex;
                if (Build.VERSION.SDK_INT >= 20) {
                    Notification.Action.Builder b = new Notification.Action.Builder(0, null, null);
                    ex = new Bundle();
                    ex.putBoolean("android.support.allowGeneratedReplies", false);
                    if (Build.VERSION.SDK_INT >= 24) b.setAllowGeneratedReplies(false);
                    ex.putInt("android.support.action.semanticAction", 0);

                    if (Build.VERSION.SDK_INT >= 28) b.setSemanticAction(0);
                    ex.putBoolean("android.support.action.showsUserInterface", false);

                    b.addExtras(ex);

                    builder.addAction(b.build());
                } else if (Build.VERSION.SDK_INT >= 16) {
                    builder.addAction(0, null, null);
                    ex = new Bundle((Bundle)null);
                    ex.putBoolean("android.support.allowGeneratedReplies", false);
                    actionExtrasList.add(ex);
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 19) {
            // Makes the "when" timestamp visible in the notification.
            builder.setShowWhen(true);
            if (Build.VERSION.SDK_INT < 21 && !extraPeople.isEmpty()) {
                publicExtras.putStringArray("android.people",
                        (String[]) extraPeople.toArray(new String[extraPeople.size()]));
            }
        }
        if (Build.VERSION.SDK_INT >= 20) {
            builder.setLocalOnly(false)
                    .setGroup(null)
                    .setGroupSummary(false)
                    .setSortKey(null);
        }

        Bundle invisibleActions;
        // Invisible actions are stored as "android.car.EXTENSIONS" → "invisible_actions" → one
        // bundle per action, keyed by its index. The same car bundle goes into both
        // invisibleActions, used as extras on API 24+, and publicExtras, used on older versions.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setCategory(null)
                    .setColor(0)
                    .setVisibility(0)
                    .setPublicVersion(null)
                    .setSound(notification.sound, notification.audioAttributes);

            for (String person : extraPeople) {
                builder.addPerson(person);
            }

            if (invisibleActionList.size() > 0) {
                invisibleActions = new Bundle();
                // Looking up a key in a freshly created Bundle returns null, so the car bundle is
                // always created new here.
                Bundle carExtensionBundle = invisibleActions.getBundle("android.car.EXTENSIONS");
                if (carExtensionBundle == null) {
                    carExtensionBundle = new Bundle();
                }

                Bundle invisibleActionsBundle = new Bundle();

                for(int i = 0; i < invisibleActionList.size(); ++i) {
                    // Each action is keyed by its position; for example, the third action is
                    // stored under "2".
                    String id = Integer.toString(i);
                    NotificationCompat.Action action = invisibleActionList.get(i);

                    Bundle actionExtrasBundle = new Bundle();
                    actionExtrasBundle.putInt("icon", 0);
                    actionExtrasBundle.putCharSequence("title", null);
                    actionExtrasBundle.putParcelable("actionIntent", null);
                    Bundle actionExtras = new Bundle();
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    actionExtrasBundle.putBundle("extras", actionExtras);
                    actionExtrasBundle.putParcelableArray("remoteInputs", null);
                    actionExtrasBundle.putBoolean("showsUserInterface", false);
                    actionExtrasBundle.putInt("semanticAction", 0);
                    invisibleActionsBundle.putBundle(id, actionExtrasBundle);
                }

                carExtensionBundle.putBundle("invisible_actions", invisibleActionsBundle);

                invisibleActions.putBundle("android.car.EXTENSIONS", carExtensionBundle);

                publicExtras.putBundle("android.car.EXTENSIONS", carExtensionBundle);
            } else {
                invisibleActions = null;
            }
        } else {
            invisibleActions = null;
        }

        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24+ the extras come only from invisibleActions, which is null when there are
            // no invisible actions.
            builder.setExtras(invisibleActions)
                    .setRemoteInputHistory((CharSequence[])null);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            builder.setBadgeIconType(0)
                    .setShortcutId((String)null)
                    .setTimeoutAfter(0L)
                    .setGroupAlertBehavior(0);

            // The literal channel ID is not empty, so this always runs on API 26+. It clears
            // per-notification sound, defaults, lights and vibration, which the channel controls
            // there.
            if (!TextUtils.isEmpty("my_notification_channel")) {
                builder.setSound((Uri)null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate((long[])null);
            }
        }

        Notification built;
        // The branches choose how to build by API level: 24+ builds directly; 20 to 23 and 19 set
        // publicExtras first and then build; 16 to 18 build and then merge publicExtras into the
        // built extras; below 16 getNotification is used.
        if (Build.VERSION.SDK_INT < 26 && Build.VERSION.SDK_INT < 24) {
            if (Build.VERSION.SDK_INT < 21 && Build.VERSION.SDK_INT < 20) {
                if (Build.VERSION.SDK_INT < 19) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        built = builder.build();
                        Bundle extras2 = NotificationCompat.getExtras(built);
                        Bundle mergeBundle = new Bundle(publicExtras);

                        // Keys that the builder already wrote are removed from the merge copy so
                        // they are not overwritten. For example, if both bundles hold
                        // "android.people", the builder's value stays.
                        for (String key : publicExtras.keySet()) {
                            if (extras2.containsKey(key)) {
                                mergeBundle.remove(key);
                            }
                        }

                        extras2.putAll(mergeBundle);
                        SparseArray<Bundle> actionExtrasMap = null;
                        if (actionExtrasMap != null) {
                            NotificationCompat.getExtras(built).putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                        }
                    } else {
                        built = builder.getNotification();
                    }
                } else {
                    SparseArray<Bundle> actionExtrasMap = null;
                    if (actionExtrasMap != null) {
                        publicExtras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                    }

                    builder.setExtras(publicExtras);
                    built = builder.build();
                }
            } else {
                builder.setExtras(publicExtras);
                built = builder.build();
            }
        } else {
            built = builder.build();
        }

        this.notification = built;

        this.notification.when = when;
        String pkg = getApplicationContext().getPackageName();
        // The content view is the core_notification layout, whose R.id.quit view gets the quit
        // broadcast below.
        RemoteViews expandedView = new RemoteViews(pkg, R.layout.core_notification);
        String quitAction = "QuitService";
        // The quit button fires this "QuitService" broadcast, kept to this package and immutable.
        // The receiver registered just below, on the application context, listens for that action
        // and receives this service; its signature permission keeps out other apps' broadcasts.
        // onDestroy unregisters it.
        Intent quitIntent = new Intent(quitAction).setPackage(pkg);

        // Request code 1 does not collide with the activity PendingIntent above, because broadcast
        // and activity PendingIntents are matched separately.
        PendingIntent quitPendingIntent = PendingIntent.getBroadcast(appContext,
                1,
                quitIntent, PendingIntent.FLAG_IMMUTABLE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(quitAction);
        quitReceiver = new QuitReceiver(this);
        appContext.registerReceiver(quitReceiver, filter, pkg + ".permission.QUIT_SERVICE", null);


        expandedView.setOnClickPendingIntent(R.id.quit, quitPendingIntent);
        Notification foreground = this.notification;
        // Assigning contentView on the already built notification overrides the content the
        // builder set.
        foreground.contentView = expandedView;
        // FLAG_NO_CLEAR stops "clear all" from dismissing the notification while the service runs.
        foreground.flags |= Notification.FLAG_NO_CLEAR;

        // The ID 1 is the notification that shutdown later removes through stopForeground(true).
        startForeground(1, foreground);
    }



    @Override
    public void setFicList(String ficList) {
        // Stores the core's serialized file list as-is; shutdown writes the same setting from
        // Gopher.ficListGetString().
        AppSettings.instance.ficList.postValue(ficList);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getDisplayLanguage returns the language name in the default locale's own language, and
        // only two exact names are matched. For example, a French locale yields "français", which
        // matches no case and leaves the core's language unchanged.
        String lang = Locale.getDefault().getDisplayLanguage();

        long langCode;

        switch (lang) {
            // This escaped display name selects Gopher.ZH_CN.
            case "\u4e2d\u6587":
                langCode = Gopher.ZH_CN;
                Gopher.setLang(langCode);
                break;
            case "English":
                langCode = Gopher.EN;
                Gopher.setLang(langCode);
                break;
        }

        // Tied to this service's lifecycle: a TRUE value shuts the service down, while null or
        // FALSE is ignored. LiveData hands a new observer its latest value once the lifecycle is
        // started, so a TRUE that is already stored also triggers shutdown.
        AppState.instance.shutdownRequested.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                if (data != null && data == true)
                    CoreService.shutdown(CoreService.this);
            }
        });

        // Each time the settings report a time string, it is parsed and compared with now in
        // milliseconds. An unparsable string is only printed and leaves the service running.
        AppSettings.instance.listeners.add(new StringCallback() {
            @Override
            public void onString(String timeStr) {
                try {
                    GoTime g = GoTime.parse(timeStr);
                    GoTime now = GoTime.now();
                    // stop the service once the expiry time lies in the past
                    if(g.calendar.getTimeInMillis() < now.calendar.getTimeInMillis()){
                        shutdown(CoreService.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters on the application context, the same context the receiver was registered on,
        // and only if startForegroundNotification created it.
        if (quitReceiver != null) getApplicationContext().unregisterReceiver(quitReceiver);
        super.onDestroy();
    }

    public final void showToast(String text){
        // Posting to mainHandler lets this be called from any thread; the toast appears once the
        // main looper runs the ToastRunnable.
        mainHandler.post(new ToastRunnable(this, text));
    }

    @Override
    public String getStoragetPath() {
        return AppSettings.instance.storagePath.getValue();
    }

    @Override
    public String getFicList() {
        return AppSettings.instance.ficList.getValue();
    }

    @Override
    public boolean getClipboardSharingEnabled() {
        // The stored setting is converted to a boolean with CoreUtil.isTrue, the same check used
        // for autoOpen and uploadEnabled.
        return CoreUtil.isTrue(AppSettings.instance.clipboardSharingEnabled.getValue());
    }

    @Override
    public boolean getUploadEnabled() {
        return CoreUtil.isTrue(AppSettings.instance.uploadEnabled.getValue());
    }

    @Override
    public String getBackgroundImage() {
        // Always reports "" to the core, whatever the settings hold.
        return "";
    }

    @Override
    public String getUsername() {
        return AppSettings.instance.username.getValue();
    }

    @Override
    public String getLanPassword() {
        return AppSettings.instance.lanPassword.getValue();
    }

    @Override
    public long getPort() {
        // The stored port goes through CoreUtil.toInt, and the int is widened to the long that the
        // interface requires.
        return CoreUtil.toInt(AppSettings.instance.port.getValue());
    }
}
