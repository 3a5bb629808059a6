package app.main.handlers;

import io.github.qualedor.jywjl.activity.login.LoginActivity;

/**
 * Login form state. errorMessage is set by both ErrorMessageCallback and MessageCallback, and
 * success by LoginCallback and RegisterCallback.
 */
public class LoginViewModel extends b.o.w {
    public LoginActivity activity;
    public b.o.p<String> username = new b.o.p<>();
    public b.o.p<String> password = new b.o.p<>();
    public b.o.p<Boolean> requestSent = new b.o.p<>();
    public b.o.p<String> usernameError = new b.o.p<>();
    public b.o.p<String> passwordError = new b.o.p<>();
    public b.o.p<String> emailError = new b.o.p<>();
    public b.o.p<Boolean> loading = new b.o.p<>();
    public b.o.p<String> errorMessage = new b.o.p<>();
    public b.o.p<Boolean> success = new b.o.p<>();
    /**
     * Starts empty, not null.
     */
    public String lastInput = "";
}
