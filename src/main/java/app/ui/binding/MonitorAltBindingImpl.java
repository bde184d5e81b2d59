/*
 * Binds the same eighteen MonitorBinding views as MonitorBindingImpl, but with its own slot table.
 * The rebind cycle sets no view properties: invalidateAll marks the mask 1 and schedules a pass,
 * hasPendingBindings reports the mask, and executeBindings resets it to 0. Only the static id
 * table separates this class from MonitorBindingImpl.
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

public final class MonitorAltBindingImpl extends MonitorBinding {
    public static final SparseIntArray viewIds;

    /**
     * 0 when clean and 1 after invalidateAll; this class stores no other value.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings take, so the check
            // always sees a complete write.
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
        // Only the mask is reset, since there is no nested binding to run and no view to update.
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
        // The eighteen views go to MonitorBinding in the same order. Several of them share a type,
        // so a swapped argument compiles without any error.
        super(component, root, primaryButton, secondaryButton, menuButton,
                cardView, checkBox, frameTop, frameBottom, bottomRow,
                progressBar, statusText, rippleCircle, recentList, topList,
                scrollView, pieChart, iconView, valueText, captionText);
    }

    static {
        viewIds = new SparseIntArray();
        // 22 indexed views, one more than MonitorBindingImpl. Slot 1 holds monitorOuterScroll,
        // which that table lacks, and monitorStatusText moves from slot 11 there to slot 18 here.
        viewIds.put(R.id.monitorOuterScroll, 1);
        // Slots 2 to 10 here, and slots 12 to 17 below, match MonitorBindingImpl entry for entry.
        viewIds.put(R.id.monitorContent, 2);
        viewIds.put(R.id.pieChart, 3);
        viewIds.put(R.id.rippleCircle, 4);
        viewIds.put(R.id.iconView, 5);
        viewIds.put(R.id.valueText, 6);
        viewIds.put(R.id.recentList, 7);
        viewIds.put(R.id.frameTop, 8);
        viewIds.put(R.id.primaryButton, 9);
        viewIds.put(R.id.frameBottom, 10);
        viewIds.put(R.id.monitorScrollView, 11);
        viewIds.put(R.id.cardView, 12);
        viewIds.put(R.id.bottomRow, 13);
        viewIds.put(R.id.checkBox, 14);
        viewIds.put(R.id.captionText, 15);
        viewIds.put(R.id.secondaryButton, 16);
        viewIds.put(R.id.topList, 17);
        viewIds.put(R.id.monitorStatusText, 18);
        viewIds.put(R.id.monitorImageStart, 19);
        viewIds.put(R.id.monitorImageEnd, 20);
        viewIds.put(R.id.menuButton, 21);
        // Slots are in use from 1 through 22, so a new entry needs a number of 23 or higher.
        // Reusing an id key would overwrite that id's earlier slot.
        viewIds.put(R.id.monitorProgressBar, 22);
    }
}
