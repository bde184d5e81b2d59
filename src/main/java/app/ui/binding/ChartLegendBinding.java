/*
 * A binding with a single LinearLayout reference and no bound values, held by ChartBinding as its
 * legend. ChartBindingImpl drives it through hasPendingBindings, invalidateAll and
 * executeBindingsOn. Its mask becomes 1 on invalidation and 0 after execution, and no view changes
 * in between.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ChartLegendBinding extends ViewDataBinding {
    public final LinearLayout legendLayout;

    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }

    public ChartLegendBinding(DataBindingComponent component, View root,
            LinearLayout legendLayout) {
        super(component, root, 0);
        this.legendLayout = legendLayout;
    }
}
