package app.share.lan.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.qualedor.jywjl.CoreService;

/**
 * Receives the "QuitService" broadcast sent by the notification's quit button and shuts the
 * service down: CoreService.shutdown saves the share list, stops the server and the service.
 */
public class QuitReceiver extends BroadcastReceiver {

    public final CoreService service;

    public QuitReceiver(CoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CoreService.shutdown(service);
    }
}
