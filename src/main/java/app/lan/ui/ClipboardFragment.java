/*
 * Shows and edits one live clipboard text, kept in the static MainViewModel.currentClip, and has a
 * switch that starts or stops a websocket read through Gopher. The edit box and currentClip stay
 * in step both ways. An observer copies each new clip's path into the box, and a text watcher
 * writes each edit back as a local FileLocation. Each direction writes only when the values
 * differ, which keeps the two listeners from feeding each other forever. viewModel comes from the
 * constructor or, after a restore, from the hosting MainActivity in onAttach, which runs before
 * onCreateView binds it.
 */
package app.lan.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import app.ui.binding.ClipboardNoteBaseBinding;
import app.data.model.FileLocation;
import app.storage.AppSettings;
import app.storage.AppState;
import app.main.handlers.MainViewModel;
import app.main.handlers.WebSocketHandler;

import app.util.CoreUtil;

import gopher.Gopher;

import io.github.qualedor.jywjl.R;
import io.github.qualedor.jywjl.activity.main.MainActivity;

public class ClipboardFragment extends Fragment {

    /**
     * Handed to the layout binding and to each WebSocketHandler, so it must be set before
     * onCreateView runs.
     */
    public MainViewModel viewModel;

    public ClipboardFragment(MainActivity activity, MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // The fragment manager restores this page through this constructor when the activity is
    // recreated; onAttach then takes the fields from the host.
    public ClipboardFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws ClassCastException; it replaces any
        // value the constructor stored.
        viewModel = ((MainActivity) context).mainViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ClipboardNoteBaseBinding binding = (ClipboardNoteBaseBinding) DataBindingUtil.inflate(inflater, R.layout.main_live_clipboard, container, false);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // Checking the switch opens a read with the saved token, and unchecking it calls
        // stopWsRead. The listener fires on every change of the checked state, including changes
        // made in code.
        binding.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Gopher.apiWsRead(AppSettings.instance.getToken(), new WebSocketHandler(viewModel));
                } else {
                    Gopher.stopWsRead();
                }
            }
        });
        // Tied to the view lifecycle, so this observer is removed when the view is destroyed and a
        // recreated view adds a fresh one.
        MainViewModel.currentClip.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                FileLocation location = (FileLocation) value;
                if (location != null && location.path != null) {
                    Editable currentText = binding.contentEdit.getText();
                    String currentContent = currentText != null ? currentText.toString() : "";
                    // The equality check matters because setText fires afterTextChanged, which
                    // would post the same clip again. For example, a clip with path "abc" arriving
                    // while the box already shows "abc" leaves the box and its cursor untouched.
                    if (!CoreUtil.isEqual(currentContent, location.path)) {
                        binding.contentEdit.setText(location.path);
                    }
                }
            }
        });

        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                String editedContent = editable.toString();
                FileLocation currentClipValue = MainViewModel.currentClip.getValue();
                // A null clip counts as empty text, so clearing the box while no clip exists sets
                // nothing.
                String currentContent = currentClipValue != null ? currentClipValue.path : "";
                if (!CoreUtil.isEqual(editedContent, currentContent)) {
                    MainViewModel.currentClip.setValue(FileLocation.forLocal(editedContent));
                }
            }
        });

        binding.tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.instance.urlToOpen.postValue("https://homepage.example/#my-home-page");
            }
        });

        return binding.contentLayout;
    }
}
