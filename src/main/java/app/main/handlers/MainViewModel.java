/*
 * Holds the main screen's state as LiveData and runs its actions: loading the account, posting
 * server and pricing URLs, uploading the current clip and adding shared files. Work that finishes
 * on background threads or in Gopher callbacks reports back with postValue, which LiveData allows
 * off the main thread. Observers such as ClipItemObserver, FoundFileObserver and LogoutObserver
 * then turn those values into UI actions.
 */
package app.main.handlers;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.StringCallback;
import app.data.model.FileLocation;
import app.storage.AppSettings;
import app.storage.AppState;
import app.util.DelayedTask;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.util.CoreUtil;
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

public class MainViewModel extends ViewModel {
    /**
     * Static and shared across view model instances. StartupTask seeds it from the clipboard, and
     * ClipboardSyncTask reads it when its delay ends.
     */
    public static MutableLiveData<FileLocation> currentClip=new MutableLiveData<>();
    public MutableLiveData<String> username=AppSettings.instance.username;

    /**
     * Starts true and is cleared only by the third callback that loadUserInfo passes to
     * apiUserGet.
     */
    public MutableLiveData<Boolean> loading=new MutableLiveData<>(true);

    public MutableLiveData<Boolean> ready =new MutableLiveData<>(true);
    public MutableLiveData<String> notice=new MutableLiveData<>();

    /**
     * Plain list, not LiveData; openFileServer and refreshServerUrl do nothing while it is empty.
     */
    public List<String> serverAddresses=new ArrayList<>();

    public MutableLiveData<Boolean> addressesChanged=new MutableLiveData<>(false);
    public MutableLiveData<String> serverUrl=new MutableLiveData<>();
    public MutableLiveData<Boolean> scanRequested=new MutableLiveData<>();
    public MutableLiveData<String> foundFicPath=new MutableLiveData<>();
    public MainActivity activity;
    public MutableLiveData<Boolean> online=new MutableLiveData<>(false);

    public MutableLiveData<String> errorMessage=new MutableLiveData<>();
    public MutableLiveData<String> toastMessage=new MutableLiveData<>();
    public MutableLiveData<Boolean> expired=new MutableLiveData<>();
    public MutableLiveData<Boolean> authorized=new MutableLiveData<>();
    public MutableLiveData<Boolean> loggedOut=new MutableLiveData<>();

    /**
     * Created lazily by ClipItemObserver and kept here so that later observers reuse the same
     * counter.
     */
    public DelayedTask syncTimer;
    /**
     * Filled by StartupTask from the device's ANDROID_ID and sent as the sender of clipboard
     * messages.
     */
    public String deviceId;
    public MutableLiveData<String> newVersion=new MutableLiveData<>();

    public void openFileServer() {
        // Does nothing when no files are selected or when the selected address fails CoreUtil.isNotEmpty.
        if (serverAddresses.size()>0){
            AppSettings appSettings=AppSettings.instance;
            if (CoreUtil.isNotEmpty(appSettings.selectedAddress.getValue())){
                String url=new StringBuilder("http://").append(appSettings.selectedAddress.getValue()).toString();
                AppState.instance.urlToOpen.postValue(url);
            }
        }
    }

    public void sendClipboard() {
        FileLocation clip= currentClip.getValue();
        // A null clip, or one whose path CoreUtil.isNullOrEmpty accepts, is not sent. Otherwise this device id
        // is the sender and the path is the content.
        if (clip!=null && !CoreUtil.isNullOrEmpty(clip.path)){

            // The stored token goes with the request, and the message is addressed to the fixed
            // path /clipboard/data.
            JywjlSendMessageRequest req=new JywjlSendMessageRequest();
            req.setToken(AppSettings.instance.getToken());
            JywjlMessage msg=new JywjlMessage();
            msg.setFrom(deviceId);
            msg.setPath("/clipboard/data");
            msg.setContent(clip.path);
            req.setMessage(msg);

            // Only the string callback acts, posting the failure text to errorMessage; both void
            // callbacks are left empty.
            Gopher.apiJywjlSendMessage(req, new OnVoidCallback() {
                @Override
                public void onVoid() {

                }
            }, new OnStringCallback() {
                @Override
                public void onString(String str) {
                    errorMessage.postValue(str);
                }
            }, new OnVoidCallback() {
                @Override
                public void onVoid() {

                }
            });
        }
    }

    /**
     * Uses the same checks and URL as openFileServer, but the result goes to this screen's
     * serverUrl instead of the shared urlToOpen.
     */
    public void refreshServerUrl() {
        if (serverAddresses.size()>0){
            AppSettings appSettings=AppSettings.instance;
            if (CoreUtil.isNotEmpty(appSettings.selectedAddress.getValue())) {
                String url = new StringBuilder("http://").append(appSettings.selectedAddress.getValue()).toString();
                serverUrl.postValue(url);
            }
        }
    }

    public void openPricePage() {
        // The username goes after '#' in the pricing address, so a null username appears as the
        // text null.
        String url=new StringBuilder("https://app-pricing.example/price.html#").append(username.getValue()).toString();
        AppState.instance.urlToOpen.postValue(url);
    }

    public void loadUserInfo() {
        UserGetRequest req=new UserGetRequest();
        req.setService("jywjl");
        req.setToken(AppSettings.instance.getToken());

        // loading is raised before the call and lowered only by the third callback passed to
        // apiUserGet.
        loading.postValue(true);

        Gopher.apiUserGet(req, new OnUserGetCallback() {
            @Override
            public void onUserGet(UserGetResponse result, long cost) {
                AppSettings settings=AppSettings.instance;
                settings.username.postValue(result.getUsername());
                String expire=result.getExpire();
                // The expiry is saved to the kv store and then passed to every registered expire
                // listener.
                AppSettings.store.writeFile("expire", expire);
                for (StringCallback callback : settings.listeners) {
                    callback.onString(expire);
                }
                AppSettings.instance.email.postValue(result.getEmail());
            }
        }, new OnStringCallback() {
            @Override
            public void onString(String msg) {
                // An error containing this marker text sets expired; any other error text is shown
                // through toastMessage.
                if (msg.contains("登录信息已过期")){
                    expired.postValue(true);
                }else{
                    toastMessage.postValue(msg);
                }
            }
        }, new OnVoidCallback() {
            @Override
            public void onVoid() {
                loading.postValue(false);
            }
        });

        // IpAddressTask starts at once on its own thread, without waiting for the user request to
        // finish.
        new Thread(new IpAddressTask(this)).start();
    }

    /**
     * Files are added one by one on a background thread. The first failure stops the loop, so
     * later files in the list are skipped.
     */
    public void addFiles(final List<String> files) {

        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    int i = 0;
                    while (i < files.size())
                    {
                        Gopher.addFic(files.get(i));
                        i = i + 1;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    String msg=e.toString();

                    // Known failures get readable text: a duplicated name becomes the add-failed
                    // message plus the duplicate message, and a missing file becomes the
                    // no-such-file message. Anything else keeps the raw exception text.
                    if (e.toString().contains("duplicated name")){
                        msg=new StringBuilder(activity.getString(R.string.add_fail))
                        .append(":")
                                .append(activity.getString(R.string.duplicated_name)).toString();
                    }else if (e.toString().contains("no such")){
                        msg=activity.getString(R.string.no_such_file);
                    }

                    errorMessage.postValue(msg);
                }

                // Posted after both success and failure, so the list refreshes even when only some
                // of the files were added.
                AppState.instance.ficListChanged.postValue(true);
            }
        }).start();

    }

}
