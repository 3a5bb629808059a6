/*
 * Robolectric tests of the LAN share feature. They cover CoreService starting the server and its
 * notification, the HTTP index, download and upload endpoints with Basic auth, saving and
 * restoring the share list on quit, and the LAN tab's list, add menu, info dialog and recent-image
 * card. setUp resets settings kept in the static AppSettings and picks a free port; tearDown
 * destroys the activity, stops the server and lets start-up threads finish. lanTab signs in and
 * waits for both expiry-listener calls before laying out the pager. startBehindCheck does directly
 * what onStartCommand does for a paid account, and helpers turn the tab and dialogs into text and
 * send raw HTTP requests.
 */
package io.github.qualedor.jywjl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.lan.ui.LanFragment;
import app.share.lan.main.QuitReceiver;
import app.storage.AppSettings;
import gopher.Gopher;
import gopher.UserRegisterRequest;
import io.github.qualedor.jywjl.activity.appchooser.AppChooserActivity;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;
import io.github.qualedor.jywjl.activity.handlerintent.HandlerIntentActivity;
import io.github.qualedor.jywjl.activity.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The LAN server, begun behind the expiry check, and the share list on the LAN tab. */
@RunWith(RobolectricTestRunner.class)
public class LanTest {
    /**
     * A new folder for each test, deleted afterwards; shared files and the storage folder live in
     * it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private int port;

    @Before
    public void setUp() throws IOException {
        TestSupport.reset();
        AppSettings s = AppSettings.instance;
        s.listeners.clear(); // expiry listeners of earlier tests' services
        // "[]" is an empty JSON list, so a service start restores no earlier share list.
        s.ficList.setValue("[]");
        // An empty password lets requests through without Authorization, as the first requests in
        // uploadRefusedWhenOffAndLanPasswordAsked show.
        s.lanPassword.setValue("");
        // Uploads start allowed; uploadRefusedWhenOffAndLanPasswordAsked turns them off itself.
        s.uploadEnabled.setValue(true);
        s.autoOpen.setValue(false);
        // An empty card file, so each test starts with no saved card file.
        s.cardFile.setValue("");
        // The storage folder lives in the temporary folder, so uploads and downloads from one test
        // never reach another.
        s.storagePath.setValue(tmp.newFolder("storage").getPath());
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        s.port.setValue(port);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs the lifecycle in order, pause then stop then destroy, so the activity detaches its
        // observers before the server stops.
        if (controller != null) controller.pause().stop().destroy();
        Gopher.stopServer();
        // A post the looper reset drops leaves a static LiveData never posting again: let the
        // start-up threads (1 s) finish and deliver what they posted.
        if (controller != null) Thread.sleep(1500);
        TestSupport.idle();
    }

    /** MainActivity with an (unpaid) account signed in, after both start-up loads; the pager laid out. */
    private MainActivity lanTab() {
        UserRegisterRequest r = new UserRegisterRequest();
        r.setUsername("lan");
        r.setEmail("lan@example.com");
        r.setPassword("secret");
        String[] token = new String[1];
        // The token comes back on another thread; a one-element array lets the lambda write it.
        Gopher.apiUserRegister(r, t -> token[0] = t, e -> {}, () -> {});
        assertTrue(TestSupport.waitFor(() -> token[0] != null));
        AppSettings.instance.setToken(token[0]);
        AtomicInteger loads = new AtomicInteger();
        // Counts expiry-listener calls; a start-up is complete when the count reaches 2.
        AppSettings.instance.listeners.add(expire -> loads.incrementAndGet());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        boolean ok = false; // the first start in a JVM loads many classes: allow it 20 s
        // Up to four waitFor rounds, and ok ends the loop early. Both loads must be done and the
        // loading flag cleared.
        for (int i = 0; i < 4 && !ok; i++) ok = TestSupport.waitFor(() -> loads.get() == 2 && !main.mainViewModel.loading.getValue());
        // the message tells a slow start from a changed token
        assertTrue("loads " + loads + ", token " + token[0].equals(AppSettings.instance.getToken()), ok);
        // Fragments and their lists only get rows once they have a size, so the pager is laid out
        // before the test looks at it.
        layout(main);
        return main;
    }

