/*
 * Builds the login page of the login pager, with the layout bound to LoginViewModel so username
 * and password are read from the model's fields. The go button checks them in order and either
 * posts the first error message, or raises requestSent and calls Gopher.apiUserLogin with
 * callbacks built on the same model. The forget button only shows an alert.
 */
package app.login.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;

import app.main.handlers.ClearRequestSentCallback;
import app.main.handlers.ErrorMessageCallback;
import app.main.handlers.LoginCallback;
import app.main.handlers.LoginViewModel;
import app.ui.binding.LoginBinding;

import gopher.Gopher;
import gopher.UserLoginRequest;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.login.LoginActivity;

public class LoginFragment extends Fragment {

  public LoginViewModel viewModel;
  public LoginActivity activity;

  /**
   * LoginPagerAdapter creates pages through this constructor; onAttach sets both fields again from
   * the host.
   */
  public LoginFragment(LoginActivity activity, LoginViewModel viewModel) {
    this.activity = activity;
    this.viewModel = viewModel;
  }

  // The fragment manager restores this page through this constructor when the activity is
  // recreated; onAttach then takes the fields from the host.
  public LoginFragment() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires a LoginActivity host, and its loginViewModel must already be set when this
    // fragment attaches.
    activity = (LoginActivity) context;
    viewModel = activity.loginViewModel;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.login_login, container, false);
    // The binding needs a lifecycle owner to follow LiveData values in its expressions.
    binding.setLifecycleOwner(this);
    binding.setModel(viewModel);

    binding.go.setOnClickListener(new View.OnClickListener(){

        @Override
        public void onClick(View view) {
          UserLoginRequest request = new UserLoginRequest();
          request.setUsername(viewModel.username.getValue());
          request.setPassword(viewModel.password.getValue());
          // The register page sends the same service value.
          request.setService("jywjl");
          int errorId;
          // Only the first failing check is reported: an empty username with a two-character
          // password shows just the username message.
          if (request.getUsername() == null || request.getUsername().isEmpty()) {
            errorId = R.string.username_cannot_be_empty;
          } else if (request.getPassword() == null || request.getPassword().isEmpty()) {
            errorId = R.string.password_cannot_be_empty;
          } else if (request.getPassword().length() < 4) {
            errorId = R.string.password_less_than_4;
          } else {
            // requestSent is raised before the call starts. The return skips the error message
            // below.
            viewModel.requestSent.postValue(true);
            Gopher.apiUserLogin(request, new LoginCallback(viewModel, request), new ErrorMessageCallback(viewModel), new ClearRequestSentCallback(viewModel));
            return;
          }
          // The message text is looked up through viewModel.activity, not this fragment's activity
          // field.
          viewModel.errorMessage.postValue(viewModel.activity.getString(errorId));
        }
      });

    // Tapping "forget account" offers to copy a contact address to the clipboard. No account action is
    // taken.
    binding.forget.setOnClickListener(new View.OnClickListener(){

        @Override
        public void onClick(View view) {
          // The Runnable is paired with the copy_email label, while the cancel label gets null.
          activity.showAlert(activity.getString(R.string.found_my_account_solution), activity.getString(R.string.information), activity.getString(R.string.copy_email), new Runnable(){

              @Override
              public void run() {
                activity.copyToClipboard("support@mail.example");
                activity.showToast(activity.getString(R.string.copied));
              }
            }, activity.getString(R.string.cancel), null, null);
        }
      });
    return binding.wrap;
  }
}
