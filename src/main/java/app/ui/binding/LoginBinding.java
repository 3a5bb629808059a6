/*
 * Base binding for the login layout: it keeps the six inflated views in final fields and leaves
 * setModel to a subclass, which stores the LoginViewModel in mModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {
  public final Button go;

  public final TextView forget;

  public final EditText password;

  public final ProgressBar waiting;

  public final LinearLayout wrap;

  public final EditText username;

  /**
   * Read by the subclass's binding passes and text listeners; it is null until setModel is called.
   */
  public LoginViewModel mModel;

  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button go,
      TextView forget, EditText password, ProgressBar waiting, LinearLayout wrap,
      EditText username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.go = go;
    this.forget = forget;
    this.password = password;
    this.waiting = waiting;
    this.wrap = wrap;
    this.username = username;
  }

  public abstract void setModel(LoginViewModel model);
}