    private static void layout(MainActivity main) {
        for (int i = 0; i < 2; i++) {
            // Exact specs give the pager a fixed 720 by 1280 size each time, independent of any
            // screen settings.
            main.binding.viewPager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            main.binding.viewPager.layout(0, 0, 720, 1280);
        }
    }

    /**
     * Idles the looper and lays out again before each lookup, so the view returned reflects what
     * was posted. It throws when no LanFragment exists.
     */
    private static View lan(MainActivity main) {
        TestSupport.idle();
        layout(main);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LanFragment) return f.getView();
        }
        throw new AssertionError("no LAN tab");
    }

    /** The LAN tab's list as "name size" rows. */
    private static String rows(MainActivity main) {
        RecyclerView list = lan(main).findViewById(R.id.recycler_view);
        StringBuilder b = new StringBuilder();
        // Only rows attached to the RecyclerView are read; an empty list gives "".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are joined as "title subtitle" with ", " between them, for example "a.txt 1 B,
            // b.txt 2 B".
            b.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.title)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.subtitle)).getText());
        }
        return b.toString();
    }

    private static void menu(MainActivity main, int item) {
        // The floating button opens the add menu as a popup, whose listener is then called with
        // the chosen item.
        lan(main).findViewById(R.id.fab).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        TestSupport.idle();
    }

    /** Answers the activity started for a result as BaseActivity.shareFiles does. */
    private static Intent answer(MainActivity main, int resultCode, String... paths) {
        // Takes the latest activity started for a result; the request code the app used travels
        // with it into receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String p : paths) uris.add(Uri.fromFile(new File(p)));
        Intent data = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Delivers resultCode and the list of file URIs to the activity as if the chooser had
        // returned.
        shadowOf(main).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    private String file(String name, String text) throws IOException {
        File f = new File(tmp.getRoot(), name);
        // Creates parent folders, so names such as "one/a.txt" work.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(UTF_8));
        return f.getPath();
    }

    private static String texts(View v) {
        // Each TextView adds its text followed by ";", so a subtree reads like "Title;File not
        // found;". A check for ";File not found;" therefore needs a TextView before it.
        if (v instanceof TextView) return ((TextView) v).getText() + ";";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private String http(String method, String path, String body, String password) throws IOException {
        // Talks to the app's server on loopback at the port chosen in setUp.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        if (password != null) {
            // Basic auth with an empty username: ":" + password, encoded in Base64.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((":" + password).getBytes(UTF_8)));
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        int code = c.getResponseCode();
        // HttpURLConnection throws from getInputStream on codes of 400 and above, so the error
        // stream is read then; it may be null.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        // The answer comes as "code body", for example "200 ok" or "200 hello".
        return code + " " + (in == null ? "" : new String(in.readAllBytes(), UTF_8));
    }

    /** Behind the check: what CoreService.onStartCommand does for a paid account. */
    private static ServiceController<CoreService> startBehindCheck() {
        // create() only: onStartCommand has not run unless a caller starts it.
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        Gopher.startServer(service.get());
        service.get().startForegroundNotification();
        return service;
    }

    /**
     * Counts the QuitReceiver registrations on the application, which shows whether the service
     * registered or released its receiver.
     */
    private static long quitReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof QuitReceiver).count();
    }

    private static String dialogTexts() {
        // The dialog's content view as ";"-separated texts, for checks with contains.
        return texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
    }

    @Test
    public void lanServerServesListsTakesUploadsAndOpensThem() throws Exception {
        MainActivity main = lanTab();
        TextView status = lan(main).findViewById(R.id.status);
        // Before any service runs, the tab shows the stopped status.
        assertEquals("Server not running", status.getText().toString());
        // With auto-open on, an uploaded file is opened with a view intent.
        AppSettings.instance.autoOpen.setValue(true);
        String shared = file("a b.txt", "hello");
        Gopher.addFic(shared);

        CoreService service = startBehindCheck().startCommand(0, 1).get(); // posts the status; the unpaid account passes no check
        assertTrue(Gopher.isCoreServerRunning());
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The foreground notification uses the app's own layout, which holds the quit button used
        // in quitSavesTheListAndTheNextStartReadsItBack.
        assertEquals(R.layout.core_notification, n.contentView.getLayoutId());
        assertEquals("Server running", lan(main).<TextView>findViewById(R.id.status).getText().toString());
        // a tab switch rebuilds the LAN view, and only the new view follows the status
        main.binding.viewPager.setCurrentItem(2, false);
        main.binding.viewPager.setCurrentItem(0, false);
        TextView fresh = lan(main).findViewById(R.id.status);
        assertNotSame(status, fresh);

        String page = http("GET", "/", null, null);
        // The space in the name is encoded as %20 in the link, while the link text keeps the raw
        // name.
        assertTrue(page, page.startsWith("200 ") && page.contains("href=\"/download-file/a%20b.txt\">a b.txt</a>"));
        assertEquals("200 hello", http("GET", "/download-file/a%20b.txt", null, null));

        // The request body is the file's content, and the name comes from the query string.
        assertEquals("200 ok", http("POST", "/upload?name=up.pdf", "%PDF", null));
        File up = new File(AppSettings.instance.storagePath.getValue(), "up.pdf");
        assertEquals("%PDF", new String(Files.readAllBytes(up.toPath()), UTF_8));
        assertTrue(TestSupport.waitFor(() -> ("File received:" + up.getPath()).equals(ShadowToast.getTextOfLatestToast())));
        // The sizes match the content: "hello" is 5 bytes and "%PDF" is 4.
        assertTrue(rows(main), TestSupport.waitFor(() -> rows(main).equals("a b.txt 5 B, up.pdf 4 B")));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is offered through the FileProvider authority with a read grant, so the app
        // that handles it can open it.
        assertEquals("com.example.jywjl.fileProvider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(up.getPath()));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("200 ok", http("POST", "/upload?name=page.htm", "<p>", null));
        // The open is posted asynchronously, so the test waits until an activity is queued.
        assertTrue(TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The ".htm" name gives the text/html type.
        assertEquals("text/html", shadowOf(main).getNextStartedActivity().getType());

        // "QuitService" is the action QuitReceiver handles; it stops the server.
        service.sendBroadcast(new Intent("QuitService"));
        TestSupport.idle();
        assertFalse(Gopher.isCoreServerRunning());
        assertEquals("Server not running", fresh.getText().toString());
        // The old view no longer follows the status and keeps its last text, unlike the new one.
        assertEquals("Server running", status.getText().toString());
    }

    @Test
    public void uploadRefusedWhenOffAndLanPasswordAsked() throws Exception {
        // startCommand is not run here, yet startBehindCheck has already started the server.
        CoreService service = startBehindCheck().get();
        AppSettings.instance.uploadEnabled.setValue(false);
        // With uploads off, the server answers 403, writes nothing and adds nothing to the list.
        assertTrue(http("POST", "/upload?name=x.txt", "x", null).startsWith("403 "));
        assertFalse(new File(service.getStoragetPath(), "x.txt").exists());
        assertEquals(0, Gopher.ficListLength());

        AppSettings.instance.lanPassword.setValue("pw");
        // Checks three cases in turn: no header, a wrong password and the right one.
        assertTrue(http("GET", "/", null, null).startsWith("401 "));
        assertTrue(http("GET", "/", null, "nope").startsWith("401 "));
        assertTrue(http("GET", "/", null, "pw").startsWith("200 "));
    }

    @Test
    public void quitSavesTheListAndTheNextStartReadsItBack() throws Exception {
        ServiceController<CoreService> controller = startBehindCheck();
        CoreService service = controller.get();
        Gopher.addFic(file("a.txt", "a"));
        Gopher.addFic(file("b.txt", "bb"));
        // Builds the notification's RemoteViews into a real view, so the test can click its quit
        // button.
        View body = shadowOf(service).getLastForegroundNotification().contentView.apply(service, new FrameLayout(service));
        body.findViewById(R.id.quit).performClick(); // the "QuitService" broadcast
        TestSupport.idle();
        assertFalse(Gopher.isCoreServerRunning());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        // On quit the list is saved into the ficList setting as text that holds both names.
        String saved = AppSettings.instance.ficList.getValue();
        assertTrue(saved, saved.contains("a.txt") && saved.contains("b.txt"));
        controller.destroy();
        // Destroying the service releases its QuitReceiver.
        assertEquals(0, quitReceivers());

        Gopher.ficListClear(); // a new process: the core's list is empty
        startBehindCheck();
        // A new start registers exactly one receiver and reads both saved entries back in their
        // order.
        assertEquals(1, quitReceivers());
        assertEquals(2, Gopher.ficListLength());
        assertEquals("b.txt", Gopher.ficListGet(1).getName());
    }

    @Test
    public void shareListAddsShowsAndManagesEntries() throws Exception {
        MainActivity main = lanTab();
        String a = file("a.txt", "a"), b = file("b.txt", "bb"), c = file("c.txt", "ccc");
        menu(main, R.id.add_file);
        // Answers the file chooser with three paths, which the app adds one by one on a worker
        // thread.
        Intent chooser = answer(main, 86183, a, b, c);
        assertEquals(FileChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser asks for several files and not for folders.
        assertTrue(chooser.getBooleanExtra("MULTIPLE", false));
        assertFalse(chooser.getBooleanExtra("FOLDER_MODE", true));
        // the worker posts the redraw after its last add: wait for the rows themselves
        assertTrue(rows(main), TestSupport.waitFor(() -> rows(main).equals("a.txt 1 B, b.txt 2 B, c.txt 3 B")));
        RecyclerView list = lan(main).findViewById(R.id.recycler_view);
        // Each row gets an icon drawable.
        assertNotNull(list.getChildAt(0).<ImageView>findViewById(R.id.image).getDrawable());

        // Tapping a row opens the info dialog for that entry.
        list.getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Name: a.txt", info.<TextView>findViewById(R.id.file_name).getText().toString());
        assertEquals("Path: " + a, info.<TextView>findViewById(R.id.path).getText().toString());
        assertEquals("Size: 1 B", info.<TextView>findViewById(R.id.size).getText().toString());
        info.findViewById(R.id.cancel).performClick();
        assertFalse(info.isShowing());
        // Closing the dialog with cancel leaves the list unchanged.
        assertEquals(3, Gopher.ficListLength());

        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_sharing).performClick();
        // Cancel sharing takes the entry off the list, but the file stays on disk.
        assertEquals("b.txt 2 B, c.txt 3 B", rows(main));
        assertTrue(new File(a).exists());

        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file).performClick();
        assertEquals("c.txt 3 B", rows(main));
        // Delete takes the entry off the list and deletes the file on disk.
        assertFalse(new File(b).exists());

        list.getChildAt(0).performClick();
        // Open starts a view intent typed text/plain for the .txt file.
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
        TestSupport.idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());

        // Cancel all empties both the tab and the core's list.
        lan(main).findViewById(R.id.cancel_all).performClick();
        assertEquals("", rows(main));
        assertEquals(0, Gopher.ficListLength());
    }

    @Test
    public void addErrorsShowMissingAndDuplicatedName() throws Exception {
        MainActivity main = lanTab();
        // A path to a file that does not exist opens an error dialog.
        main.mainViewModel.addFiles(Arrays.asList(new File(tmp.getRoot(), "gone.txt").getPath()));
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(dialogTexts().contains(";File not found;"));

        // Two files with the same name in different folders: the first is added and the second is
        // refused.
        main.mainViewModel.addFiles(Arrays.asList(file("one/a.txt", "1"), file("two/a.txt", "2")));
        assertTrue(TestSupport.waitFor(() -> dialogTexts().contains(";Failed to add:a file with this name is already shared;")));
        assertTrue(rows(main), TestSupport.waitFor(() -> rows(main).equals("a.txt 1 B")));
    }

    /**
     * A provider that returns one row (path, current time in seconds) for any query. Columns are
     * named after the projection, so the query must ask for exactly two.
     */
    public static class Images extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Seconds since the epoch, set to now, so the image always carries the newest possible
            // date.
            c.addRow(new Object[] {path, System.currentTimeMillis() / 1000});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void appsFolderPickerAndRecentImageAreAdded() throws Exception {
        Images.path = file("shot.png", "png");
        // Registered before lanTab, so the card's query during start-up reaches this provider.
        ShadowContentResolver.registerProviderInternal("media", new Images());
        MainActivity main = lanTab();
        View card = lan(main).findViewById(R.id.card);
        assertTrue(TestSupport.waitFor(() -> card.getVisibility() == View.VISIBLE));
        assertEquals("shot.png", lan(main).<TextView>findViewById(R.id.card_text).getText().toString());
        // Tapping the card adds the image to the share list.
        card.performClick();
        assertTrue(TestSupport.waitFor(() -> Gopher.ficListLength() == 1));

        menu(main, R.id.app);
        // The app chooser answers with the path and a label separated by a newline; the row later
        // shows the label "My App".
        Intent apps = answer(main, 8461, file("base.apk", "apk") + "\nMy App");
        assertEquals(AppChooserActivity.class.getName(), apps.getComponent().getClassName());
        assertTrue(TestSupport.waitFor(() -> Gopher.ficListLength() == 2));

        // all-files access granted in system settings, which returns no data
        AppOpsManager ops = main.getSystemService(AppOpsManager.class);
        int uid = main.getApplicationInfo().uid;
        // MODE_ERRORED means all-files access is missing, so adding a folder first opens the
        // system settings screen.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, main.getPackageName(), AppOpsManager.MODE_ERRORED);
        menu(main, R.id.add_dir);
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is granted before the result arrives; the canceled result with no data still goes
        // on to the folder chooser.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent dir = answer(main, 86183, tmp.newFolder("docs").getPath());
        // The folder chooser runs in folder mode.
        assertTrue(dir.getBooleanExtra("FOLDER_MODE", false));
        assertTrue(TestSupport.waitFor(() -> Gopher.ficListLength() == 3));

        menu(main, R.id.add_file_by_type);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker is a chooser wrapping ACTION_GET_CONTENT in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file("picked.txt", "p")))));
        // A folder row has an empty size, hence "docs " with a trailing space.
        assertTrue(rows(main), TestSupport.waitFor(() -> rows(main).equals("shot.png 3 B, My App 3 B, docs , picked.txt 1 B")));
    }

    @Test
    public void filesSharedFromOtherAppsAreAddedAndMainOpens() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file("s.txt", "s"))));
        ArrayList<Uri> many = new ArrayList<>(Arrays.asList(Uri.fromFile(new File(file("m1.txt", "1"))), Uri.fromFile(new File(file("m2.txt", "2")))));
        Intent multiple = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, many);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file("v.txt", "v"))));
        // Each intent goes to HandlerIntentActivity, which adds its files, starts MainActivity and
        // finishes.
        for (Intent intent : Arrays.asList(send, multiple, view)) {
            HandlerIntentActivity handler = Robolectric.buildActivity(HandlerIntentActivity.class, intent).setup().get();
            assertEquals(MainActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
            assertTrue(handler.isFinishing());
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < Gopher.ficListLength(); i++) names.append(Gopher.ficListGet(i).getName()).append(' ');
        // The names appear in the order the intents were handled: send, then both files of the
        // multiple send, then view.
        assertEquals("s.txt m1.txt m2.txt v.txt ", names.toString());
    }
}
