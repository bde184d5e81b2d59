/*
 * Holds a NestedScrollView and a PsiChart, both set once by the constructor. PsiChartBindingImpl
 * adds the rebind cycle and the id table.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

public abstract class PsiChartBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final PsiChart psiChart;

    public PsiChartBinding(DataBindingComponent component, View root,
            NestedScrollView scrollView, PsiChart psiChart) {
        // Zero observed local fields, because no nested binding is held.
        super(component, root, 0);
        this.scrollView = scrollView;
        this.psiChart = psiChart;
    }
}
