/*
 * Under Robolectric, this runs Java code in place of each native method of the gomobile proxy
 * gopher.Gopher, so no Go code is loaded. The answers are worked out inside this JVM from static
 * state, local files, loopback sockets and CloudService.
 */
package io.github.qualedor.jywjl.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import gopher.Device;
import gopher.FileItemContainer;
import gopher.Gopher;
import gopher.JywjlChangeInternetAllowModifyRequest;
import gopher.JywjlChangeInternetPasswordRequest;
import gopher.JywjlGetSettingsRequest;
import gopher.JywjlSendMessageRequest;
import gopher.OnJywjlGetSettingsCallback;
import gopher.OnStringCallback;
import gopher.OnUserGetCallback;
import gopher.OnVoidCallback;
import gopher.ServerSlot;
import gopher.UserChangePasswordRequest;
import gopher.UserFreeVIPRequest;
import gopher.UserGetRequest;
import gopher.UserLoginRequest;
import gopher.UserRegisterRequest;
import gopher.WsCallback;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go core behind gopher.Gopher, the gomobile library whose native part
 * (libgojni) is not available. Only the members the app calls; the cloud calls are forwarded to
 * CloudService. Errors the Go functions would return come out as RuntimeException (the proxies
 * declare no checked exception; every caller catches Exception).
 *
 * <p>LAN server (startServer), HTTP on 127.0.0.1:{@code slot.getPort()} only:
 * <ul>
 * <li>{@code GET /}: an HTML list of the shared files, each linked to {@code /download-file<URL>};
 * <li>{@code GET /download-file<URL>}: the shared file whose URL is {@code <URL>}, that is
 *     {@code "/"} + the URL-encoded name;
 * <li>{@code POST /upload?name=<file name>}: the request body is saved as
 *     {@code <getStoragetPath()>/<name>} (directories in the name are dropped), then
 *     {@code onFileReceived(path)}; 403 unless {@code getUploadEnabled()};
 * <li>{@code GET /clipboard}: {@code getClipboard()} as text; {@code POST /clipboard}: the body goes
 *     to {@code setClipboard}; both 403 unless {@code getClipboardSharingEnabled()}.
 * </ul>
 * Password: when {@code getLanPassword()} is not empty every request needs HTTP basic auth whose
 * password part equals it (the user name is ignored); without it the answer is 401.
 *
 * <p>Discovery, UDP on 127.0.0.1 only: a running server listens on the first free port of
 * DISCOVERY_PORT .. DISCOVERY_PORT + DISCOVERY_PORTS - 1 and "broadcasts" by sending to every other
 * port of that range. A datagram is one UTF-8 JSON object:
 * {@code {"type":"hello"|"reply"|"fic","username":"...","port":"<HTTP port>","os":"android",
 * "arch":"...","file":{"Name","Path","URL","Type","Size"}}} ("file" only with "fic"). The
 * device's IP is the datagram's source address. broadcastOnLan sends "hello", which other devices
 * answer with "reply" to the sender; adding a shared file sends "fic". A datagram from a device not
 * yet listed (IP and port) adds it: onFoundDevice, then onDeviceListChanged; a "fic" then calls
 * onFicFound. These callbacks run on the server's worker threads (HTTP pool, discovery listener).
 *
 * <p>ficListGetString is a JSON array of {"Path","Name","URL","Type","Size"}; startServer reads the
 * slot's getFicList() back (entries whose file still exists, then those added while it was
 * stopped), and every change of the list while the server runs goes to the slot's setFicList, on
 * the thread that made the change.
 * State is static, as the Go core's is: tests stop the server and clear the list themselves.
 */
@Implements(Gopher.class)
public class ShadowGopher {
    public static final int DISCOVERY_PORT = 45670;
    public static final int DISCOVERY_PORTS = 8;

