/*
 * Robolectric tests that drive MainActivity against the Gopher core with a newly registered
 * account. They cover the address menu (open, copy, QR code), the order of listed addresses and
 * the IPv6 toggle, and discovery of another device and its file offers. setUp picks a free port,
 * registers a user under a name that ends in that port, builds the activity and waits until
 * start-up work has settled, so that each test begins from a quiet state; tearDown stops the core
 * server. OtherDevice plays the peer: it binds a loopback UDP socket in the discovery range, waits
 * for the app's hello, answers with JSON messages and serves one file over HTTP.
 */
package io.github.qualedor.jywjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.lan.ui.DeviceFragment;
import app.main.handlers.IpAddressTask;
import app.storage.AppSettings;
import app.util.CoreUtil;
import app.util.LengthComparator;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import gopher.Gopher;
import gopher.UserRegisterRequest;
import io.github.qualedor.jywjl.activity.main.MainActivity;
import io.github.qualedor.jywjl.stubs.ShadowGopher;

import java.io.File;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Addresses and QR code, devices and files from other devices. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    /**
     * Free TCP port picked in setUp and written to the port setting; every listed address must end
     * in ":" + port, and the username carries it so each run registers a new account.
     */
    private int port;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Binding port 0 makes the system pick a free port; the socket is closed right away, which
        // releases the port for the app's own server.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        AppSettings.instance.port.setValue(port);
        // The list starts IPv4-only, which addressOrderAndIpv6Switch needs so that its first
        // toggle turns IPv6 on.
        AppSettings.instance.ipv6Enabled.setValue(false);
        // With no saved choice, the spinner's first address becomes the selection that
        // addressesOpenCopyAndQrCode checks.
        AppSettings.instance.selectedAddress.setValue("");
        UserRegisterRequest request = new UserRegisterRequest();
        request.setUsername("alice" + port);
        request.setEmail("alice@example.com");
        request.setPassword("secret");
        AtomicReference<String> token = new AtomicReference<>();
        // Registration answers on another thread, hence the AtomicReference. The error and
        // completion callbacks do nothing, so a failed registration shows up as the waitFor below
        // returning false.
        Gopher.apiUserRegister(request, token::set, e -> {}, () -> {});
        assertTrue(TestSupport.waitFor(() -> token.get() != null));
        AppSettings.instance.setToken(token.get());
        // setup() takes the activity through create, start and resume, which starts its start-up
        // loads.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for three results of start-up: the username filled in from the token's account,
        // the address task done, and the notice loaded.
        assertTrue(TestSupport.waitFor(() -> ("alice" + port).equals(AppSettings.instance.username.getValue())
                && main.mainViewModel.addressesChanged.getValue() && main.mainViewModel.notice.getValue() != null));
        // The account is unpaid, so the expiry check shows the renew page; once it has run, show
        // the tabs it guards, as it does for a paid account.
        for (int k = 0; k < 25; k++) {
            // 25 rounds of idling the main looper with a 20 ms sleep between them, about 0.5 s in
            // total, let posts from background threads arrive and run.
            TestSupport.idle();
            Thread.sleep(20);
        }
        main.mainViewModel.ready.setValue(false);
        TestSupport.idle();
        // The start records the clipboard after 1 s and syncs it 3 s later: let that pass, so it
        // can't overwrite what a test copies.
        assertTrue(TestSupport.waitFor(() -> main.mainViewModel.syncTimer != null
                && main.mainViewModel.syncTimer.state == 0));
    }

    @After
    public void tearDown() {
        // Stops the core server started during a test, so the next test can start its own on a new
        // port.
        Gopher.stopServer();
    }

    /** The IPv6 menu item flips the setting and lists the addresses again on a worker thread. */
    private List<String> toggleIpv6() {
        // Clearing the flag first makes the wait below see the new listing rather than a true left
        // from earlier.
        main.mainViewModel.addressesChanged.setValue(false);
        chooseAddressMenu(R.id.ipv6);
        assertTrue(TestSupport.waitFor(() -> main.mainViewModel.addressesChanged.getValue()));
        // Copies the list, so the snapshot does not change when a later toggle refills the view
        // model's list.
        return new ArrayList<>(main.mainViewModel.serverAddresses);
    }

    private void chooseAddressMenu(int id) {
        // The popup is built on click; ShadowPopupMenu keeps the latest one so that its listener
        // can be reached.
        main.findViewById(R.id.address_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        TestSupport.idle();
    }

    private Intent nextView() {
        // Drains the queue of started activities and skips any that are not ACTION_VIEW. It
        // returns the first view intent, or null once the queue is empty, and the intents it
        // passes over are gone for good.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void addressesOpenCopyAndQrCode() throws Exception {
        List<String> addresses = main.mainViewModel.serverAddresses;
        // A host with loopback only lists nothing: give the spinner an address as the task would.
        if (addresses.isEmpty()) addresses.add("192.0.2.1:" + port);
        // Setting the flag to true again notifies the observers, so the spinner rebuilds its
        // adapter from the list, including an address added above.
        main.mainViewModel.addressesChanged.setValue(true);
        String first = addresses.get(0);
        Spinner spinner = main.findViewById(R.id.address);
        assertEquals(addresses.size(), spinner.getAdapter().getCount());
        assertEquals(first, spinner.getSelectedItem());
        // The selection reaches the setting asynchronously, so the test waits for it instead of
        // reading it at once.
        assertTrue(TestSupport.waitFor(() -> first.equals(AppSettings.instance.selectedAddress.getValue())));

        chooseAddressMenu(R.id.open);
        assertEquals("http://" + first, nextView().getDataString());

        chooseAddressMenu(R.id.copy);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://" + first, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        shadowOf(main).clickMenuItem(R.id.my_qr_code);
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("My QR code", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // findImage skips icons and takes the first image that holds a bitmap, which is the QR
        // code.
        Bitmap qr = ((BitmapDrawable) findImage(dialog.getWindow().getDecorView()).getDrawable()).getBitmap();
        // getPixels fills the array with ARGB values, row by row. RGBLuminanceSource turns them
        // into grey levels, and HybridBinarizer turns those into black and white for the reader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // the image is a clean code: without PURE_BARCODE the photo locator misreads some contents
        assertEquals("http://" + first, new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        // With no address chosen, copy puts nothing on the clipboard and shows no toast.
        AppSettings.instance.selectedAddress.setValue("");
        // Resets the toast count, so the assertion below counts only toasts from this copy.
        ShadowToast.reset();
        chooseAddressMenu(R.id.copy);
        // The clipboard still holds the text of the earlier copy, which proves that nothing new
        // was put there.
        assertEquals("http://" + first, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * Depth-first, in view-tree order: it returns the first match and null when the subtree has
     * none.
     */
    private static ImageView findImage(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                ImageView found = findImage(((ViewGroup) v).getChildAt(k));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addressOrderAndIpv6Switch() {
        // IPv4 addresses longest first (CoreUtil.sort shortest first, then reversed).
        List<String> ips = new ArrayList<>(Arrays.asList("10.0.0.1", "192.168.100.200", "1.2.3.4", "172.16.0.10"));
        // The bounds passed are 0 and size - 1, the first and last index of the list.
        CoreUtil.sort(ips, 0, ips.size() - 1, new LengthComparator());
        java.util.Collections.reverse(ips);
        // The lengths are 15, 11, 8 and 7: sorted shortest first, then reversed.
        assertEquals(Arrays.asList("192.168.100.200", "172.16.0.10", "10.0.0.1", "1.2.3.4"), ips);

        // The task runs on the test thread here, so the list is filled when run() returns, with no
        // wait.
        new IpAddressTask(main.mainViewModel).run();
        List<String> v4 = new ArrayList<>(main.mainViewModel.serverAddresses);
        for (int k = 0; k < v4.size(); k++) {
            String ip = v4.get(k);
            // A single colon means IPv4 host:port. Loopback addresses never appear, and each one
            // carries the server's port.
            assertTrue(ip, ip.endsWith(":" + port) && !ip.startsWith("127.") && ip.indexOf(':') == ip.lastIndexOf(':'));
            // Lengths never grow down the list, which is the longest-first order shown above.
            if (k > 0) assertTrue(v4.get(k - 1).length() >= ip.length());
        }

        // IPv6 addresses (scope id cut off) follow the IPv4 ones, only while enabled.
        List<String> all = toggleIpv6();
        assertTrue(AppSettings.instance.ipv6Enabled.getValue());
        // Turning IPv6 on keeps the IPv4 part of the list unchanged and in the same order at its
        // start.
        assertEquals(v4, all.subList(0, v4.size()));
        for (String ip : all.subList(v4.size(), all.size())) {
            // More than one colon marks an IPv6 address, and the missing "%" shows that the scope
            // id was removed.
            assertTrue(ip, ip.endsWith(":" + port) && ip.indexOf(':') != ip.lastIndexOf(':') && !ip.contains("%"));
        }
        // A second toggle turns IPv6 off and brings back exactly the IPv4 list.
        assertEquals(v4, toggleIpv6());
        assertFalse(AppSettings.instance.ipv6Enabled.getValue());
    }

    /** Another device on the loopback discovery ports, serving its files over HTTP. */
    private static final class OtherDevice implements AutoCloseable {
        final DatagramSocket socket;
        final HttpServer http;
        /**
         * The app's discovery address. It stays null until awaitHello sees a matching hello, and
         * send needs it set to know where to send.
         */
        InetSocketAddress app;

        OtherDevice(File served) throws Exception {
            socket = openInRange();
            // A 5 s timeout makes receive throw instead of blocking forever when no hello comes.
            socket.setSoTimeout(5000);
            // Port 0 takes a free loopback port for HTTP; a backlog of 0 means the system default.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // Every path under /download-file/ returns the same file, read again on each request.
            http.createContext("/download-file/", x -> {
                byte[] data = Files.readAllBytes(served.toPath());
                // The length is known in advance, so the response is sent with a fixed
                // Content-Length.
                x.sendResponseHeaders(200, data.length);
                try (OutputStream out = x.getResponseBody()) {
                    out.write(data);
                }
            });
            http.start();
        }

        static DatagramSocket openInRange() throws Exception {
            // Tries each port upward from DISCOVERY_PORT. A bind failure moves to the next port,
            // and only the last of the DISCOVERY_PORTS ports rethrows it, so the loop cannot run
            // past the range.
            for (int p = ShadowGopher.DISCOVERY_PORT; ; p++) {
                try {
                    return new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), p));
                } catch (java.net.SocketException e) {
                    if (p == ShadowGopher.DISCOVERY_PORT + ShadowGopher.DISCOVERY_PORTS - 1) throw e;
                }
            }
        }

        /** Waits for the hello whose HTTP port is appPort and keeps its sender. */
        void awaitHello(int appPort) throws Exception {
            // 65507 bytes is the largest UDP payload over IPv4, so no datagram is cut short. The
            // buffer is reused for each receive.
            byte[] buf = new byte[65507];
            while (app == null) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                // Uses getLength, not the buffer's size, so bytes left over from a longer earlier
                // datagram are not parsed.
                JSONObject m = new JSONObject(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                // The port arrives as a string and is compared as one. Messages of another type,
                // or hellos from another port, are skipped and the loop keeps waiting.
                if ("hello".equals(m.optString("type")) && String.valueOf(appPort).equals(m.optString("port"))) {
                    app = (InetSocketAddress) p.getSocketAddress();
                }
            }
        }

        /** A port offset other than 0 plays another device on the same host. */
        void send(String type, String username, int offset, JSONObject file) throws Exception {
            // The port field tells the app where this device's HTTP server is. An offset of 0
            // names the real server.
            JSONObject m = new JSONObject().put("type", type).put("username", username)
                    .put("port", String.valueOf(http.getAddress().getPort() + offset)).put("os", "linux").put("arch", "amd64");
            if (file != null) m.put("file", file);
            byte[] data = m.toString().getBytes(StandardCharsets.UTF_8);
            // Goes to the sender of the hello, so awaitHello must have run first.
            socket.send(new DatagramPacket(data, data.length, app));
        }

        @Override
        public void close() {
            socket.close();
            // stop(0) closes the HTTP server at once, without waiting for exchanges still open.
            http.stop(0);
        }
    }

    private static boolean offered(String name) {
        // foundFic holds the latest file offer the app received. Matching by name shows that a
        // given message was handled, even when it opened no dialog.
        app.data.model.DeviceFileSource item = app.storage.AppState.instance.foundFic.getValue();
        return item != null && item.container.getName().equals(name);
    }

    private static JSONObject fic(String name, String type) throws Exception {
        // The entry of a fic message, with the key names the app reads. Only Name and Type change
        // between calls, and Size is fixed at "5 B".
        return new JSONObject().put("Name", name).put("Path", "/home/bob/" + name).put("URL", "/" + name)
                .put("Type", type).put("Size", "5 B");
    }

    @Test
    public void devicesAndFilesFromOtherDevices() throws Exception {
        File storage = Files.createTempDirectory("storage").toFile();
        // The served file sits next to the storage folder rather than inside it, and the port in
        // its name keeps runs apart.
        File served = new File(storage.getParentFile(), "served-" + port + ".txt");
        Files.write(served.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        AppSettings.instance.storagePath.setValue(storage.getPath());
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        // The core server keeps running for the rest of the test, and tearDown stops it.
        Gopher.startServer(service);

        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        TestSupport.idle();
        View page = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFragment) page = f.getView();
        }
        assertNotNull(page);
        try (OtherDevice bob = new OtherDevice(served)) {
            // Reads the refresh layout's private listener by reflection and calls it, which does
            // what a pull-to-refresh does and sends a hello.
            SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(page, "mListener");
            refresh.onRefresh();
            // Waits for the hello carrying the app's own port, which also records where to send
            // the reply.
            bob.awaitHello(port);
            // A reply announces bob with the real HTTP port; the toast shows that the app added
            // the device.
            bob.send("reply", "bob", 0, null);
            assertTrue(TestSupport.waitFor(() -> "New device found:linux".equals(ShadowToast.getTextOfLatestToast())));
            RecyclerView list = page.findViewById(R.id.recycler_view);
            View row = null;
            // Scans the rows that are laid out and stops at the first one titled "bob".
            for (int k = 0; k < list.getChildCount() && row == null; k++) {
                View r = list.getChildAt(k);
                if ("bob".equals(((TextView) r.findViewById(R.id.title)).getText().toString())) row = r;
            }
            assertNotNull(row);
            assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.content)).getText().toString());
            assertEquals(R.drawable.linux, shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            // Drains earlier view intents, so the one read after the click comes from the row.
            nextView();
            row.performClick();
            assertEquals("http://127.0.0.1:" + bob.http.getAddress().getPort(), nextView().getDataString());

            // A folder, or a file of the user's own account, is not offered.
            bob.send("fic", "bob", 0, fic("photos", "dir"));
            // Waiting for the offer to be recorded shows that the app handled this message before
            // the next one is sent.
            assertTrue(TestSupport.waitFor(() -> offered("photos")));
            // Port offset 1 makes this look like another device that uses the user's own username.
            bob.send("fic", "alice" + port, 1, fic("mine.txt", "text"));
            assertTrue(TestSupport.waitFor(() -> offered("mine.txt")));
            // Neither the folder offer nor the offer from the user's own account opened a dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            bob.send("fic", "bob", 0, fic("notes.txt", "text"));
            assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("New file found", shadowOf(offer).getTitle().toString());
            assertEquals("notes.txt", ((TextView) offer.findViewById(R.id.title)).getText().toString());
            assertEquals("From:127.0.0.1(linux)", ((TextView) offer.findViewById(R.id.content)).getText().toString());
            assertEquals("Download", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // Download makes the app fetch the file from bob's HTTP server into the storage
            // folder.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            File got = new File(storage, "notes.txt");
            assertTrue(TestSupport.waitFor(() -> Gopher.ficExists(got.getPath())));
            assertEquals("hello", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));

            // A name that would land outside the storage folder is refused, and the error shows.
            bob.send("fic", "bob", 0, fic("../evil.txt", "text"));
            // A new dialog, distinct from the earlier offer, means the offer for the bad name
            // arrived.
            assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The error comes in an AndroidX AlertDialog, which tells it apart from the platform
            // offer dialog.
            assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
            TextView error = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Download failed:");
            assertNotNull(error);
            assertTrue(error.getText().toString().contains("invalid file name: ../evil.txt"));
            // Nothing was written next to the storage folder, where "../" would have led.
            assertFalse(new File(storage.getParentFile(), "evil.txt").exists());
        }
    }

    /**
     * Depth-first, like findImage: it returns the first TextView whose text starts with prefix, or
     * null if there is none.
     */
    private static TextView findText(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                TextView found = findText(((ViewGroup) v).getChildAt(k), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
