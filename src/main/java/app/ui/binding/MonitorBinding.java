/*
 * Holds eighteen view references: two GGCommonButtons, a menu ImageButton, a CardView, a CheckBox,
 * two FrameLayouts, a bottom RelativeLayout, a SeslProgressBar, status, value and caption
 * TextViews, a RippleCircle, two RecyclerViews, a LockableScrollView, a PieChart and an ImageView.
 * MonitorBindingImpl and MonitorAltBindingImpl both extend it, each with its own slot table, so
 * code written against these fields works with either one.
 */
package app.ui.binding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.samsung.android.memoryguardian.presentation.home.monitor.LockableScrollView;
import com.samsung.android.memoryguardian.presentation.widget.RippleCircle;
import com.samsung.android.utilityapp.common.GGCommonButton;

public abstract class MonitorBinding extends ViewDataBinding {
    public final GGCommonButton primaryButton;
    public final GGCommonButton secondaryButton;
    public final ImageButton menuButton;
    public final CardView cardView;
    public final CheckBox checkBox;
    public final FrameLayout frameTop;
    public final FrameLayout frameBottom;
    public final RelativeLayout bottomRow;
    public final SeslProgressBar progressBar;
    public final TextView statusText;
    public final RippleCircle rippleCircle;
    public final RecyclerView recentList;
    public final RecyclerView topList;
    public final LockableScrollView scrollView;
    public final PieChart pieChart;
    public final ImageView iconView;
    public final TextView valueText;
    public final TextView captionText;

    /**
     * The eighteen views arrive in declaration order. Several share a type (two GGCommonButtons,
     * two FrameLayouts, two RecyclerViews, three TextViews), so a misordered argument compiles but
     * binds the wrong view.
     */
    public MonitorBinding(DataBindingComponent component, View root,
            GGCommonButton primaryButton, GGCommonButton secondaryButton,
            ImageButton menuButton, CardView cardView,
            CheckBox checkBox, FrameLayout frameTop,
            FrameLayout frameBottom, RelativeLayout bottomRow,
            SeslProgressBar progressBar, TextView statusText,
            RippleCircle rippleCircle, RecyclerView recentList,
            RecyclerView topList, LockableScrollView scrollView,
            PieChart pieChart, ImageView iconView,
            TextView valueText, TextView captionText) {
        // Zero observed local fields, because neither subclass holds a nested binding.
        super(component, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.menuButton = menuButton;
        this.cardView = cardView;
        this.checkBox = checkBox;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.bottomRow = bottomRow;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.rippleCircle = rippleCircle;
        this.recentList = recentList;
        this.topList = topList;
        this.scrollView = scrollView;
        this.pieChart = pieChart;
        this.iconView = iconView;
        this.valueText = valueText;
        this.captionText = captionText;
    }
}
