package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds direct references to this layout's views. The search bar is held as its own binding rather
 * than as a view. Every field is set once in the constructor and never reassigned.
 */
public abstract class AppListLayoutBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Button actionButton;
    public final Button rightButton;
    public final LinearLayout bottomBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final TextView titleText;
    public final RecyclerView itemList;
    public final TextView emptyText;
    public final LinearLayout loadingView;
    public final SearchBarBinding searchBar;
    public final Toolbar toolbar;

    public AppListLayoutBinding(DataBindingComponent component, View root, AppBarLayout appBar,
            Button left, Button right, LinearLayout row,
            CollapsingToolbarLayout toolbar2, TextView title, RecyclerView list,
            TextView subtitle, LinearLayout foot, SearchBarBinding search,
            Toolbar tb) {
        // One local slot, matching the single included child binding. With one slot taken, the
        // subclass's invalidate-all flag moves from bit 0 to bit 1.
        super(component, root, 1);
        this.appBar = appBar;
        this.actionButton = left;
        this.rightButton = right;
        this.bottomBar = row;
        this.collapsingToolbar = toolbar2;
        this.titleText = title;
        this.itemList = list;
        this.emptyText = subtitle;
        this.loadingView = foot;
        this.searchBar = search;
        this.toolbar = tb;
    }
}
