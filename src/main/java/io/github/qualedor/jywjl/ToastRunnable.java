/*
 * Shows one short toast with a fixed message using the service's context; CoreService posts it to
 * the main looper.
 */
package io.github.qualedor.jywjl;

import android.widget.Toast;

public class ToastRunnable implements Runnable{
    public final String str;
    public final CoreService service;
    @Override
    public void run() {
        Toast.makeText(service.context, str, Toast.LENGTH_SHORT).show();
    }

    public ToastRunnable(CoreService service, String str) {
        this.service = service;
        this.str = str;
    }
}
