package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.main.handlers.LoginViewModel;

/**
 * Holds the login form views, which are fixed at construction. Only mModel is reassigned, through
 * setModel in the subclass.
 */
public abstract class LoginBinding extends ViewDataBinding {
  public final Button go;

  public final TextView register;

  public final EditText serverHost;

  public final ProgressBar waiting;

  public final LinearLayout wrap;

  public final EditText yid;

  /**
   * May be null. Both text callbacks and the binding pass check for this before touching model
   * fields.
   */
  public LoginViewModel mModel;

  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button go,
      TextView register, EditText serverHost, ProgressBar waiting, LinearLayout wrap,
      EditText yid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.go = go;
    this.register = register;
    this.serverHost = serverHost;
    this.waiting = waiting;
    this.wrap = wrap;
    this.yid = yid;
  }

  public abstract void setModel(LoginViewModel model);
}
