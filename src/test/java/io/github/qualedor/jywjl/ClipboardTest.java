/*
 * Tests the main screen's live clipboard and its QR scan under Robolectric, against a relay
 * reached through the Gopher bindings. setUp registers an account, stores its token, seeds the
 * system clipboard and starts MainActivity. The live-clipboard tests open a second reader on the
 * same account (peer), switch the live clipboard on and off, and inject messages as other devices
 * through send. They then assert on what the peer received, on the text field, the clipboard and
 * the current clip. The scan tests feed the scanner activity an image file named by a system
 * property, pass its result back to MainActivity, and check the result dialog, the
 * denied-permission path and an image without a code.
 */
package io.github.qualedor.jywjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ClipChangeListener;
import app.data.model.FileLocation;
import app.main.handlers.MainViewModel;
import app.storage.AppSettings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import gopher.Gopher;
import gopher.JywjlMessage;
import gopher.JywjlSendMessageRequest;
import gopher.UserRegisterRequest;
import gopher.WsCallback;
import io.github.qualedor.jywjl.activity.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowClipboardManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live clipboard through the cloud relay, and the QR scan from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Token of the account registered in setUp; the app and the peer both use it to reach the
     * relay.
     */
    private String token;
    /** A second device of the same account, reading the relay. */
    private final List<String> peer = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        MainViewModel.currentClip.setValue(null);
        Application app = RuntimeEnvironment.getApplication();
        // Fixes this app's device id as device-a. The relay lines the peer records start with it,
        // which is how the assertions tell this device's messages from the injected device-b ones.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        // Seeded before the activity starts, so the startup pass shows "first clip" in the field.
        clipboard().setPrimaryClip(ClipData.newPlainText("label", "first clip"));
        token = register();
        AppSettings.instance.setToken(token);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // the unpaid account's expired page hides the tabs: lay the pager out to reach its pages
        View pager = main.findViewById(R.id.view_pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        // Fails the test unless waitFor sees the startup work copy the clipboard into the field.
        assertTrue(TestSupport.waitFor(() -> "first clip".equals(edit().getText().toString())));
        // StartupTask runs from onCreate and onResume: let the second one post its clip too
        Thread.sleep(500);
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        // Closes the peer's reader and clears the scanner image property, so neither carries over
        // into the next test.
        Gopher.stopWsRead();
        System.clearProperty("jywjl.scanner.image");
        controller.pause().stop().destroy();
    }

    @Test
    public void liveClipboardRelaysBothWays() throws Exception {
        // a turn of the screen: the pages come back, and one clipboard listener is left
        main = controller.recreate().get();
        // The recreated activity has a new view tree, so its pager has to be measured again before
        // its pages can be reached.
        main.findViewById(R.id.view_pager).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        // Reads the shadow clipboard's private static listeners collection by reflection; finding
        // exactly one ClipChangeListener shows that recreation neither leaked the old listener nor
        // registered a second one.
        Field listeners = ShadowClipboardManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(1, ((Collection<?>) listeners.get(null)).stream().filter(l -> l instanceof ClipChangeListener).count());
        openPeer();
        TextView title = main.findViewById(R.id.live_clipboard_status);
        View tips = main.findViewById(R.id.live_clipboard_tips);
        main.findViewById(R.id.switcher).performClick();
        assertTrue(TestSupport.waitFor(() -> "Online".equals(title.getText().toString())));
        assertEquals(main.getColor(R.color.green), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, tips.getVisibility());
        // On connecting, the app posts its current clip, so the peer gets "first clip" without any
        // new copy.
        assertTrue(TestSupport.waitFor(() -> peer.contains("device-a /clipboard/data first clip")));

        // a local copy goes out after the delay
        clipboard().setPrimaryClip(ClipData.newPlainText("label", "copied here"));
        assertTrue(TestSupport.waitFor(() -> peer.contains("device-a /clipboard/data copied here")));

        // another device's clip becomes the current clip, the clipboard and the field
        send("device-b", "/clipboard/data", "from b");
        assertTrue(TestSupport.waitFor(() -> "from b".equals(edit().getText().toString())));
        assertEquals("from b", main.getClipboardText());
        // A /clipboard/get from another device asks for the current clip, which the app answers
        // with a /clipboard/data message; by now that clip is "from b".
        send("device-b", "/clipboard/get", "");
        assertTrue(TestSupport.waitFor(() -> peer.contains("device-a /clipboard/data from b")));

        // typing makes the text the current clip, sent after the delay
        edit().setText("typed");
        // The typed text becomes the current clip's path at once; only the relay send waits for
        // the delay.
        assertEquals("typed", MainViewModel.currentClip.getValue().path);
        assertTrue(TestSupport.waitFor(() -> peer.contains("device-a /clipboard/data typed")));
        assertEquals("typed", main.getClipboardText());

        tips.performClick();
        TestSupport.idle();
        // Tapping the tips starts an activity whose intent data is the expected page address.
        assertEquals("https://homepage.example/#my-home-page", lastStarted().getDataString());

        main.findViewById(R.id.switcher).performClick();
        assertTrue(TestSupport.waitFor(() -> "Offline".equals(title.getText().toString())));
        assertEquals(main.getColor(R.color.darkGrey), title.getCurrentTextColor());
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void relayRules() throws Exception {
        openPeer();
        // nothing is sent while disconnected: the typed clip only reaches the clipboard
        edit().setText("offline text");
        assertTrue(TestSupport.waitFor(() -> "offline text".equals(main.getClipboardText())));
        main.findViewById(R.id.switcher).performClick();
        // Connecting posts the clip typed while offline. The peer then holds that one message
        // only, so the offline typing itself sent nothing.
        assertTrue(TestSupport.waitFor(() -> !peer.isEmpty()));
        assertEquals(Collections.singletonList("device-a /clipboard/data offline text"), peer);

        // a remote clip equal to the current one is not re-posted; own messages are ignored
        FileLocation current = MainViewModel.currentClip.getValue();
        send("device-b", "/clipboard/data", "offline text");
        send("device-a", "/clipboard/data", "own echo");
        send("device-a", "/clipboard/get", "");
        send("device-b", "/clipboard/get", "");
        // The peer also records the messages the test injects, so six arrivals are awaited before
        // idling; the exact count is checked below.
        assertTrue(TestSupport.waitFor(() -> peer.size() >= 6));
        TestSupport.idle();
        assertSame(current, MainViewModel.currentClip.getValue());
        assertEquals("offline text", edit().getText().toString());
        assertEquals(6, peer.size()); // the open's send, b's 2, own 2, one answer to b's get only

        // a failed connection tells why
        main.findViewById(R.id.switcher).performClick();
        // The first click switches the live clipboard off. With the token replaced, the second
        // click reconnects and is refused, and the failure is expected in a dialog that carries
        // the relay's error text.
        AppSettings.instance.setToken("stale");
        main.findViewById(R.id.switcher).performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains("Live clipboard connection failed:登录信息已过期")));
    }

    @Test
    public void scanShowsResult() throws Exception {
        // With the camera granted, the scan item starts the scanner directly; the system property
        // points the scanner at a saved QR image of the text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("jywjl.scanner.image", qrImage("https://qr.example/a").getPath());
        scan();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Scan result"));
        // The decoded text is shown as a button; tapping it copies the text to the clipboard and
        // shows the "Copied" toast.
        Button result = findButton(dialog.getWindow().getDecorView(), "https://qr.example/a");
        result.performClick();
        TestSupport.idle();
        assertEquals("https://qr.example/a", main.getClipboardText());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The positive button opens the decoded text as the data of a started intent.
        assertEquals("https://qr.example/a", lastStarted().getDataString());
    }

    @Test
    public void scanDeniedOrUnreadable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the camera denied, the scan item requests the permission; answering with a denial
        // leaves no scanner started.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(main).clickMenuItem(R.id.scan);
        TestSupport.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        assertNull(startedScanner());

        // an image without a QR code gives no result and no dialog
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A plain white 100x100 image holds no QR code, so scanning it adds no dialog.
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        System.setProperty("jywjl.scanner.image", save(blank).getPath());
        Dialog before = ShadowDialog.getLatestDialog();
        scan();
        // Identity against the dialog captured before scanning shows that no new dialog appeared.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private void scan() {
        shadowOf(main).clickMenuItem(R.id.scan);
        TestSupport.idle();
        ShadowActivity.IntentForResult asked = startedScanner();
        // Only create runs; the scanner's result code and intent are read right after and handed
        // to MainActivity as the result for the intent it started.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, asked.intent).create().get();
        shadowOf(main).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestSupport.idle();
    }

    private ShadowActivity.IntentForResult startedScanner() {
        // Drains the queue of activities started for a result and returns the first aimed at
        // CaptureActivity, consuming it and everything before it; returns null when none is found.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null
                    && CaptureActivity.class.getName().equals(next.intent.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static File qrImage(String text) throws Exception {
        // Encodes the text as a 200x200 QR matrix and copies it pixel by pixel into a bitmap,
        // black for set modules and white otherwise, then saves it.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws Exception {
        // Written to a temporary PNG at quality 100; the caller passes its path to the scanner
        // through the system property.
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private EditText edit() {
        return main.findViewById(R.id.clipboard_content);
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private Intent lastStarted() {
        return shadowOf(main).getNextStartedActivity(); // the most recent
    }

    /**
     * Registers an account through the relay API and waits up to 5 s for the completion callback.
     * The token comes from the success callback and errors are ignored, so a failed registration
     * returns null.
     */
    private static String register() throws Exception {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setUsername("alice");
        request.setPassword("secret");
        request.setEmail("alice@mail.example");
        request.setService("jywjl");
        AtomicReference<String> token = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gopher.apiUserRegister(request, token::set, error -> {}, done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return token.get();
    }

    /**
     * Opens a second reader on the same token and records each message as "from path content", the
     * format the assertions match; waits up to 5 s for the connection to open.
     */
    private void openPeer() throws Exception {
        CountDownLatch opened = new CountDownLatch(1);
        Gopher.apiWsRead(token, new WsCallback() {
            @Override public void opened() { opened.countDown(); }
            @Override public void closed() {}
            @Override public void failed(String msg) {}
            @Override public void messaged(JywjlMessage m) { peer.add(m.getFrom() + " " + m.getPath() + " " + m.getContent()); }
        });
        assertTrue(opened.await(5, TimeUnit.SECONDS));
    }

    /** Sends as a device of the account and waits until the relay has queued the message. */
    private void send(String from, String path, String content) throws Exception {
        JywjlMessage message = new JywjlMessage();
        message.setFrom(from);
        message.setPath(path);
        message.setContent(content);
        JywjlSendMessageRequest request = new JywjlSendMessageRequest();
        request.setToken(token);
        request.setMessage(message);
        // Waits up to 5 s for the completion callback; the success and error callbacks do nothing.
        CountDownLatch done = new CountDownLatch(1);
        Gopher.apiJywjlSendMessage(request, () -> {}, error -> {}, done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Collects the text of every TextView in the tree, visible or not, one per line, so that
     * contains checks can be made on a dialog.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Depth-first search for the first Button whose text equals the given text; returns null if
     * there is none.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
