/*
 * Holds direct references to the views of a card list layout so callers can reach them without
 * findViewById, and declares setViewModel for subclasses to implement. A concrete subclass such as
 * CardListFragmentBinding casts the slots of the array from mapBindings into the constructor
 * arguments. The fields are final, so they are set once there and never re-pointed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.main.handlers.MainViewModel;

public abstract class CardListBaseBinding extends ViewDataBinding {

    public final AppCompatSpinner spinner;
    public final AppCompatImageButton moreButton;
    public final TextView cancelAllText;
    public final CardView card;
    public final AppCompatImageView cardImage;
    public final TextView cardText;
    public final FloatingActionButton fab;
    public final AppCompatImageView qrImage;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout constraintLayout;
    public final TextView statusText;

    /**
     * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed LiveData
     * slots with it; CardListFragmentBinding passes 0. Stored views keep whatever mapBindings
     * produced, so a view the layout lacks leaves its field null.
     */
    public CardListBaseBinding(Object _bindingComponent, View _root,
                               int _localFieldCount, AppCompatSpinner spinner, AppCompatImageButton moreButton,
                               TextView cancelAllText, CardView card, AppCompatImageView cardImage, TextView cardText,
                               ConstraintLayout constraintLayout, FloatingActionButton fab, AppCompatImageView qrImage,
                               RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
                               ConstraintLayout holderLayout, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
        this.moreButton = moreButton;
        this.cancelAllText = cancelAllText;
        this.card = card;
        this.cardImage = cardImage;
        this.cardText = cardText;
        this.fab = fab;
        this.qrImage = qrImage;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // The constraintLayout field takes the holderLayout argument, which
        // CardListFragmentBinding fills from slot 0 of its bindings array.
        this.constraintLayout = holderLayout;
        this.statusText = statusText;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
