/*
 * Holds seven view references, each set once by the constructor: an action button, three
 * RamBoosterItemViews (left, right and center), a status text, a NestedScrollView and a
 * ProgressBar. RamBoosterBindingImpl and RamBoosterAltBindingImpl both extend it and carry
 * identical id tables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.memoryguardian.presentation.home.customize.RamBoosterItemView;
import com.samsung.android.utilityapp.common.GGCommonButton;

public abstract class RamBoosterBinding extends ViewDataBinding {
    public final GGCommonButton actionButton;
    public final RamBoosterItemView boosterLeft;
    public final RamBoosterItemView boosterRight;
    public final TextView statusText;
    public final NestedScrollView scrollView;
    public final RamBoosterItemView boosterCenter;
    public final ProgressBar progressBar;

    /**
     * The three RamBoosterItemViews share a type and are not adjacent, because center comes after
     * scrollView. A misordered argument therefore compiles but binds the wrong item.
     */
    public RamBoosterBinding(DataBindingComponent component, View root,
            GGCommonButton actionButton,
            RamBoosterItemView boosterLeft,
            RamBoosterItemView boosterRight,
            TextView statusText,
            NestedScrollView scrollView,
            RamBoosterItemView boosterCenter,
            ProgressBar progressBar) {
        super(component, root, 0);
        this.actionButton = actionButton;
        this.boosterLeft = boosterLeft;
        this.boosterRight = boosterRight;
        this.statusText = statusText;
        this.scrollView = scrollView;
        this.boosterCenter = boosterCenter;
        this.progressBar = progressBar;
    }
}
