/*
 * Background check of the stored VIP expiry. It reads the saved expiry time and sets the main view
 * model's ready, authorized or loggedOut flags depending on whether that time is still ahead, then
 * posts a notice with the remaining time formatted for display.
 */
package app.main.handlers;

import io.github.qualedor.jywjl.R;

import java.text.ParseException;

import app.storage.AppSettings;
import app.util.GoTime;
import app.util.CoreUtil;

public class VipExpiryChecker implements Runnable {

    public final VipCheckObserver observer;

    public VipExpiryChecker(VipCheckObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        try {
            // Short pause before reading the store; an interrupt lands in the outer catch.
            Thread.sleep(100L);
            String expire = AppSettings.store.readFile("expire");
            // Without a stored expiry, no flag and no notice is posted.
            if (expire == null || expire.isEmpty()) return;
            // Still in the future means not ready but authorized; otherwise ready and logged out.
            if (GoTime.parse(expire).isAfter(GoTime.now())) {
                observer.viewModel.ready.postValue(false);
                observer.viewModel.authorized.postValue(true);
            }
            else {
                observer.viewModel.ready.postValue(true);
                observer.viewModel.loggedOut.postValue(true);
            }
            try {
                GoTime expireParsed = GoTime.parse(expire);
                // formatDuration receives the difference from now to the expiry in milliseconds,
                // which is negative once the expiry has passed.
                GoTime current = GoTime.now();
                // remaining times beyond 30 years are shown as "forever"
                String remains = CoreUtil.formatDuration(expireParsed.calendar.getTimeInMillis() - current.calendar.getTimeInMillis(), 946080000000L, observer.activity.getString(R.string.vip_forever));
                observer.viewModel.notice.postValue(observer.activity.getString(R.string.vip_remains) + ":" + remains);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
