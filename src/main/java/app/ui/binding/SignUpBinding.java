/*
 * Base binding for the sign-up layout: it keeps the button, three text fields, progress bar and
 * wrapper in final fields, and leaves setModel, which stores a LoginViewModel in mModel, to a
 * subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.LoginViewModel;

public abstract class SignUpBinding extends ViewDataBinding {
  public final Button go;

  public final EditText password;

  public final EditText email;

  public final ProgressBar waiting;

  public final LinearLayout wrap;

  public final EditText username;

  /**
   * Uses the same LoginViewModel type as the login binding; null until setModel is called.
   */
  public LoginViewModel mModel;

  public SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount, Button go,
      EditText password, EditText email, ProgressBar waiting, LinearLayout wrap,
      EditText username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.go = go;
    this.password = password;
    this.email = email;
    this.waiting = waiting;
    this.wrap = wrap;
    this.username = username;
  }

  public abstract void setModel(LoginViewModel model);
}
