package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Held by AppListLayoutBinding as searchBar. Close and clear are both ImageButtons, so swapping
 * those constructor arguments compiles but binds the wrong views.
 */
public abstract class SearchBarBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final CardView cardView;
    public final EditText searchInput;
    public final ImageButton clearButton;

    public SearchBarBinding(DataBindingComponent component, View root,
            ImageButton closeButton, CardView cardView,
            EditText searchInput, ImageButton clearButton) {
        // Zero local slots, since nothing is included or observed.
        super(component, root, 0);
        this.closeButton = closeButton;
        this.cardView = cardView;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }
}
