/*
 * Drives the settings screen under Robolectric through its three pages and checks what each change
 * leaves in AppSettings, in the per-setting files under KV (read back with Gopher.readFile) and on
 * screen. Each test starts from TestSupport.reset() and the defaults() values. tearDown puts those
 * values back along with the storage path captured in setUp, because AppSettings.instance is
 * shared by every test in the run. The helpers find a page's binding through the view tag
 * R.id.dataBinding and answer input dialogs by walking the dialog's view tree for an EditText.
 * Where a worker thread posts the result to the main looper, the tests poll with
 * TestSupport.waitFor.
 */
package io.github.qualedor.jywjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.storage.AppSettings;
import app.ui.binding.AccountSettingsBinding;
import app.ui.binding.InternetPasswordBinding;
import app.ui.binding.NetworkSettingsBinding;
import app.ui.settings.AccountFragment;
import app.ui.settings.ClipboardSettingsFragment;
import app.ui.settings.LanSettingsFragment;
import gopher.Gopher;
import gopher.JywjlChangeInternetAllowModifyRequest;
import gopher.JywjlChangeInternetPasswordRequest;
import gopher.UserLoginRequest;
import gopher.UserRegisterRequest;
import io.github.qualedor.jywjl.activity.filechooser.FileChooserActivity;
import io.github.qualedor.jywjl.activity.login.LoginActivity;
import io.github.qualedor.jywjl.activity.main.MainActivity;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tabs, the password change and the update checks. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Folder of the per-setting files; each setting is read back as KV plus its key name, such as
     * KV + "port".
     */
    private static final String KV = "/data/data/io.github.example.jywjl/kv2/";

    /**
     * Path in place before the test, kept because lanTabFolderPasswordAndSwitches points storage
     * at another folder and defaults() has no fixed value for it.
     */
    private String storagePath;

    @Before
    public void setUp() {
        TestSupport.reset();
        storagePath = AppSettings.instance.storagePath.getValue();
        // Known values at the start, even if an earlier test class left the shared settings
        // changed.
        defaults();
    }

    /** The settings these tests change go back to their defaults afterwards, for later tests. */
    @After
    public void tearDown() {
        defaults();
        AppSettings.instance.storagePath.setValue(storagePath);
        // Drains the main looper so work queued by these changes does not run inside the next
        // test.
        TestSupport.idle();
    }

    /**
     * Writes the values each test expects at its start and clears the two system properties the
     * update checks read, so no newer version is configured unless a test sets one.
     */
    private static void defaults() {
        System.clearProperty("jywjl.cloud.latestVersion");
        System.clearProperty("jywjl.cloud.downloadUrl");
        AppSettings s = AppSettings.instance;
        s.port.setValue(2345);
        s.lanPassword.setValue("");
        s.uploadEnabled.setValue(true);
        s.clipboardSharingEnabled.setValue(true);
        s.autoOpen.setValue(false);
        s.autoUpdate.setValue(true);
        s.internetPassword.setValue("");
        s.internetAllowModify.setValue(true);
        TestSupport.idle();
    }

    /**
     * Each rejected answer shows a dialog with its reason and leaves the port at 2345. The three
     * cases are a non-number, the value 1000 itself, and a value above 65535.
     */
    @Test
    public void lanTabPortKeepsItsBounds() {
        SettingsActivity settings = open();
        NetworkSettingsBinding b = binding(settings, LanSettingsFragment.class);
        assertEquals("2345", b.portValue.getText().toString());

        b.portModify.performClick();
        answer("abc");
        // The dialog carries the exception's own message text, down to the quoted input.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("java.lang.NumberFormatException: For input string: \"abc\""));
        b.portModify.performClick();
        answer("1000");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("The port must be greater than 1000"));
        b.portModify.performClick();
        answer("70000");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("The port must not be greater than 65535"));
        // None of the three rejected answers was stored.
        assertEquals(2345, (int) AppSettings.instance.port.getValue());

        b.portModify.performClick();
        answer("8080");
        assertEquals("The change takes effect at the next start", ShadowToast.getTextOfLatestToast());
        assertEquals(8080, (int) AppSettings.instance.port.getValue());
        // The accepted value reaches the saved file and the label, not only the in-memory setting.
        assertEquals("8080", Gopher.readFile(KV + "port"));
        assertEquals("8080", b.portValue.getText().toString());
    }

    @Test
    public void lanTabFolderPasswordAndSwitches() {
        // a turn of the screen first: the fragment manager restores the pages
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup().recreate();
        SettingsActivity settings = controller.get();
        NetworkSettingsBinding b = binding(settings, LanSettingsFragment.class);

        // Choosing a folder goes through FileChooserActivity for a result. The test plays the
        // chooser's part by handing back one file Uri in EXTRA_STREAM of an ACTION_SEND_MULTIPLE
        // intent.
        b.storagePathModify.performClick();
        TestSupport.idle();
        // The request is taken from the shadow so that receiveResult below can answer that same
        // intent.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(FileChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // Folder mode on and a single choice. Both are read with defaults opposite to the expected
        // values, so a missing extra fails the check.
        assertTrue(chooser.getBooleanExtra("FOLDER_MODE", false));
        assertFalse(chooser.getBooleanExtra("MULTIPLE", true));
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(new File("/tmp/jywjl-share")));
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK,
                new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, picked));
        TestSupport.idle();
        // The stored path is the Uri's file path, without the file scheme.
        assertEquals("/tmp/jywjl-share", Gopher.readFile(KV + "storagePath"));
        assertEquals("/tmp/jywjl-share", b.storagePathValue.getText().toString());

        b.lanPasswordModify.performClick();
        answer("door");
        assertEquals("door", Gopher.readFile(KV + "lanPassword"));
        assertEquals("door", b.lanPasswordValue.getText().toString());

        // Each click flips a switch from its defaults() value: upload and clipboard sharing turn
        // off, auto open turns on.
        b.uploadEnabledSwitch.performClick();
        b.clipboardSharingSwitch.performClick();
        b.autoOpenSwitch.performClick();
        TestSupport.idle();
        assertEquals("false", Gopher.readFile(KV + "uploadEnabled"));
        assertEquals("false", Gopher.readFile(KV + "clipboardSharingEnabled"));
        assertEquals("true", Gopher.readFile(KV + "autoOpen"));

        // The first activity is torn down and a fresh one opened, so the checked states below come
        // from the stored settings and not from views kept alive.
        controller.pause().stop().destroy();
        NetworkSettingsBinding again = binding(open(), LanSettingsFragment.class);
        assertFalse(again.uploadEnabledSwitch.isChecked());
        assertFalse(again.clipboardSharingSwitch.isChecked());
        assertTrue(again.autoOpenSwitch.isChecked());
    }

    @Test
    public void clipboardTabLoadsAndChangesServiceSettings() {
        // Set while signed out: the switches of earlier tests' screens send each change.
        AppSettings.instance.internetAllowModify.setValue(false);
        // Sets internet password net-1 and allows modification through direct service calls, while
        // the local setting is false. The page must therefore load these values from the service.
        String token = signUp("carol", "pw");
        JywjlChangeInternetPasswordRequest pw = new JywjlChangeInternetPasswordRequest();
        pw.setToken(token);
        pw.setPassword("net-1");
        // Counts the final callback of both requests; the wait below ends once both have come
        // back.
        AtomicInteger done = new AtomicInteger();
        Gopher.apiJywjlChangeInternetPassword(pw, s -> {}, s -> {}, done::incrementAndGet);
        JywjlChangeInternetAllowModifyRequest allow = new JywjlChangeInternetAllowModifyRequest();
        allow.setToken(token);
        allow.setInternetAllowModify(true);
        Gopher.apiJywjlChangeInternetAllowModify(allow, () -> {}, s -> {}, done::incrementAndGet);
        assertTrue(TestSupport.waitFor(() -> done.get() == 2));

        SettingsActivity settings = open();
        InternetPasswordBinding b = binding(settings, ClipboardSettingsFragment.class);
        // Both values arrive from a worker thread, so the check polls until they appear.
        assertTrue(TestSupport.waitFor(() -> b.internetPasswordText.getText().toString().equals("net-1")
                && b.internetAllowModifySwitch.isChecked()));

        b.internetPasswordModify.performClick();
        answer("net-2");
        assertTrue(TestSupport.waitFor(() -> b.internetPasswordText.getText().toString().equals("net-2")));
        // Changing the internet password leaves the session token as it was.
        assertEquals(token, AppSettings.instance.getToken());

        b.internetAllowModifySwitch.performClick();
        // The switch change must land both in memory and in the file.
        assertTrue(TestSupport.waitFor(() -> Boolean.FALSE.equals(AppSettings.instance.internetAllowModify.getValue())
                && "false".equals(Gopher.readFile(KV + "internetAllowModify"))));

        // With a token the service rejects, the change ends in a toast with this exact text, and
        // the label keeps the last accepted password.
        AppSettings.instance.setToken("stale");
        b.internetPasswordModify.performClick();
        answer("net-3");
        assertTrue(TestSupport.waitFor(() -> "登录信息已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("net-2", b.internetPasswordText.getText().toString());
    }

    /**
     * The page fills name and email from the account. The update button first finds nothing newer.
     * After the two properties name 3.6.0 and a download URL, it shows a dialog whose positive
     * button opens that URL. Logout clears the token, starts LoginActivity and finishes the
     * activity.
     */
    @Test
    public void accountTabShowsUserChecksUpdateAndLogsOut() {
        signUp("dave", "pw");
        SettingsActivity settings = open();
        AccountSettingsBinding b = account(settings);
        assertTrue(TestSupport.waitFor(() -> b.usernameValue.getText().toString().equals("dave")
                && b.emailValue.getText().toString().equals("dave@mail.example")));
        // The version label shows the app version with a leading v.
        assertEquals("v3.5.0", b.versionValue.getText().toString());

        b.checkUpdateButton.performClick();
        assertTrue(TestSupport.waitFor(() -> "You already have the latest version".equals(ShadowToast.getTextOfLatestToast())));

        System.setProperty("jywjl.cloud.latestVersion", "3.6.0");
        System.setProperty("jywjl.cloud.downloadUrl", "https://download.example/jywjl.apk");
        b.checkUpdateButton.performClick();
        // The dialog is looked up by its text among the shown dialogs rather than taken as the
        // latest one.
        assertTrue(TestSupport.waitFor(() -> dialogWith("v3.6.0") != null));
        AlertDialog update = dialogWith("v3.6.0");
        assertTrue(texts(update).contains("Update available"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> viewed(settings, "https://download.example/jywjl.apk")));

        b.officialSiteText.performClick();
        assertTrue(TestSupport.waitFor(() -> viewed(settings, "https://homepage.example")));

        b.logoutButton.performClick();
        TestSupport.idle();
        // Logout leaves an empty token, the same value reset() uses for signed out.
        assertEquals("", AppSettings.instance.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /**
     * A rejected token leaves the activity open. With the valid token, the change stops
     * CoreService, clears the token, opens LoginActivity and finishes the activity, and the new
     * password then signs in.
     */
    @Test
    public void passwordChangeForcesNewLogin() {
        String old = signUp("erin", "pw");
        SettingsActivity settings = open();
        AccountSettingsBinding b = account(settings);

        AppSettings.instance.setToken("stale");
        b.passwordModify.performClick();
        answer("pw2");
        assertTrue(TestSupport.waitFor(() -> "登录信息已过期".equals(ShadowToast.getTextOfLatestToast())));
        // A failed change must not log the user out.
        assertFalse(settings.isFinishing());

        AppSettings.instance.setToken(old);
        b.passwordModify.performClick();
        answer("pw2");
        assertTrue(TestSupport.waitFor(settings::isFinishing));
        assertEquals("Password changed. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppSettings.instance.getToken());
        assertEquals(CoreService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // signIn returns an empty string on error, so a non-empty token shows the new password
        // took effect on the service.
        assertFalse(signIn("erin", "pw2").isEmpty());
    }

    /**
     * With a signed-in user, the start of MainActivity runs the same check without any button
     * press.
     */
    @Test
    public void updateCheckAtStart() {
        signUp("fay", "pw");
        System.setProperty("jywjl.cloud.latestVersion", "3.6.0");
        System.setProperty("jywjl.cloud.downloadUrl", "https://download.example/jywjl.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> dialogWith("v3.6.0") != null));
        dialogWith("v3.6.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> viewed(main, "https://download.example/jywjl.apk")));
    }

    /**
     * Two starts where no dialog may appear: one with no newer version configured, and one with
     * 3.6.0 reported but autoUpdate off. waitFor cannot prove an absence, so settle() waits a
     * fixed time instead.
     */
    @Test
    public void updateCheckAtStartStaysQuietWhenLatestOrOff() {
        signUp("gus", "pw");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(null, dialogWith("v3.5.0"));
        System.setProperty("jywjl.cloud.latestVersion", "3.6.0");
        AppSettings.instance.autoUpdate.setValue(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(null, dialogWith("v3.6.0"));
    }

    // --- helpers ---

    /** Lets worker threads that should post nothing finish (about a second). */
    private static void settle() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        // Idling after the sleep runs whatever the workers posted, so a late dialog would be
        // showing before the check.
        TestSupport.idle();
    }

    /** True once the activity has started ACTION_VIEW for the URL; the started intents up to it are used up. */
    private static boolean viewed(Activity activity, String url) {
        // The loop stops at null, when no started intent is left. Because waitFor calls this on
        // each poll, intents started after an earlier poll are still checked.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction()) && url.equals(i.getDataString())) return true;
        }
        return false;
    }

    /**
     * Idles after setup so the pages' fragments and their views exist before binding() looks for
     * them.
     */
    private static SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.idle();
        return settings;
    }

    @SuppressWarnings("unchecked")
    private static <T> T binding(SettingsActivity settings, Class<? extends Fragment> page) {
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (T) f.getView().getTag(R.id.dataBinding);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static AccountSettingsBinding account(SettingsActivity settings) {
        // The account page is the third pager item. Selecting it and idling lets the fragment
        // manager create it, so binding() can find it.
        settings.binding.viewPager.setCurrentItem(2);
        TestSupport.idle();
        return binding(settings, AccountFragment.class);
    }

    /** Types the text into the latest input dialog and confirms it. */
    private static void answer(String text) {
        TestSupport.idle();
        // The latest dialog is taken as the input dialog; the first EditText in view order gets
        // the text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static AlertDialog dialogWith(String text) {
        // Only dialogs still showing count, so a dismissed dialog with the same text is passed
        // over. Returns null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d).contains(text)) return (AlertDialog) d;
        }
        return null;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Collects the text of every TextView in the window, buttons and edit fields included,
        // since both extend TextView.
        for (TextView t : find(dialog.getWindow().getDecorView(), TextView.class)) texts.add(t.getText().toString());
        return texts;
    }

    /**
     * Depth-first walk with each view before its children, returning every view of the type in
     * that order.
     */
    private static <V extends View> List<V> find(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** Registers an account with the cloud stand-in and stores its token, as a login would. */
    private static String signUp(String name, String password) {
        UserRegisterRequest r = new UserRegisterRequest();
        r.setUsername(name);
        // The email is the name plus a fixed domain, which
        // accountTabShowsUserChecksUpdateAndLogsOut expects to see on screen.
        r.setEmail(name + "@mail.example");
        r.setPassword(password);
        AtomicReference<String> token = new AtomicReference<>();
        // On error the token becomes an empty string. The wait then ends either way, and a failed
        // registration returns an empty token instead of timing out.
        Gopher.apiUserRegister(r, token::set, e -> token.set(""), () -> {});
        assertTrue(TestSupport.waitFor(() -> token.get() != null));
        AppSettings.instance.setToken(token.get());
        return token.get();
    }

    /**
     * Logs in without storing the token and returns it, or an empty string when the service
     * refuses.
     */
    private static String signIn(String name, String password) {
        UserLoginRequest r = new UserLoginRequest();
        r.setUsername(name);
        r.setPassword(password);
        AtomicReference<String> token = new AtomicReference<>();
        Gopher.apiUserLogin(r, token::set, e -> token.set(""), () -> {});
        assertTrue(TestSupport.waitFor(() -> token.get() != null));
        return token.get();
    }
}
