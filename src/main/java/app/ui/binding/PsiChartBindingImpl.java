/*
 * Gives PsiChartBinding a rebind cycle that binds nothing. invalidateAll stores 1 and schedules a
 * pass, hasPendingBindings reads the mask under the lock, and executeBindings only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

public final class PsiChartBindingImpl extends PsiChartBinding {
    public static final SparseIntArray viewIds;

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

    public PsiChartBindingImpl(DataBindingComponent component, View root,
            NestedScrollView scrollView, PsiChart psiChart) {
        super(component, root, scrollView, psiChart);
    }

    static {
        viewIds = new SparseIntArray();
        // The only mapped id. scrollView has no key here, and no table in these bindings lists
        // slot 0.
        viewIds.put(R.id.psiChart, 1);
    }
}
