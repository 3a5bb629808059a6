/*
 * Builds the register page, with the layout bound to LoginViewModel's register fields. The go
 * button builds a UserRegisterRequest from those fields plus lastInput and checks them in order.
 * It then either posts the first error message, or raises loading and calls Gopher.apiUserRegister
 * with callbacks built on the same model.
 */
package app.login.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;

import app.main.handlers.ClearLoadingCallback;
import app.main.handlers.LoginViewModel;
import app.main.handlers.MessageCallback;
import app.main.handlers.RegisterCallback;
import app.ui.binding.SignUpBinding;

import gopher.Gopher;
import gopher.UserRegisterRequest;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.login.LoginActivity;

public class RegisterFragment extends Fragment {

  public LoginViewModel viewModel;

  /**
   * onAttach overwrites the view model set here with the host's loginViewModel.
   */
  public RegisterFragment(LoginActivity activity, LoginViewModel viewModel) {
    this.viewModel = viewModel;
  }

  // The fragment manager restores this page through this constructor when the activity is
  // recreated; onAttach then takes the fields from the host.
  public RegisterFragment() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires a LoginActivity host whose loginViewModel is already set.
    viewModel = ((LoginActivity) context).loginViewModel;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    SignUpBinding binding = DataBindingUtil.inflate(inflater, R.layout.login_register, container, false);
    // The binding needs a lifecycle owner to follow LiveData values in its expressions.
    binding.setLifecycleOwner(this);
    binding.setModel(viewModel);

    binding.go.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view) {
          UserRegisterRequest request = new UserRegisterRequest();
          request.setUsername(viewModel.registerUsername.getValue());
          request.setEmail(viewModel.registerEmail.getValue());
          request.setService("jywjl");
          // lastInput, the machine id, is taken straight from the model field and is not checked.
          request.setMachineID(viewModel.lastInput);
          request.setPassword(viewModel.registerPassword.getValue());
          int errorId;
          if (request.getUsername() == null || request.getUsername().isEmpty()) {
            errorId = R.string.username_cannot_be_empty;
          } else if (request.getEmail() == null || request.getEmail().isEmpty()) {
            errorId = R.string.email_cannot_be_empty;
          } else if (!request.getEmail().contains("@") || !request.getEmail().contains(".")) {
            errorId = R.string.email_format_error;
          } else if (request.getPassword() == null || request.getPassword().isEmpty()) {
            errorId = R.string.password_cannot_be_empty;
          } else if (request.getPassword().length() < 4) {
            // This is the same four-character minimum as on the login page: "abcd" passes.
            errorId = R.string.password_less_than_4;
          } else {
            // loading is raised before the call starts. The return skips the error message
            // below.
            viewModel.loading.postValue(true);
            Gopher.apiUserRegister(request, new RegisterCallback(viewModel, request), new MessageCallback(viewModel), new ClearLoadingCallback(viewModel));
            return;
          }
          // Only the first failing check is shown: an empty username with a malformed email
          // reports just the username.
          viewModel.errorMessage.postValue(viewModel.activity.getString(errorId));
        }
      });
    return binding.wrap;
  }
  
}
