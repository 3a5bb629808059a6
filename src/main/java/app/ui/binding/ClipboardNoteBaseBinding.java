/*
 * Holds the views of a clipboard note layout and a public viewModel field that
 * ClipboardNoteBinding reads in executeBindings. Subclasses store the view model through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.main.handlers.MainViewModel;

public abstract class ClipboardNoteBaseBinding extends ViewDataBinding {

    public final AppCompatEditText contentEdit;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final SwitchCompat switcher;
    public final TextView tipsText;

    /**
     * Not final and not set by the constructor, so it stays null until setViewModel runs;
     * ClipboardNoteBinding treats null as offline.
     */
    public MainViewModel viewModel;


    /**
     * localFieldCount is the number of LiveData slots ViewDataBinding tracks; ClipboardNoteBinding
     * passes 1.
     */
    public ClipboardNoteBaseBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatEditText contentEdit
            , TextView contentNote
            , ConstraintLayout contentLayout
            , TextView titleText
            , SwitchCompat switcher
            , TextView tipsText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentEdit = contentEdit;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.switcher = switcher;
        this.tipsText = tipsText;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
