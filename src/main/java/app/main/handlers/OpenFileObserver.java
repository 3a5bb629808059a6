/*
 * Observer that opens a file path with another app. It picks a MIME type from the text after the
 * last dot, wraps the path in a content URI on API 24 and above or a file URI below that, and
 * starts an ACTION_VIEW intent. If starting fails, an exception text ending in .apk leads to a
 * toast plus the view model's openFileServer, and any other failure to a generic toast.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

import app.util.CoreUtil;

import java.io.File;

public class OpenFileObserver implements Observer {

    /**
     * Used only on the apk failure path.
     */
    public final MainViewModel viewModel;
    public final MainActivity activity;
    public OpenFileObserver(MainViewModel viewModel, MainActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }
    @Override
    public void onChanged(Object file) {
        // The value is cast to String, so the observed LiveData must carry strings.
        String path = (String) file;
        if (!CoreUtil.isNullOrEmpty(path)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String mime;
            String extension = "";
            // Scans backward for the last dot. For /sdcard/a.tar.gz the extension is gz, giving
            // application/gzip; for note. it is empty.
            for (int i = path.length() - 1; i > -1; i--) {
                if (path.substring(i, i + 1).equals(".")) {
                    extension = path.substring(i + 1);
                    break;
                }
            }
            // Cases are compared as written, so an extension in capitals such as PNG finds no case
            // and takes the default.
            if (!extension.isEmpty()) {
                switch (extension) {
                    // Each case maps one extension, or several sharing a prefix, to a fixed MIME
                    // type.
                    case "jsonld":
                        mime = "application/ld+json";
                        break;
                    // bz and bz2 differ: bz gives application/x-bzip, and bz2, further down,
                    // application/x-bzip2.
                    case "7z":
                        mime = "application/x-7z-compressed";
                        break;
                    case "bz":
                        mime = "application/x-bzip";
                        break;
                    case "gz":
                        mime = "application/gzip";
                        break;
                    case "js":
                    case "mjs":
                        mime = "text/javascript";
                        break;
                    // These three build their type by prefix, so tar becomes application/x-tar.
                    case "sh":
                    case "csh":
                    case "tar":
                        mime = "application/x-" + extension;
                        break;
                    // ts is treated as an MPEG transport stream video.
                    case "ts":
                        mime = "video/mp2t";
                        break;
                    case "3g2":
                        mime = "video/3gpp2";
                        break;
                    case "3gp":
                        mime = "video/3gpp";
                        break;
                    // aac, wav and opus become audio/aac, audio/wav and audio/opus.
                    case "aac":
                    case "wav":
                    case "opus":
                        mime = "audio/" + extension;
                        break;
                    case "abw":
                        mime = "application/x-abiword";
                        break;
                    // Every extension in this group is appended to video/, so mp4 gives video/mp4
                    // and rmvb gives video/rmvb.
                    case "amv":
                    case "dat":
                    case "dmv":
                    case "flv":
                    case "mp4":
                    case "mov":
                    case "mtv":
                    case "wmv":
                    case "rmvb":
                    case "webm":
                        mime = "video/" + extension;
                        break;
                    case "apk":
                        mime = "application/vnd.android.package-archive";
                        break;
                    case "arc":
                        mime = "application/x-freearc";
                        break;
                    case "avi":
                        mime = "video/x-msvideo";
                        break;
                    case "azw":
                        mime = "application/vnd.amazon.ebook";
                        break;
                    case "bin":
                        mime = "application/octet-stream";
                        break;
                    // The extension is used as the subtype, so jpg gives image/jpg and tiff gives
                    // image/tiff.
                    case "bmp":
                    case "gif":
                    case "jpg":
                    case "png":
                    case "jpeg":
                    case "tiff":
                    case "webp":
                        mime = "image/" + extension;
                        break;
                    case "bz2":
                        mime = "application/x-bzip2";
                        break;
                    // Here too the extension is the subtype, so html gives text/html, the same as
                    // htm below.
                    case "css":
                    case "csv":
                    case "xml":
                    case "html":
                        mime = "text/" + extension;
                        break;
                    case "htm":
                        mime = "text/html";
                        break;
                    case "doc":
                        mime = "application/msword";
                        break;
                    case "eot":
                        mime = "application/vnd.ms-fontobject";
                        break;
                    case "epub":
                        mime = "application/epub+zip";
                        break;
                    case "ico":
                        mime = "image/vnd.microsoft.icon";
                        break;
                    case "ics":
                        mime = "text/calendar";
                        break;
                    case "jar":
                        mime = "application/java-archive";
                        break;
                    // mid and midi differ: mid gives audio/midi while midi gives audio/x-midi.
                    case "mid":
                        mime = "audio/midi";
                        break;
                    case "mp3":
                        mime = "audio/mpeg";
                        break;
                    case "odp":
                        mime = "application/vnd.oasis.opendocument.presentation";
                        break;
                    case "ods":
                        mime = "application/vnd.oasis.opendocument.spreadsheet";
                        break;
                    case "odt":
                        mime = "application/vnd.oasis.opendocument.text";
                        break;
                    case "oga":
                        mime = "audio/oga";
                        break;
                    case "ogv":
                        mime = "video/ogg";
                        break;
                    case "ogx":
                        mime = "application/ogg";
                        break;
                    // Font files take font/ plus the extension, so woff2 gives font/woff2.
                    case "otf":
                    case "ttf":
                    case "woff":
                    case "woff2":
                        mime = "font/" + extension;
                        break;
                    // json gives application/json and pdf gives application/pdf.
                    case "pdf":
                    case "php":
                    case "rtf":
                    case "zip":
                    case "json":
                        mime = "application/" + extension;
                        break;
                    case "ppt":
                        mime = "application/vnd.ms-powerpoint";
                        break;
                    case "rar":
                        mime = "application/x-rar-compressed";
                        break;
                    case "svg":
                        mime = "image/svg+xml";
                        break;
                    case "swf":
                        mime = "application/x-shockwave-flash";
                        break;
                    // tif is spelled out as image/tiff, the same as tiff produces above.
                    case "tif":
                        mime = "image/tiff";
                        break;
                    case "vsd":
                        mime = "application/vnd.visio";
                        break;
                    case "xls":
                        mime = "application/vnd.ms-excel";
                        break;
                    case "xul":
                        mime = "application/vnd.mozilla.xul+xml";
                        break;
                    case "docx":
                        mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                        break;
                    case "midi":
                        mime = "audio/x-midi";
                        break;
                    case "mpeg":
                        mime = "video/mpeg";
                        break;
                    case "mpkg":
                        mime = "application/vnd.apple.installer+xml";
                        break;
                    case "pptx":
                        mime = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                        break;
                    case "weba":
                        mime = "audio/webm";
                        break;
                    case "xlsx":
                        mime = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                        break;
                    case "xhtml":
                        mime = "application/xhtml+xml";
                        break;
                    // Any other non-empty extension is offered as plain text.
                    default:
                        mime = "text/plain";
                        break;
                }
            } else mime = "application/octet-stream";
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File f = new File(path);
                    String authority = "com.example.jywjl.fileProvider";
                    // getUriForFile needs a provider registered under this authority whose paths
                    // cover the file; otherwise it throws and the catch below handles it.
                    Uri contentUri = FileProvider.getUriForFile(activity, authority, f);
                    intent.setDataAndType(contentUri, mime);
                } else {
                    // Before API 24 the raw file URI is passed directly.
                    final Uri u = Uri.fromFile(new File(path));
                    intent.setDataAndType(u, mime);
                    // setFlags replaces any earlier flags; none were set on this branch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Throws ActivityNotFoundException when no app handles the type, which also falls
                // into the catch.
                activity.startActivity(
                        intent
                );
            } catch (Exception e) {
                e.printStackTrace();
                // The choice rests on the exception's string form ending in .apk, which happens
                // when its message ends with the path of an apk file.
                if (e.toString().endsWith(".apk")) {
                    Toast.makeText(activity, activity.getString(R.string.apk_in_system_partition), Toast.LENGTH_LONG).show();
                    // Besides the long toast, the view model is asked to open its file server.
                    viewModel.openFileServer();
                } else {
                    // Every other failure shows the generic failed-to-open message.
                    activity.showToast(activity.getString(R.string.failed_to_open_file));
                }
            }
        }
    }
}
