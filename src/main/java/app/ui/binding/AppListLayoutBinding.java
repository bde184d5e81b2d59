/*
 * Holds typed references to the views of a list screen: a collapsing app bar with toolbar, a
 * description text, a recycler list with an empty-state text and a loading view, a bottom bar with
 * two buttons, and a nested search bar binding. The constructor sets every field once, and
 * AppListLayoutBindingImpl adds the rebind cycle.
 */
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

public abstract class AppListLayoutBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Button actionButton;
    public final Button rightButton;
    public final LinearLayout bottomBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final TextView descriptionText;
    public final RecyclerView itemList;
    public final TextView emptyText;
    public final LinearLayout loadingView;
    /**
     * A nested binding rather than a view. The subclass passes invalidation, pending checks and
     * execution on to it, so it has to be non-null.
     */
    public final SearchBarBinding searchBar;
    public final Toolbar toolbar;

    public AppListLayoutBinding(DataBindingComponent component, View root, AppBarLayout appBar,
            Button actionButton, Button rightButton, LinearLayout bottomBar,
            CollapsingToolbarLayout collapsingToolbar, TextView descriptionText, RecyclerView itemList,
            TextView emptyText, LinearLayout loadingView, SearchBarBinding searchBar,
            Toolbar toolbar) {
        // The 1 sizes the base class's table of observed local fields. The other bindings here
        // either fix this count at 0 or take it from their caller.
        super(component, root, 1);
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.rightButton = rightButton;
        this.bottomBar = bottomBar;
        this.collapsingToolbar = collapsingToolbar;
        this.descriptionText = descriptionText;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
        this.searchBar = searchBar;
        this.toolbar = toolbar;
    }
}
