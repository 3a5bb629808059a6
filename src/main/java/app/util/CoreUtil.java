package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers shared by the activities, fragments, observers and the service.
 */
public final class CoreUtil {

    private static final AtomicInteger requestCodes = new AtomicInteger();

    private CoreUtil() {}

    /**
     * null counts as false.
     */
    public static boolean isTrue(Boolean b) {
        return b != null && b;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isNullOrEmpty(s);
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Keeps exactly one separator at the end.
     */
    public static String ensureTrailingSlash(String path) {
        String s = path == null ? "" : path;
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s + "/";
    }

    /**
     * Collapses repeated separators and drops a trailing one, so two spellings of a path compare
     * equal.
     */
    public static String normalizePath(String path) {
        String s = path == null ? "" : path.replaceAll("/+", "/");
        return s.length() > 1 && s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * null gives 0.
     */
    public static int toInt(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * A fresh request code on each call; it stays within the 16 bits FragmentActivity allows.
     */
    public static int nextRequestCode() {
        return (requestCodes.incrementAndGet() & 0x7fff) + 1;
    }

    /**
     * Reads back the paths that BaseActivity.shareFiles put into EXTRA_STREAM.
     */
    public static ArrayList<String> getResultList(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (uris != null) {
            for (Uri uri : uris) paths.add(uri.getPath());
        }
        return paths;
    }

    /**
     * The file path behind a file: or content: Uri, or null when the content has no path.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equals(uri.getScheme())) return new File(new URI(uri.toString())).getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Images and videos get a preview; other types a fixed icon.
     */
    public static void setFileIcon(ImageView view, String path, String type) {
        if ("image".equals(type) || "video".equals(type)) {
            Glide.with(view).load(path).into(view);
        } else if ("dir".equals(type)) {
            view.setImageResource(android.R.drawable.ic_menu_agenda);
        } else {
            view.setImageResource(android.R.drawable.ic_menu_info_details);
        }
    }

    /**
     * Remaining time as days, hours and minutes; beyond limit the forever text.
     */
    public static String formatDuration(long ms, long limit, String forever) {
        if (ms > limit) return forever;
        long minutes = Math.max(ms, 0) / 60000;
        return String.format(Locale.ROOT, "%dd %dh %dm", minutes / 1440, minutes / 60 % 24, minutes % 60);
    }

    /**
     * Sorts list[lo..hi] (inclusive) from shortest to longest; equal lengths keep their order.
     */
    public static void sort(List<String> list, int lo, int hi, LengthComparator comparator) {
        for (int i = lo + 1; i <= hi; i++) {
            String key = list.get(i);
            int j = i - 1;
            while (j >= lo && !comparator.compareLength(key, list.get(j))) {
                list.set(j + 1, list.get(j));
                j--;
            }
            list.set(j + 1, key);
        }
    }

    /**
     * A black-on-white QR code of text.
     */
    public static Bitmap createQrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
