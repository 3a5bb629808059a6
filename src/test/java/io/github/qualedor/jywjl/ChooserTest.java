/*
 * Drives the file chooser and the app chooser under Robolectric. The file chooser runs against a
 * small fixture on the emulated external storage, and the app chooser against packages installed
 * in the shadow package manager. Each test waits for the choosers' background work through settle,
 * which runs an action, drains the app chooser's worker queue, joins threads the action started
 * and idles the main looper. It then reads the list rows as strings through rows. The assertions
 * cover listing order and sizes, sorting, hidden files, search, selection, back navigation, folder
 * mode and the result intents each chooser returns.
 */
package io.github.qualedor.jywjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.main.handlers.AppChooserViewModel;
import app.storage.AppSettings;
import app.util.CoreUtil;
import io.github.qualedor.jywjl.activity.appchooser.AppChooserActivity;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/** The file chooser and the app chooser. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {
    /**
     * Emulated external storage directory; the fixture tree is written under it before each test.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        root = Environment.getExternalStorageDirectory();
        // Fixture: folder Alpha holds a 3-byte file, and the root holds files of 5, 2048 and 1
        // bytes with modification times of 1,000,000, 2,000,000 and 3,000,000 ms. Time order is
        // therefore beta.txt, Zed.mp3, .hidden, and the dot file appears only once hidden files
        // are shown.
        new File(root, "Alpha").mkdirs();
        write(new File(root, "Alpha/inner.txt"), 3, 0);
        write(new File(root, "beta.txt"), 5, 1_000_000L);
        write(new File(root, "Zed.mp3"), 2048, 2_000_000L);
        write(new File(root, ".hidden"), 1, 3_000_000L);
        // The chooser starts in the storage root with hidden files off; storagePath is where the
        // app chooser's icon export is expected to land, the Download folder under the root.
        AppSettings.instance.lastDirectoryChased.setValue(root.getAbsolutePath());
        AppSettings.instance.showHiddenFiles.setValue(false);
        AppSettings.instance.storagePath.setValue(root + "/Download");
    }

    private static void write(File f, int bytes, long time) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        // A time of zero leaves the modification time that creating the file gave it; this applies
        // to Alpha/inner.txt and gamma.txt.
        if (time > 0) f.setLastModified(time);
    }

    /** Lays the list out and reads its rows as "title|subtitle" (file rows) or "label" (app rows). */
    private static List<String> rows(RecyclerView list) {
        // Measures and lays the list out at 1080 by 8000 px so that every row of these small lists
        // is bound as a child view and can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // App rows carry a single R.id.text label. File rows lack it and are read from title
            // and subtitle instead, e.g. a folder gives "Alpha|" with an empty subtitle and a file
            // gives "beta.txt|5 B".
            TextView label = v.findViewById(R.id.text);
            rows.add(label != null ? label.getText().toString()
                    : ((TextView) v.findViewById(R.id.title)).getText() + "|" + ((TextView) v.findViewById(R.id.subtitle)).getText());
        }
        return rows;
    }

    /**
     * Runs the action, joins the worker threads it started and waits out the app chooser's worker
     * (the app rebuilds its lists on them and tells the adapter afterwards, so no main-looper turn
     * may fall in between), then idles.
     */
    private static <T> T settle(Supplier<T> action) {
        // Records the threads alive before the action, so only threads the action started are
        // joined below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        T result = action.get();
        // Each submit of an empty task only returns once everything queued ahead of it on the
        // worker has run; get also rethrows a failure, which becomes a test failure here.
        try {
            // twice: a load queues its filter pass behind itself
            for (int i = 0; i < 2; i++) AppChooserViewModel.worker.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Up to 20 rounds, because a joined thread may itself have started new ones. Only
        // default-named "Thread-" threads are joined, each for at most 5 s, and the loop stops at
        // the first round that finds none.
        for (int round = 0; round < 20; round++) {
            boolean joined = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (before.contains(t) || !t.getName().startsWith("Thread-")) continue;
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                joined = true;
            }
            if (!joined) break;
        }
        // Idling last lets the main looper deliver what the joined threads posted, before the
        // caller reads any views.
        TestSupport.idle();
        return result;
    }

    /**
     * Runs the action, waits for everything it set off, and returns the rows as laid out
     * afterwards.
     */
    private static List<String> after(RecyclerView list, Runnable action) {
        settle(() -> { action.run(); return null; });
        return rows(list);
    }

    private static void tap(RecyclerView list, String row) {
        // Finds the child by its row text; for a missing row indexOf gives -1, getChildAt(-1)
        // returns null, and the click throws NullPointerException.
        list.getChildAt(rows(list).indexOf(row)).performClick();
    }

    private static boolean checked(RecyclerView list, String row) {
        return ((CheckBox) list.getChildAt(rows(list).indexOf(row)).findViewById(R.id.check)).isChecked();
    }

    private static ActivityController<FileChooserActivity> fileChooser(boolean multiple, boolean folderMode) {
        // The MULTIPLE and FOLDER_MODE extras select the chooser's mode; setup runs inside settle
        // so the first directory load has finished before rows are read.
        Intent intent = new Intent().putExtra("MULTIPLE", multiple).putExtra("FOLDER_MODE", folderMode);
        return settle(() -> Robolectric.buildActivity(FileChooserActivity.class, intent).setup());
    }

    /**
     * Root rows with hidden files off, sorted by name: the folder comes first with an empty
     * subtitle, then the files in code-point order, so upper-case Zed.mp3 precedes beta.txt. The
     * 2048 bytes show as 2.00 KB.
     */
    private static final List<String> ROOT = Arrays.asList("Alpha|", "Zed.mp3|2.00 KB", "beta.txt|5 B");

    @Test
    public void fileChooserBrowsesAndReturnsChosenFiles() throws Exception {
        ActivityController<FileChooserActivity> c = fileChooser(true, false);
        FileChooserActivity a = c.get();
        RecyclerView list = a.binding.recyclerView;
        assertEquals(ROOT, rows(list));
        assertEquals("内部存储", a.binding.toolbar.getSubtitle().toString());
        // a row tapped after a reload, before the redraw, has no position: nothing happens
        a.viewModel.loadFinished.setValue(true);
        list.getChildAt(0).performClick();
        assertEquals(ROOT, rows(list));

        // With hidden files shown, .hidden falls between the folder and Zed.mp3, because '.' sorts
        // before upper-case letters.
        assertEquals(Arrays.asList("Alpha|", ".hidden|1 B", "Zed.mp3|2.00 KB", "beta.txt|5 B"),
                after(list, () -> shadowOf(a).clickMenuItem(R.id.show_hidden_files)));
        assertTrue(AppSettings.instance.showHiddenFiles.getValue());
        // Time sort is ascending by modification time, beta.txt (1,000,000 ms) then Zed.mp3 then
        // .hidden (3,000,000 ms), with the folder still first.
        assertEquals(Arrays.asList("Alpha|", "beta.txt|5 B", "Zed.mp3|2.00 KB", ".hidden|1 B"),
                after(list, () -> shadowOf(a).clickMenuItem(R.id.sort_by_time)));
        assertEquals(Arrays.asList("Alpha|", "beta.txt|5 B", "Zed.mp3|2.00 KB"),
                after(list, () -> shadowOf(a).clickMenuItem(R.id.show_hidden_files)));
        assertEquals(ROOT, after(list, () -> shadowOf(a).clickMenuItem(R.id.sort_by_name)));
        // A file added after the listing appears only once the refresh item reloads it; gamma.txt,
        // with 0 B, sorts last by name.
        write(new File(root, "gamma.txt"), 0, 0);
        assertEquals(Arrays.asList("Alpha|", "Zed.mp3|2.00 KB", "beta.txt|5 B", "gamma.txt|0 B"),
                after(list, () -> shadowOf(a).clickMenuItem(R.id.refresh)));

        // MULTIPLE: check boxes on files, a tap toggles.
        after(list, () -> tap(list, "beta.txt|5 B"));
        after(list, () -> tap(list, "Zed.mp3|2.00 KB"));
        assertTrue(checked(list, "beta.txt|5 B") && checked(list, "Zed.mp3|2.00 KB"));
        after(list, () -> tap(list, "Zed.mp3|2.00 KB"));
        assertFalse(checked(list, "Zed.mp3|2.00 KB"));

        // Opening a folder keeps the selection made in the root, which is why the result below
        // still contains beta.txt next to Alpha/inner.txt.
        assertEquals(Arrays.asList("inner.txt|3 B"), after(list, () -> tap(list, "Alpha|")));
        assertEquals("内部存储/Alpha", a.binding.toolbar.getSubtitle().toString());
        after(list, () -> tap(list, "inner.txt|3 B"));
        assertEquals(View.VISIBLE, a.binding.confirmButton.getVisibility());
        after(list, () -> a.binding.confirmButton.performClick());
        assertTrue(a.isFinishing());
        // Result code expected from the file chooser's confirm.
        assertEquals(86183, shadowOf(a).getResultCode());
        List<String> paths = CoreUtil.getResultList(shadowOf(a).getResultIntent());
        // The paths are sorted first, so their order in the result does not matter to the
        // comparison.
        paths.sort(null);
        assertEquals(Arrays.asList(root + "/Alpha/inner.txt", root + "/beta.txt"), paths);

        // After the activity is torn down, the setting holds the last directory visited, Alpha,
        // rather than the root the test started in.
        c.pause().stop().destroy();
        TestSupport.idle();
        assertEquals(root + "/Alpha", AppSettings.instance.lastDirectoryChased.getValue());
    }

    @Test
    public void fileChooserSearchFiltersOnTheTypedKeystroke() {
        FileChooserActivity a = fileChooser(true, false).get();
        RecyclerView list = a.binding.recyclerView;
        // Expands the search view so the query goes into its open field.
        a.binding.search.setIconified(false);
        // The worker runs before any main-looper turn, so it must see the keyword just typed.
        assertEquals(Arrays.asList("beta.txt|5 B"), after(list, () -> a.binding.search.setQuery("BETA", false)));
        // Clearing through the search view's close button restores the full root listing.
        assertEquals(ROOT, after(list, () -> a.binding.search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick()));
    }

    @Test
    public void fileChooserBackGoesUpAndLeavesAtTheRoot() {
        FileChooserActivity a = fileChooser(false, false).get();
        RecyclerView list = a.binding.recyclerView;
        // In single-choice mode the confirm button starts out hidden.
        assertEquals(View.GONE, a.binding.confirmButton.getVisibility());
        // other storages: /storage may not be listable (this host has none); the primary is offered
        shadowOf(a).clickMenuItem(R.id.other_storage);
        TestSupport.idle();
        android.widget.ListView storages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The primary storage is expected as the last entry of the storage dialog's list.
        assertEquals("内部存储", storages.getAdapter().getItem(storages.getCount() - 1).toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(Arrays.asList("inner.txt|3 B"), after(list, () -> tap(list, "Alpha|")));
        // Back from a subfolder goes up one level and keeps the activity open; the next back, at
        // the root, finishes it.
        assertEquals(ROOT, after(list, a::onBackPressed));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // A root under /storage (another volume) also leaves on back.
        AppSettings.instance.lastDirectoryChased.setValue("/storage/ABCD-1234");
        // This second chooser starts from the stored directory, which sits under /storage.
        FileChooserActivity other = fileChooser(false, false).get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void fileChooserFolderModeReturnsTheCurrentFolder() {
        FileChooserActivity a = fileChooser(false, true).get();
        RecyclerView list = a.binding.recyclerView;
        // Folder mode lists only folders, so the root shows just Alpha and the empty Alpha shows
        // no rows.
        assertEquals(Arrays.asList("Alpha|"), rows(list));
        assertEquals(Arrays.asList(), after(list, () -> tap(list, "Alpha|")));
        assertEquals("内部存储/Alpha", a.binding.toolbar.getSubtitle().toString());
        // In folder mode the confirm button shows, and confirming returns the folder currently
        // open as the single result.
        assertEquals(View.VISIBLE, a.binding.confirmButton.getVisibility());
        after(list, () -> a.binding.confirmButton.performClick());
        assertTrue(a.isFinishing());
        assertEquals(Arrays.asList(root + "/Alpha"), CoreUtil.getResultList(shadowOf(a).getResultIntent()));
    }

    /**
     * Registers a package in the shadow package manager with the given label, an APK path under
     * /data/app and an 8x8 bitmap icon. A null version yields names without a version part, as the
     * expected Notes.apk and Maps.png show.
     */
    private static void install(String pkg, String label, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        shadowOf(pm).setApplicationIcon(pkg, new BitmapDrawable(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Confirming with apps checked is expected to open a dialog titled "Share as"; the dialog is
     * returned so the caller can pick an item.
     */
    private static AlertDialog chooseType(AppChooserActivity a) {
        a.binding.confirmButton.performClick();
        TestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Share as", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void appChooserFiltersTogglesAndReturnsApksOrIcons() {
        install("com.example.camera", "Camera", "2.1");
        install("com.example.notes", "Notes", null);
        install("com.example.maps", "Maps", null);
        // Maps gets a LayerDrawable instead of a bitmap icon, so the icon export has to render a
        // non-bitmap drawable. The inner shape is sized 8x8 so the layered drawable is not empty.
        GradientDrawable shape = new GradientDrawable();
        shape.setSize(8, 8);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon("com.example.maps", new LayerDrawable(new Drawable[] {shape}));
        AppChooserActivity a = settle(() -> Robolectric.buildActivity(AppChooserActivity.class).setup().get());
        RecyclerView list = a.binding.recyclerView;
        List<String> all = rows(list);
        // Only the presence of Camera and Notes and a count above two are checked, not the row
        // order.
        assertTrue(all.size() > 2 && all.containsAll(Arrays.asList("Camera", "Notes")));
        // a row tapped after a filter pass, before the redraw, has no position: nothing is chosen
        a.viewModel.filterDone.setValue(true);
        list.getChildAt(0).performClick();
        // An empty appMap shows that the stale tap chose nothing.
        assertTrue(a.viewModel.appMap.isEmpty());
        a.binding.searchView.setIconified(false);
        // Search ignores case and matches the package name as well as the label: "cAM" finds
        // Camera and "EXAMPLE.NOTES" finds Notes.
        assertEquals(Arrays.asList("Camera"), after(list, () -> a.binding.searchView.setQuery("cAM", false)));
        assertEquals(Arrays.asList("Notes"), after(list, () -> a.binding.searchView.setQuery("EXAMPLE.NOTES", false)));
        assertEquals(all, after(list, () -> a.binding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn).performClick()));

        after(list, () -> tap(list, "Camera"));
        after(list, () -> tap(list, "Notes"));
        assertTrue(checked(list, "Camera") && checked(list, "Notes"));
        AlertDialog dialog = chooseType(a);
        // Item 0 returns APKs. Each result line is the source path and a file name joined by a
        // newline, where the name is label-version.apk, or label.apk when there is no version.
        dialog.getListView().performItemClick(null, 0, 0);
        TestSupport.idle();
        assertEquals(8461, shadowOf(a).getResultCode());
        List<String> apks = CoreUtil.getResultList(shadowOf(a).getResultIntent());
        apks.sort(null);
        assertEquals(Arrays.asList("/data/app/com.example.camera/base.apk\nCamera-2.1.apk",
                "/data/app/com.example.notes/base.apk\nNotes.apk"), apks);

        AppChooserActivity b = settle(() -> Robolectric.buildActivity(AppChooserActivity.class).setup().get());
        after(b.binding.recyclerView, () -> tap(b.binding.recyclerView, "Camera"));
        after(b.binding.recyclerView, () -> tap(b.binding.recyclerView, "Maps")); // a layered icon
        // Item 1 exports icons instead, as PNG files named the same way under storagePath; each is
        // checked to be non-empty.
        chooseType(b).getListView().performItemClick(null, 1, 1);
        TestSupport.idle();
        List<String> pngs = CoreUtil.getResultList(shadowOf(b).getResultIntent());
        pngs.sort(null);
        assertEquals(Arrays.asList(root + "/Download/Camera-2.1.png", root + "/Download/Maps.png"), pngs);
        for (String png : pngs) assertTrue(new File(png).length() > 0);

        // With nothing checked, confirm finishes the activity at once.
        AppChooserActivity none = settle(() -> Robolectric.buildActivity(AppChooserActivity.class).setup().get());
        none.binding.confirmButton.performClick();
        assertTrue(none.isFinishing());
    }
}