    private static final List<FileItemContainer> fics = new ArrayList<>();
    private static final List<Device> devices = new ArrayList<>();
    private static volatile ServerSlot slot;
    private static volatile HttpServer server;
    private static volatile ExecutorService workers;
    private static volatile DatagramSocket discovery;

    /**
     * The app's private /data/data tree (AppSettings' store, the token) is kept apart for each test
     * JVM: on the real path, test runs side by side on one machine overwrite each other's token.
     */
    private static final String APP_DATA = "/data/data/";
    private static final File APP_DATA_ROOT = new File(System.getProperty("java.io.tmpdir"), "jywjl-data-" + ProcessHandle.current().pid());

    private static File file(String path) {
        return path.startsWith(APP_DATA) ? new File(APP_DATA_ROOT, path.substring(APP_DATA.length())) : new File(path);
    }

    /**
     * Does nothing here, whereas a gomobile-generated package class declares _init as a native
     * method and calls it from its static block to run the Go package's initialisation.
     */
    @Implementation
    protected static void _init() {}

    // files and text

    @Implementation
    protected static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Implementation
    protected static void writeFile(String path, String content) {
        try {
            File file = file(path);
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            i("writeFile: " + e);
        }
    }

    @Implementation
    protected static void deleteFile(String path) {
        File file = file(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child.getPath());
        }
        file.delete();
    }

    /** The secret is kept as it is in the file the key names. */
    @Implementation
    protected static void sets(String key, String value) {
        writeFile(key, value);
    }

    @Implementation
    protected static String gets(String key) {
        return readFile(key);
    }

    @Implementation
    protected static void i(String message) {
        System.out.println("I/gopher: " + message);
    }

    /** The stand-in's texts are English in every language: MainViewModel matches them. */
    @Implementation
    protected static void setLang(long lang) {}

    @Implementation
    protected static String subBefore(String text, String delimiter, String fallback) {
        int at = text.indexOf(delimiter);
        return at < 0 ? fallback : text.substring(0, at);
    }

    @Implementation
    protected static String subBeforeLast(String text, String delimiter, String fallback) {
        int at = text.lastIndexOf(delimiter);
        return at < 0 ? fallback : text.substring(0, at);
    }

    /** The parent directory: "/a/b/" and "/a/b" give "/a", "/a" gives "/". */
    @Implementation
    protected static String upperPath(String path) {
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        int at = p.lastIndexOf('/');
        return at <= 0 ? "/" : p.substring(0, at);
    }

    @Implementation
    protected static String getFileType(String path) {
        if (new File(path).isDirectory()) return "dir";
        String name = new File(path).getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp|heic|svg|ico")) return "image";
        if (ext.matches("mp4|mkv|avi|mov|wmv|flv|webm|3gp|m4v|ts")) return "video";
        if (ext.matches("mp3|wav|flac|aac|ogg|m4a|wma|amr|opus")) return "audio";
        if (ext.matches("txt|md|log|csv|json|xml|html|htm|css|js|java|go|py|c|h|cpp|sh|ini|conf|yml|yaml")) return "text";
        return "file";
    }

    /** Fills container (a new one when null); an empty name means the file's own name. */
    @Implementation
    protected static FileItemContainer createFileItemContainer(String path, FileItemContainer container, String name) {
        File file = new File(path);
        if (!file.exists()) throw new RuntimeException("stat " + path + ": no such file or directory");
        FileItemContainer c = container == null ? new FileItemContainer() : container;
        String n = name == null || name.isEmpty() ? file.getName() : name;
        c.setPath(path);
        c.setName(n);
        c.setType(getFileType(path));
        c.setSize(file.isDirectory() ? "" : formatSize(file.length()));
        c.setURL("/" + encode(n));
        return c;
    }

    private static String formatSize(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** Dotted numbers compared part by part (only the digits of a part count, a missing part is 0). */
    @Implementation
    protected static long compareVersion(String left, String right) {
        String[] a = (left == null ? "" : left).split("\\.");
        String[] b = (right == null ? "" : right).split("\\.");
        for (int k = 0; k < Math.max(a.length, b.length); k++) {
            long x = versionPart(a, k);
            long y = versionPart(b, k);
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int k) {
        String digits = k < parts.length ? parts[k].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // the shared list

    @Implementation
    protected static void addFic(String path) {
        addFicWithName(path, new File(path).getName());
    }

    @Implementation
    protected static void addFicWithName(String path, String name) {
        FileItemContainer c = createFileItemContainer(path, null, name);
        synchronized (fics) {
            for (FileItemContainer f : fics) {
                if (f.getName().equals(c.getName())) throw new RuntimeException("duplicated name: " + c.getName());
            }
            fics.add(c);
        }
        ficListChanged();
        announce("fic", c);
    }

    @Implementation
    protected static FileItemContainer ficListGet(long index) {
        synchronized (fics) {
            return index >= 0 && index < fics.size() ? fics.get((int) index) : null;
        }
    }

    @Implementation
    protected static long ficListLength() {
        synchronized (fics) {
            return fics.size();
        }
    }

    @Implementation
    protected static void ficListRemove(long index) {
        synchronized (fics) {
            if (index < 0 || index >= fics.size()) return;
            fics.remove((int) index);
        }
        ficListChanged();
    }

    @Implementation
    protected static void ficListClear() {
        synchronized (fics) {
            fics.clear();
        }
        ficListChanged();
    }

    @Implementation
    protected static boolean ficExists(String path) {
        synchronized (fics) {
            for (FileItemContainer f : fics) {
                if (f.getPath().equals(path)) return true;
            }
            return false;
        }
    }

    @Implementation
    protected static String ficListGetString() {
        JSONArray list = new JSONArray();
        synchronized (fics) {
            for (FileItemContainer f : fics) list.put(ficJson(f));
        }
        return list.toString();
    }

    private static JSONObject ficJson(FileItemContainer f) {
        try {
            return new JSONObject().put("Path", f.getPath()).put("Name", f.getName()).put("URL", f.getURL())
                    .put("Type", f.getType()).put("Size", f.getSize());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static void ficListChanged() {
        ServerSlot s = slot;
        if (s != null) s.setFicList(ficListGetString());
    }

    /** The stored list first (entries whose file is gone are dropped), then those added meanwhile. */
    private static void loadFics(String stored) {
        List<FileItemContainer> loaded = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(stored == null || stored.isEmpty() ? "[]" : stored);
            for (int k = 0; k < list.length(); k++) {
                JSONObject f = list.getJSONObject(k);
                if (new File(f.getString("Path")).exists()) {
                    loaded.add(createFileItemContainer(f.getString("Path"), null, f.getString("Name")));
                }
            }
        } catch (JSONException e) {
            i("ficList: " + e);
        }
        synchronized (fics) {
            for (FileItemContainer f : fics) {
                boolean listed = false;
                for (FileItemContainer l : loaded) listed |= l.getPath().equals(f.getPath()) || l.getName().equals(f.getName());
                if (!listed) loaded.add(f);
            }
            fics.clear();
            fics.addAll(loaded);
        }
    }

    @Implementation
    protected static void onClipboardChanged() {
        // The server reads the clipboard from the slot on each request: nothing is cached here.
    }

    // the LAN server

    @Implementation
    protected static void startServer(ServerSlot s) {
        loadFics(s.getFicList());
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), (int) s.getPort()), 0);
            server.createContext("/", ShadowGopher::handle);
            workers = Executors.newCachedThreadPool();
            server.setExecutor(workers);
            discovery = openDiscovery();
            slot = s;
            server.start();
            new Thread(ShadowGopher::listen, "gopher-discovery").start();
            ficListChanged();
        } catch (IOException e) {
            stopServer();
            new Thread(() -> s.onError(e.toString())).start();
        }
    }

    @Implementation
    protected static boolean isCoreServerRunning() {
        return server != null;
    }

    @Implementation
    protected static void stopServer() {
        if (server != null) server.stop(0);
        if (workers != null) workers.shutdown();
        if (discovery != null) discovery.close();
        server = null;
        workers = null;
        discovery = null;
        slot = null;
        synchronized (devices) {
            devices.clear();
        }
    }

    private static void handle(HttpExchange x) throws IOException {
        ServerSlot s = slot;
        String path = x.getRequestURI().getPath();
        boolean post = "POST".equals(x.getRequestMethod());
        String password = s.getLanPassword();
        if (password != null && !password.isEmpty() && !password.equals(basicPassword(x))) {
            x.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"jywjl\"");
            reply(x, 401, "password required");
        } else if (path.equals("/")) {
            x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            reply(x, 200, page());
        } else if (path.startsWith("/download-file/")) {
            FileItemContainer found = null;
            synchronized (fics) {
                for (FileItemContainer f : fics) {
                    if (path.equals("/download-file/" + f.getName())) found = f;
                }
            }
            File file = found == null ? null : new File(found.getPath());
            if (file == null || !file.isFile()) {
                reply(x, 404, "no such file");
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            x.sendResponseHeaders(200, file.length());
            try (OutputStream out = x.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } else if (path.equals("/upload") && post) {
            String name = new File(queryValue(x, "name")).getName();
            if (!s.getUploadEnabled()) {
                reply(x, 403, "upload disabled");
            } else if (name.isEmpty()) {
                reply(x, 400, "no name");
            } else {
                File file = new File(s.getStoragetPath(), name);
                file.getParentFile().mkdirs();
                try (InputStream in = x.getRequestBody()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                s.onFileReceived(file.getPath());
                reply(x, 200, "ok");
            }
        } else if (path.equals("/clipboard")) {
            if (!s.getClipboardSharingEnabled()) {
                reply(x, 403, "clipboard sharing disabled");
            } else if (post) {
                s.setClipboard(new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8));
                reply(x, 200, "ok");
            } else {
                reply(x, 200, s.getClipboard());
            }
        } else {
            reply(x, 404, "not found");
        }
    }

    private static String basicPassword(HttpExchange x) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return null;
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        return pair.substring(pair.indexOf(':') + 1);
    }

    private static String queryValue(HttpExchange x, String key) {
        String query = x.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String page() {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>jywjl</title></head><body><ul>");
        synchronized (fics) {
            for (FileItemContainer f : fics) {
                String name = f.getName().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                b.append("<li><a href=\"/download-file").append(f.getURL()).append("\">").append(name).append("</a> ")
                        .append(f.getSize()).append("</li>");
            }
        }
        return b.append("</ul></body></html>").toString();
    }

    private static void reply(HttpExchange x, int code, String body) throws IOException {
        byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        x.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Implementation
    protected static void downloadFile(String url, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != 200) throw new IOException(url + ": " + c.getResponseCode() + " " + c.getResponseMessage());
            File file = new File(path);
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (InputStream in = c.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    // discovery

    private static DatagramSocket openDiscovery() throws SocketException {
        for (int port = DISCOVERY_PORT; port < DISCOVERY_PORT + DISCOVERY_PORTS; port++) {
            try {
                return new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            } catch (SocketException e) {
                // taken by another device: try the next port
            }
        }
        throw new SocketException("no free discovery port");
    }

    @Implementation
    protected static void broadcastOnLan() {
        announce("hello", null);
    }

    private static byte[] announcement(String type, FileItemContainer f) throws JSONException, IOException {
        String username = slot.getUsername();
        JSONObject m = new JSONObject().put("type", type).put("username", username == null ? "" : username)
                .put("port", String.valueOf(server.getAddress().getPort())).put("os", "android")
                .put("arch", System.getProperty("os.arch").replace("aarch64", "arm64"));
        if (f != null) m.put("file", ficJson(f));
        return m.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void announce(String type, FileItemContainer f) {
        DatagramSocket socket = discovery;
        if (socket == null) return;
        try {
            byte[] data = announcement(type, f);
            for (int port = DISCOVERY_PORT; port < DISCOVERY_PORT + DISCOVERY_PORTS; port++) {
                if (port != socket.getLocalPort()) {
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
                }
            }
        } catch (JSONException | IOException | RuntimeException e) {
            i("broadcast: " + e);
        }
    }

    private static void listen() {
        DatagramSocket socket = discovery;
        ServerSlot s = slot;
        byte[] buf = new byte[65507];
        while (socket != null && !socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
                received(s, socket, packet);
            } catch (JSONException e) {
                i("announcement: " + e);
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void received(ServerSlot s, DatagramSocket socket, DatagramPacket packet) throws JSONException, IOException {
        JSONObject m = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        String ip = packet.getAddress().getHostAddress();
        String port = m.getString("port");
        Device device = null;
        boolean found = false;
        synchronized (devices) {
            for (Device d : devices) {
                if (d.getIP().equals(ip) && d.getPort().equals(port)) device = d;
            }
            if (device == null) {
                device = new Device();
                device.setUsername(m.optString("username"));
                device.setIP(ip);
                device.setPort(port);
                device.setOS(m.optString("os"));
                device.setArch(m.optString("arch"));
                devices.add(device);
                found = true;
            }
        }
        if (found) {
            s.onFoundDevice(device);
            s.onDeviceListChanged();
        }
        if ("hello".equals(m.optString("type"))) {
            byte[] data = announcement("reply", null);
            socket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
        }
        if (m.has("file")) {
            JSONObject f = m.getJSONObject("file");
            FileItemContainer c = new FileItemContainer();
            c.setPath(f.optString("Path"));
            c.setName(f.optString("Name"));
            c.setURL(f.optString("URL"));
            c.setType(f.optString("Type"));
            c.setSize(f.optString("Size"));
            s.onFicFound(device, c);
        }
    }

    @Implementation
    protected static Device deviceListGet(long index) {
        synchronized (devices) {
            return index >= 0 && index < devices.size() ? devices.get((int) index) : null;
        }
    }

    @Implementation
    protected static long deviceListLength() {
        synchronized (devices) {
            return devices.size();
        }
    }

    // the cloud service: forwarded to CloudService

    @Implementation
    protected static void apiUserLogin(UserLoginRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiUserLogin(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiUserRegister(UserRegisterRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiUserRegister(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiUserGet(UserGetRequest request, OnUserGetCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiUserGet(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiUserFreeVIP(UserFreeVIPRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiUserFreeVIP(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiUserChangePassword(UserChangePasswordRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiUserChangePassword(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiJywjlGetSettings(JywjlGetSettingsRequest request, OnJywjlGetSettingsCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiJywjlGetSettings(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiJywjlChangeInternetPassword(JywjlChangeInternetPasswordRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiJywjlChangeInternetPassword(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiJywjlChangeInternetAllowModify(JywjlChangeInternetAllowModifyRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiJywjlChangeInternetAllowModify(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiJywjlSendMessage(JywjlSendMessageRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        CloudService.apiJywjlSendMessage(request, onSuccess, onError, onComplete);
    }

    @Implementation
    protected static void apiWsRead(String token, WsCallback callback) {
        CloudService.apiWsRead(token, callback);
    }

    @Implementation
    protected static void stopWsRead() {
        CloudService.stopWsRead();
    }

    @Implementation
    protected static String getVersion() {
        return CloudService.getVersion();
    }

    @Implementation
    protected static String getDownloadURL() {
        return CloudService.getDownloadURL();
    }

    @Implementation
    protected static void setApiPrefix(String prefix) {
        CloudService.setApiPrefix(prefix);
    }
}
