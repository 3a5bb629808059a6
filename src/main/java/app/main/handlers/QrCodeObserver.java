/*
 * Shows the observed text as a QR code in a dialog, but only when it starts with http. Errors from
 * QR generation become a toast instead of a dialog.
 */
package app.main.handlers;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import app.util.CoreUtil;
import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class QrCodeObserver implements Observer {
    public final MainActivity activity;
    public final MainViewModel viewModel;

    @Override
    public void onChanged(Object o) {
        String s=(String) o;
        if (s.startsWith("http")){
            System.out.println(s);
            try {
                Bitmap qrCode= CoreUtil.createQrCode(s);
                // The bitmap is wrapped in a new ImageView, which showAlert receives as its last
                // argument.
                ImageView iv=new ImageView(activity);
                iv.setImageBitmap(qrCode);
                activity.showAlert(null, activity.getString(R.string.my_qr_code), activity.getString(R.string.confirm), null, null, null, iv);
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.toastMessage.postValue(e.toString());
            }
        }
    }

    public QrCodeObserver(MainViewModel m, MainActivity a) {
        viewModel=m; activity=a;
    }
}
