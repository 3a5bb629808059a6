package io.github.qualedor.jywjl.stubs;

import gopher.JywjlChangeInternetAllowModifyRequest;
import gopher.JywjlChangeInternetPasswordRequest;
import gopher.JywjlGetSettingsRequest;
import gopher.JywjlGetSettingsResponse;
import gopher.JywjlMessage;
import gopher.JywjlSendMessageRequest;
import gopher.JywjlSettings;
import gopher.OnJywjlGetSettingsCallback;
import gopher.OnStringCallback;
import gopher.OnUserGetCallback;
import gopher.OnVoidCallback;
import gopher.UserChangePasswordRequest;
import gopher.UserFreeVIPRequest;
import gopher.UserGetRequest;
import gopher.UserGetResponse;
import gopher.UserLoginRequest;
import gopher.UserRegisterRequest;
import gopher.WsCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stands in for the cloud account service the Go core talks to (accounts, the live clipboard
 * relay, update information): a sign-in service, so it is not rebuilt but answered in process,
 * with no network. ShadowGopher forwards the cloud calls here with the same arguments.
 * Accounts live in memory and are always unpaid: an account's expiry is its creation time, and
 * free VIP is refused. Callbacks run on a worker thread, success or error, then complete.
 * Settings (Java system properties): jywjl.cloud.latestVersion (default 3.5.0, the app's own
 * version) and jywjl.cloud.downloadUrl (default https://homepage.example) answer getVersion and
 * getDownloadURL.
 */
public class CloudService {
    static final String EXPIRED = "登录信息已过期";
    static final String WRONG_LOGIN = "用户名或密码错误";
    static final String TAKEN = "用户名已存在";
    static final String NO_FREE_VIP = "免费VIP不可领取";

    /** The prefix AppState hands to setApiPrefix; recorded, never contacted. */
    public static volatile String apiPrefix;

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final List<Reader> readers = new ArrayList<>();

    private static final class Account {
        final String username;
        final String email;
        final long created = System.currentTimeMillis();
        String password;
        String token = UUID.randomUUID().toString();
        String internetPassword = "";
        boolean internetAllowModify;

        Account(String username, String email, String password) {
            this.username = username;
            this.email = email;
            this.password = password;
        }
    }

    /** One open apiWsRead; its callbacks run in order on its own worker thread. */
    private static final class Reader {
        final Account account;
        final WsCallback callback;
        final ExecutorService worker;

        Reader(Account account, WsCallback callback, ExecutorService worker) {
            this.account = account;
            this.callback = callback;
            this.worker = worker;
        }
    }

    /** The service's refusal; its text goes to the error callback. */
    private static final class Refused extends RuntimeException {
        Refused(String text) { super(text); }
    }

    /** Forgets every account and open reader, so each test starts with an empty service. */
    public static synchronized void reset() {
        accounts.clear();
        for (Reader reader : readers) reader.worker.shutdown();
        readers.clear();
    }

    public static void apiUserLogin(UserLoginRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            Account account = accounts.get(request.getUsername());
            if (account == null || !account.password.equals(request.getPassword())) throw new Refused(WRONG_LOGIN);
            return account.token;
        }, onSuccess::onString, onError, onComplete);
    }

    public static void apiUserRegister(UserRegisterRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            if (accounts.containsKey(request.getUsername())) throw new Refused(TAKEN);
            Account account = new Account(request.getUsername(), request.getEmail(), request.getPassword());
            accounts.put(account.username, account);
            return account.token;
        }, onSuccess::onString, onError, onComplete);
    }

    public static void apiUserGet(UserGetRequest request, OnUserGetCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            Account account = signedIn(request.getToken());
            UserGetResponse response = new UserGetResponse();
            response.setUsername(account.username);
            response.setEmail(account.email);
            response.setExpire(expiry(account.created));
            return response;
        }, response -> onSuccess.onUserGet(response, 0), onError, onComplete);
    }

    public static void apiUserFreeVIP(UserFreeVIPRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            signedIn(request.getToken());
            throw new Refused(NO_FREE_VIP);
        }, none -> onSuccess.onVoid(), onError, onComplete);
    }

    /** Sets the new password and replaces the token: the old one stops working. */
    public static void apiUserChangePassword(UserChangePasswordRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            Account account = signedIn(request.getToken());
            account.password = request.getPassword();
            account.token = UUID.randomUUID().toString();
            return account.token;
        }, onSuccess::onString, onError, onComplete);
    }

    public static void apiJywjlGetSettings(JywjlGetSettingsRequest request, OnJywjlGetSettingsCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            Account account = signedIn(request.getToken());
            JywjlSettings settings = new JywjlSettings();
            settings.setInternetPassword(account.internetPassword);
            settings.setInternetAllowModify(account.internetAllowModify);
            JywjlGetSettingsResponse response = new JywjlGetSettingsResponse();
            response.setSettings(settings);
            return response;
        }, onSuccess::onJywjlGetSettings, onError, onComplete);
    }

    /** Answers with the account's token, which the caller stores. */
    public static void apiJywjlChangeInternetPassword(JywjlChangeInternetPasswordRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            Account account = signedIn(request.getToken());
            account.internetPassword = request.getPassword();
            return account.token;
        }, onSuccess::onString, onError, onComplete);
    }

    public static void apiJywjlChangeInternetAllowModify(JywjlChangeInternetAllowModifyRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            signedIn(request.getToken()).internetAllowModify = request.getInternetAllowModify();
            return null;
        }, none -> onSuccess.onVoid(), onError, onComplete);
    }

    /** Relays the message to every open reader of the sender's account, the sender's own included. */
    public static void apiJywjlSendMessage(JywjlSendMessageRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        answer(() -> {
            Account account = signedIn(request.getToken());
            String from = request.getMessage().getFrom();
            String path = request.getMessage().getPath();
            String content = request.getMessage().getContent();
            for (Reader reader : readers) {
                if (reader.account != account) continue;
                reader.worker.execute(() -> {
                    JywjlMessage message = new JywjlMessage();
                    message.setFrom(from);
                    message.setPath(path);
                    message.setContent(content);
                    reader.callback.messaged(message);
                });
            }
            return null;
        }, none -> onSuccess.onVoid(), onError, onComplete);
    }

    /** Opens a reader: opened(), then messaged(...) for each relayed message; failed(...) for a bad token. */
    public static synchronized void apiWsRead(String token, WsCallback callback) {
        ExecutorService worker = Executors.newSingleThreadExecutor(CloudService::daemon);
        Account account = byToken(token);
        if (account == null) {
            worker.execute(() -> callback.failed(EXPIRED));
            worker.shutdown();
            return;
        }
        readers.add(new Reader(account, callback, worker));
        worker.execute(callback::opened);
    }

    /** Closes every open reader (the Go core keeps one connection per process): closed() on each. */
    public static synchronized void stopWsRead() {
        for (Reader reader : readers) {
            reader.worker.execute(reader.callback::closed);
            reader.worker.shutdown();
        }
        readers.clear();
    }

    public static String getVersion() {
        return System.getProperty("jywjl.cloud.latestVersion", "3.5.0");
    }

    public static String getDownloadURL() {
        return System.getProperty("jywjl.cloud.downloadUrl", "https://homepage.example");
    }

    public static void setApiPrefix(String prefix) {
        apiPrefix = prefix;
    }

    /**
     * Works out the answer under the service's lock, then on the same worker thread calls
     * success or error, then complete.
     */
    private static <T> void answer(Supplier<T> request, Consumer<T> onSuccess, OnStringCallback onError, OnVoidCallback onComplete) {
        daemon(() -> {
            T result = null;
            String error = null;
            try {
                synchronized (CloudService.class) {
                    result = request.get();
                }
            } catch (Refused refused) {
                error = refused.getMessage();
            }
            if (error == null) onSuccess.accept(result);
            else onError.onString(error);
            onComplete.onVoid();
        }).start();
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work, "cloud-service");
        thread.setDaemon(true);
        return thread;
    }

    private static Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (account.token.equals(token)) return account;
        }
        return null;
    }

    private static Account signedIn(String token) {
        Account account = byToken(token);
        if (account == null) throw new Refused(EXPIRED);
        return account;
    }

    /**
     * The instant as Go's RFC 3339 text, written at the offset GoTime.parse reads back exactly:
     * it reads the clock in the device's zone and adds 8 h unless the text holds +08:00, so the
     * offset is the device's minus 8 h.
     */
    private static String expiry(long instant) {
        int offset = TimeZone.getDefault().getOffset(instant) - 8 * 3600_000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(new SimpleTimeZone(offset, "cloud"));
        int minutes = Math.abs(offset) / 60_000;
        String zone = offset == 0 ? "Z" : String.format(Locale.ENGLISH, "%s%02d:%02d", offset < 0 ? "-" : "+", minutes / 60, minutes % 60);
        return format.format(new Date(instant)) + zone;
    }
}
