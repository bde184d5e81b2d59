package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Held by AppListLayoutBinding as searchBar. Clear and voice are both ImageButtons, so swapping
 * those constructor arguments compiles but binds the wrong views.
 */
public abstract class SearchBarBinding extends ViewDataBinding {
    public final ImageButton clearButton;
    public final CardView cardView;
    public final EditText searchText;
    public final ImageButton voiceButton;

    public SearchBarBinding(DataBindingComponent component, View root,
            ImageButton clearButton, CardView cardView,
            EditText searchText, ImageButton voiceButton) {
        // Zero local slots, since nothing is included or observed.
        super(component, root, 0);
        this.clearButton = clearButton;
        this.cardView = cardView;
        this.searchText = searchText;
        this.voiceButton = voiceButton;
    }
}
