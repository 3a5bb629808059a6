package app.main.handlers;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.StringCallback;
import app.data.model.FileLocation;
import app.storage.AppSettings;
import app.storage.AppState;
import app.util.DelayedTask;
import b.o.p;
import b.o.w;
import lib.core.util.CoreUtil;
import gopher.Gopher;
import gopher.JywjlMessage;
import gopher.JywjlSendMessageRequest;
import gopher.OnStringCallback;
import gopher.OnUserGetCallback;
import gopher.OnVoidCallback;
import gopher.UserGetRequest;
import gopher.UserGetResponse;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

/**
 * State for the main screen. currentClip is static, so ClipboardSyncTask and StartupTask reach it
 * without holding a view model.
 */
public class MainViewModel extends w {
    public static p<FileLocation> currentClip=new p<>();
    public p<String> username=AppSettings.instance.username;

    public p<Boolean> loading=new p<>(true);

    public p<Boolean> ready =new p<>(true);
    public p<String> notice=new p<>();

    public List<String> selectedFiles=new ArrayList<>();

    public p<Boolean> busy=new p<>(false);
    public p<String> serverUrl=new p<>();
    public p<Boolean> dialogShown=new p<>();
    public p<String> pendingMessage=new p<>();
    public MainActivity activity;
    public p<Boolean> offline=new p<>(false);

    public p<String> errorMessage=new p<>();
    public p<String> toastMessage=new p<>();
    public p<Boolean> expired=new p<>();
    public p<Boolean> authorized=new p<>();
    public p<Boolean> loggedOut=new p<>();

    /**
     * Created by ClipItemObserver on the first clip and reused afterwards.
     */
    public DelayedTask syncTimer;
    public String deviceId;
    public p<String> lastFileName=new p<>();

    public void openFileServer() {
        // Does nothing when no files are selected or when the selected address fails CoreUtil.D.
        if (selectedFiles.size()>0){
            AppSettings appSettings=AppSettings.instance;
            if (CoreUtil.D(appSettings.selectedAddress.d())){
                String url=new StringBuilder("http://").append(appSettings.selectedAddress.d()).toString();
                AppState.instance.browser.k(url);
            }
        }
    }

    public void sendClipboard() {
        FileLocation clip= currentClip.d();
        // A null clip, or one whose path CoreUtil.B accepts, is not sent. Otherwise this device id
        // is the sender and the path is the content.
        if (clip!=null && !CoreUtil.B(clip.path)){

            JywjlSendMessageRequest req=new JywjlSendMessageRequest();
            req.setToken(AppSettings.instance.getToken());
            JywjlMessage msg=new JywjlMessage();
            msg.setFrom(deviceId);
            msg.setPath("/clipboard/data");
            msg.setContent(clip.path);
            req.setMessage(msg);

            // The success and completion callbacks do nothing, and only error text reaches
            // errorMessage.
            Gopher.apiJywjlSendMessage(req, new OnVoidCallback() {
                @Override
                public void onVoid() {

                }
            }, new OnStringCallback() {
                @Override
                public void onString(String str) {
                    errorMessage.k(str);
                }
            }, new OnVoidCallback() {
                @Override
                public void onVoid() {

                }
            });
        }
    }

    /**
     * Uses the same checks as openFileServer, but stores the URL in serverUrl instead of opening
     * it.
     */
    public void refreshServerUrl() {
        if (selectedFiles.size()>0){
            AppSettings appSettings=AppSettings.instance;
            if (CoreUtil.D(appSettings.selectedAddress.d())) {
                String url = new StringBuilder("http://").append(appSettings.selectedAddress.d()).toString();
                serverUrl.k(url);
            }
        }
    }

    public void openPricePage() {
        String url=new StringBuilder("https://app-pricing.example/price.html#").append(username.d()).toString();
        AppState.instance.browser.k(url);
    }

    public void loadUserInfo() {
        UserGetRequest req=new UserGetRequest();
        req.setService("jywjl");
        req.setToken(AppSettings.instance.getToken());

        // The loading flag is set here and is cleared only by the third callback.
        loading.k(true);

        Gopher.apiUserGet(req, new OnUserGetCallback() {
            @Override
            public void onUserGet(UserGetResponse result, long cost) {
                AppSettings settings=AppSettings.instance;
                settings.username.k(result.getUsername());
                String expire=result.getExpire();
                // The expiry is saved to preferences and then passed to every registered expire
                // listener.
                AppSettings.preferences.putString("expire", expire);
                for (StringCallback callback : settings.expireListeners) {
                    callback.onString(expire);
                }
                AppSettings.instance.email.k(result.getEmail());
            }
        }, new OnStringCallback() {
            @Override
            public void onString(String msg) {
                // The server's session-expiry text flags the session as expired. Any other error
                // goes to toastMessage.
                if (msg.contains("登录信息已过期")){
                    expired.k(true);
                }else{
                    toastMessage.k(msg);
                }
            }
        }, new OnVoidCallback() {
            @Override
            public void onVoid() {
                loading.k(false);
            }
        });

        // Starts right after the request is issued, without waiting for the user info result.
        new Thread(new IpAddressTask(this)).start();
    }

    public void addFiles(final List<String> files) {

        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    int i = 0;
                    // Files are added in order, and the first exception ends the loop, so later
                    // files are skipped.
                    while (i < files.size())
                    {
                        Gopher.addFic(files.get(i));
                        i = i + 1;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    String msg=e.toString();

                    // Errors are matched by their text. Duplicate names and missing files get
                    // localized messages, while others show the raw exception.
                    if (e.toString().contains("duplicated name")){
                        msg=new StringBuilder(activity.getString(R.string.add_fail))
                        .append(":")
                                .append(activity.getString(R.string.duplicated_name)).toString();
                    }else if (e.toString().contains("no such")){
                        msg=activity.getString(R.string.no_such_file);
                    }

                    errorMessage.k(msg);
                }

                // Runs after both success and failure, so files added before an error still appear
                // in the list.
                AppState.instance.fileListNotifier.k(true);
            }
        }).start();

    }

}
