/*
 * Supplies MonitorBinding's rebind cycle and one of its two slot tables, and binds nothing.
 * invalidateAll stores 1 and schedules a pass, and hasPendingBindings tests the mask under the
 * lock. executeBindings resets the mask to 0 without touching any view. The table, not the code,
 * is what separates this class from MonitorAltBindingImpl.
 */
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
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.monitor.LockableScrollView;
import com.samsung.android.memoryguardian.presentation.widget.RippleCircle;
import com.samsung.android.utilityapp.common.GGCommonButton;

public final class MonitorBindingImpl extends MonitorBinding {
    public static final SparseIntArray viewIds;

    /**
     * Pending-work mask; this class only ever stores 0 or 1 in it.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        // The mask is written before requestRebind so that the scheduled pass still runs, since
        // the base class drops a pass when nothing is pending.
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // There is no nested binding to run, unlike in AppListLayoutBindingImpl and
        // ChartBindingImpl.
        synchronized (this) { dirtyFlags = 0L; }
    }

    public MonitorBindingImpl(DataBindingComponent component, View root,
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
        // 21 indexed views against 18 fields, so three indexed views have no field. The slot order
        // differs from MonitorAltBindingImpl: monitorScrollView is slot 1 here and slot 11 there,
        // so indices cannot be shared between the two.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.monitorScrollView, 1);
        viewIds.put(R.id.monitorContent, 2);
        viewIds.put(R.id.pieChart, 3);
        viewIds.put(R.id.rippleCircle, 4);
        viewIds.put(R.id.iconView, 5);
        viewIds.put(R.id.valueText, 6);
        viewIds.put(R.id.recentList, 7);
        viewIds.put(R.id.frameTop, 8);
        viewIds.put(R.id.primaryButton, 9);
        viewIds.put(R.id.frameBottom, 10);
        viewIds.put(R.id.monitorStatusText, 11);
        viewIds.put(R.id.cardView, 12);
        viewIds.put(R.id.bottomRow, 13);
        viewIds.put(R.id.checkBox, 14);
        viewIds.put(R.id.captionText, 15);
        viewIds.put(R.id.secondaryButton, 16);
        viewIds.put(R.id.topList, 17);
        // From monitorImageStart onward, each slot is one lower than in MonitorAltBindingImpl (18
        // here, 19 there), because that table puts monitorStatusText at 18 instead of 11.
        viewIds.put(R.id.monitorImageStart, 18);
        viewIds.put(R.id.monitorImageEnd, 19);
        viewIds.put(R.id.menuButton, 20);
        // Slots 1 to 21 are all taken, so a new entry needs 22 or higher. A put with an id already
        // present replaces that id's slot.
        viewIds.put(R.id.monitorProgressBar, 21);
    }
}
