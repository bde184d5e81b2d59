package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.samsung.android.memoryguardian.presentation.home.monitor.LockableScrollView;
import com.samsung.android.memoryguardian.presentation.widget.RippleCircle;
import com.samsung.android.utilityapp.common.GGCommonButton;

/**
 * Second implementation of MonitorBinding. It takes the same views but uses its own slot table.
 */
public final class MonitorAltBindingImpl extends MonitorBinding {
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
        // Bit 0 (1L) marks a full rebind, since there are no local slots.
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }

    public MonitorAltBindingImpl(DataBindingComponent component, View root,
            GGCommonButton primaryButton, GGCommonButton secondaryButton,
            ImageButton menuButton, CardView cardView,
            CheckBox checkBox, FrameLayout frameTop,
            FrameLayout frameBottom, RelativeLayout bottomRow,
            SeslProgressBar progressBar, TextView statusText,
            RippleCircle rippleCircle, RecyclerView recentList,
            RecyclerView topList, LockableScrollView scrollView,
            PieChart pieChart, ImageView iconView,
            TextView valueText, TextView captionText) {
        super(component, root, primaryButton, secondaryButton, menuButton,
                cardView, checkBox, frameTop, frameBottom, bottomRow,
                progressBar, statusText, rippleCircle, recentList, topList,
                scrollView, pieChart, iconView, valueText, captionText);
    }

    static {
        viewIds = new SparseIntArray();
        // 22 indexed views, one more than MonitorBindingImpl. Slot 1 holds 2131296557, which that
        // table lacks, and 2131296661 moves from slot 11 there to slot 18 here.
        viewIds.put(2131296557, 1);
        viewIds.put(2131296561, 2);
        viewIds.put(2131296824, 3);
        viewIds.put(2131296735, 4);
        viewIds.put(2131296876, 5);
        viewIds.put(2131296909, 6);
        viewIds.put(2131296739, 7);
        viewIds.put(2131296516, 8);
        viewIds.put(2131296379, 9);
        viewIds.put(2131296517, 10);
        viewIds.put(2131296750, 11);
        viewIds.put(2131296391, 12);
        viewIds.put(2131296573, 13);
        viewIds.put(2131296394, 14);
        viewIds.put(2131296911, 15);
        viewIds.put(2131296380, 16);
        viewIds.put(2131296740, 17);
        viewIds.put(2131296661, 18);
        viewIds.put(2131296372, 19);
        viewIds.put(2131296374, 20);
        viewIds.put(2131296381, 21);
        viewIds.put(2131296574, 22);
    }
}
