/*
 * Robolectric tests for the account flows: logging in, registering, the main screen's account
 * state, its menus, and shutting the app down. Each test sets up accounts through Gopher's
 * register call, then drives the real activities and reads results from dialogs, the clipboard,
 * toasts, started intents and AppSettings. setUp resets shared state so tests don't depend on each
 * other's stored token, username or expiry file. The helper methods find a fragment's data binding
 * through the R.id.dataBinding view tag. Dialog text is read by flattening visible TextViews into
 * one string.
 */
package io.github.qualedor.jywjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.storage.AppSettings;
import app.storage.AppState;
import app.ui.binding.LoginBinding;
import app.ui.binding.SignUpBinding;
import gopher.Gopher;
import gopher.UserChangePasswordRequest;
import gopher.UserRegisterRequest;
import io.github.qualedor.jywjl.activity.login.LoginActivity;
import io.github.qualedor.jywjl.activity.main.MainActivity;
import io.github.qualedor.jywjl.activity.settings.SettingsActivity;
import io.github.qualedor.jywjl.stubs.CloudService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** Log in, register, the account state on the main screen and its menus. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // TestSupport.reset runs first, and then the stored values are cleared, so each test
        // starts with no expiry record and an empty username.
        TestSupport.reset();
        AppSettings.store.writeFile("expire", null);
        AppSettings.instance.username.setValue("");
    }

    @Test
    public void loginChecksFormThenOpensMain() {
        // The account must exist on the service before the form is used; only the final submit
        // uses the matching password.
        register("alice", "a@b.c", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBinding form = binding(login, LoginBinding.class);

        // The checks appear in the order asserted: empty username, empty password, too short
        // ("abc" has 3 of the 4 required characters), then the service's rejection. Each submit
        // returns only the message text.
        assertEquals("Username can't be empty", submit(form.go));
        form.username.setText("alice");
        assertEquals("Password can't be empty", submit(form.go));
        form.password.setText("abc");
        assertEquals("Password must have at least 4 characters", submit(form.go));
        form.password.setText("wrong");
        // A password of 5 characters passes the local checks, so this error text comes from the
        // service.
        assertEquals("用户名或密码错误", submit(form.go));

        form.password.setText("secret");
        synchronized (CloudService.class) { // holds the service's answer back
            form.go.performClick();
            // Inside the lock the request is still pending, so the form must show the loading
            // state: button GONE, progress VISIBLE.
            TestSupport.idle();
            assertEquals(View.GONE, form.go.getVisibility());
            assertEquals(View.VISIBLE, form.waiting.getVisibility());
        }
        // Once the lock is released the login completes. The activity finishes, MainActivity is
        // started, the credentials and a non-empty token are stored, and the form leaves the
        // loading state.
        assertTrue(TestSupport.waitFor(() -> login.isFinishing()));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("alice", AppSettings.instance.username.getValue());
        assertEquals("secret", AppSettings.instance.password.getValue());
        assertFalse(AppSettings.instance.getToken().isEmpty());
        assertEquals(View.VISIBLE, form.go.getVisibility());
        assertEquals(View.GONE, form.waiting.getVisibility());

        // The title offers to copy the support address.
        form.forget.performClick();
        TestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Forgot your account"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        ClipboardManager cm = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksFormThenOpensMain() {
        register("bob", "b@b.c", "secret");
        // a turn of the screen first: the fragment manager restores both pages
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        // The binding is looked up after the recreate, so it belongs to the restored sign-up
        // fragment rather than a new one.
        SignUpBinding form = binding(login, SignUpBinding.class);
        EditText email = form.email;

        assertEquals("Username can't be empty", submit(form.go));
        form.username.setText("bob");
        assertEquals("E-mail can't be empty", submit(form.go));
        // The two rejected addresses differ: the first has no '@', and the second has an '@' but
        // no dot after it. Only the third passes.
        email.setText("carol.example");
        assertEquals("E-mail address is not valid", submit(form.go));
        email.setText("carol@example");
        assertEquals("E-mail address is not valid", submit(form.go));
        email.setText("carol@mail.example");
        assertEquals("Password can't be empty", submit(form.go));
        form.password.setText("abc");
        assertEquals("Password must have at least 4 characters", submit(form.go));
        form.password.setText("pass4");
        // The username was just registered in this test, so the service answers with its
        // duplicate-name error. Changing the username below lets the same form succeed.
        assertEquals("用户名已存在", submit(form.go));

        form.username.setText("carol");
        synchronized (CloudService.class) {
            form.go.performClick();
            TestSupport.idle();
            assertEquals(View.GONE, form.go.getVisibility());
            assertEquals(View.VISIBLE, form.waiting.getVisibility());
        }
        assertTrue(TestSupport.waitFor(() -> login.isFinishing()));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("carol", AppSettings.instance.username.getValue());
        assertEquals("carol@mail.example", AppSettings.instance.email.getValue());
        assertEquals("pass4", AppSettings.instance.password.getValue());
        assertFalse(AppSettings.instance.getToken().isEmpty());
    }

    // The unpaid account shows the expired page and CoreService stays off.
    @Test
    public void unpaidAccountShowsExpiredPageAndKeepsServiceOff() throws Exception {
        // register returns the session token, and storing it lets MainActivity load this account
        // instead of opening the login.
        AppSettings.instance.setToken(register("dave", "d@b.c", "secret"));
        // The service is created before the main screen so the test can check that it stops itself
        // once the expiry is known.
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The subtitle is set only after the account info arrives, so it is the signal that
        // loading has finished.
        assertTrue(TestSupport.waitFor(() -> main.binding.toolbar.getSubtitle() != null));

        assertEquals(View.VISIBLE, main.binding.refreshLayout.getVisibility());
        assertEquals("dave", main.binding.toolbar.getTitle().toString());
        assertTrue(main.binding.toolbar.getSubtitle().toString().startsWith("VIP remaining:"));
        assertTrue(texts(main.binding.refreshLayout).contains("dave"));
        assertEquals(View.GONE, main.binding.contentLayout.getVisibility());
        // The expiry record was cleared in setUp, so a non-empty value here means the main screen
        // wrote it.
        assertFalse(AppSettings.store.readFile("expire").isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(CoreService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(Gopher.isCoreServerRunning());

        // A replaced token: pull to refresh gets the session-expired answer and the login opens.
        UserChangePasswordRequest change = new UserChangePasswordRequest();
        change.setToken(AppSettings.instance.getToken());
        change.setPassword("other");
        AtomicReference<String> token = new AtomicReference<>();
        // The success callback captures the new token. The error and finish callbacks do nothing,
        // and waitFor blocks until the token arrives.
        Gopher.apiUserChangePassword(change, token::set, e -> {}, () -> {});
        assertTrue(TestSupport.waitFor(() -> token.get() != null));
        // onRefresh is called directly on the listener read by reflection, which avoids simulating
        // a swipe gesture.
        refreshListener(main.binding.refreshLayout).onRefresh();
        assertTrue(TestSupport.waitFor(main::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownTokenOpensLogin() {
        // The token is stored but unknown to the service, so the main screen finishes, opens the
        // login and starts no service.
        AppSettings.instance.setToken("no-such-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(main::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void menusActOnAccount() {
        AppSettings.instance.setToken(register("erin", "e@b.c", "secret"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> main.binding.refreshLayout.getVisibility() == View.VISIBLE));

        // Free VIP, top-up and logout are in the action button's popup, while settings is an
        // options menu item clicked through the shadow.
        pick(main, R.id.freevip);
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("免费VIP不可领取")));

        pick(main, R.id.topup);
        assertTrue(TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The pricing page carries the username as its fragment.
        assertEquals("https://app-pricing.example/price.html#erin", page.getDataString());

        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pick(main, R.id.logout);
        assertTrue(TestSupport.waitFor(main::isFinishing));
        // Logging out clears the stored token to an empty string.
        assertEquals("", AppSettings.instance.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shutdownFinishesAllThenAppStartsAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startCommand(0, 1) passes flags 0 and start id 1, so the service runs as a started
        // service before the shutdown.
        CoreService service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).get();
        shadowOf(main).clickMenuItem(R.id.shutdown);
        assertTrue(TestSupport.waitFor(() -> login.isFinishing() && main.isFinishing()));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The flag returns to false after ShutdownResetTask's 500 ms pause. Until then, a new
        // activity would see the flag and finish.
        assertTrue(TestSupport.waitFor(() -> !AppState.instance.shutdownRequested.getValue()));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling lets the new activity react to the flag; it must stay open.
        TestSupport.idle();
        assertFalse(again.isFinishing());
    }

    private static String register(String username, String email, String password) {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setUsername(username);
        request.setEmail(email);
        request.setPassword(password);
        AtomicReference<String> token = new AtomicReference<>();
        // The token is the only result kept. Errors are ignored, and a failed registration shows
        // up as a waitFor timeout.
        Gopher.apiUserRegister(request, token::set, e -> {}, () -> {});
        assertTrue(TestSupport.waitFor(() -> token.get() != null));
        return token.get();
    }

    /** Clicks the button and returns the text of the information dialog it leads to. */
    private static String submit(View button) {
        // The previous dialog is recorded so that waitFor detects the new one by identity, even
        // when both show the same text.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = texts(dialog.getWindow().getDecorView());
        // Passing text as the message shows the whole dialog content if the title is missing.
        assertTrue(text, text.contains("Information"));
        dialog.dismiss();
        // Removes the title, the button label and the '|' separators. For example,
        // "Information|Username can't be empty|OK|" becomes "Username can't be empty".
        return text.replace("Information", "").replace("OK", "").replace("|", "");
    }

    private static void pick(MainActivity main, int item) {
        // The popup is opened through the action button so ShadowPopupMenu can return it. The item
        // click then goes straight to its listener.
        main.binding.actionButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static <T> T binding(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions finish, so the fragments' views exist
        // before their tags are read.
        TestSupport.idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Object binding = fragment.getView().getTag(R.id.dataBinding);
            if (type.isInstance(binding)) return type.cast(binding);
        }
        // Fails with the type's name when no fragment view carries a binding of that type.
        throw new AssertionError(type.getSimpleName());
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read directly.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
    }

    private static String texts(View view) {
        // A hidden view contributes nothing, and neither do its children, so text on hidden pages
        // is left out.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Buttons are TextViews too, so their labels are included. For example, a visible group
        // holding "A" and a button "OK" yields "A|OK|".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
