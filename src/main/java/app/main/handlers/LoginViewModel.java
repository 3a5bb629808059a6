/*
 * Holds the login and registration screen state as LiveData fields that the callbacks in this
 * package post into: form inputs, the request, loading, error and success flags.
 */
package app.main.handlers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import io.github.qualedor.jywjl.activity.login.LoginActivity;

public class LoginViewModel extends ViewModel {
    public LoginActivity activity;
    public MutableLiveData<String> username = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<Boolean> requestSent = new MutableLiveData<>();
    public MutableLiveData<String> registerUsername = new MutableLiveData<>();
    public MutableLiveData<String> registerPassword = new MutableLiveData<>();
    public MutableLiveData<String> registerEmail = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Written by both ErrorMessageCallback and MessageCallback.
     */
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Set true by LoginCallback and RegisterCallback; LoginSuccessObserver reacts to it.
     */
    public MutableLiveData<Boolean> success = new MutableLiveData<>();
    /**
     * Starts as an empty string rather than null.
     */
    public String lastInput = "";
}
