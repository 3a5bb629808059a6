package app.login.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.k.e;

import app.main.handlers.ClearHFlagCallback;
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

  public RegisterFragment(LoginActivity activity, LoginViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    SignUpBinding binding = e.c(inflater, R.layout.login_register, container, false);
    binding.n(this);
    binding.setModel(viewModel);

    binding.button.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view) {
          UserRegisterRequest request = new UserRegisterRequest();
          request.setUsername(viewModel.registerUsername.d());
          request.setEmail(viewModel.registerEmail.d());
          request.setService("jywjl");
          // machineId is taken straight from the model field and is not checked.
          request.setMachineID(viewModel.machineId);
          request.setPassword(viewModel.registerPassword.d());
          // Same first-failure order as login, with email checks in between: username, empty
          // email, email without "@" or ".", empty password, password under 4. The email check
          // only needs both characters somewhere, so "a.b@c" passes.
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
            errorId = R.string.password_less_than_4;
          } else {
            // registering is raised before the call starts. The return skips the error message
            // below.
            viewModel.registering.k(true);
            Gopher.apiUserRegister(request, new RegisterCallback(viewModel, request), new MessageCallback(viewModel), new ClearHFlagCallback(viewModel));
            return;
          }
          viewModel.message.k(viewModel.activity.getString(errorId));
        }
      });
    return binding.formLayout;
  }
  
}
