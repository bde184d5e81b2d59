/*
 * Handles app bar clicks with one of several handlers picked by mode, and keeps two references
 * that each branch casts to its own types. Mode 1 turns the clicked view into a page index for a
 * view pager. Mode 2 passes the click to SuggestAppBarView.b, and every other mode passes it to
 * SuggestAppBarView.a. If the mode does not match the stored objects, nothing fails until a click
 * arrives, and then the cast throws ClassCastException.
 */
package app.excluded.listener;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.c1_2;
import androidx.appcompat.widget.f1_2;
import androidx.recyclerview.widget.M_2;
import androidx.viewpager2.widget.ViewPager2;

import app.excluded.model.AppItem;

import com.google.android.material.appbar.model.AppBarModel;
import com.google.android.material.appbar.model.ButtonModel;
import com.google.android.material.appbar.model.view.SuggestAppBarView;
import com.google.android.material.appbar.model.view.ViewPagerAppBarView;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;
import com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel.ExcludedViewModel;

import java.util.ArrayList;

/**
 * Four unrelated handlers are picked by mode. The target and data must have the types each case
 * casts them to.
 */
public final class AppBarClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    /**
     * The arguments come in the order target, mode, data, not in field order, and they are stored
     * without checks.
     */
    public AppBarClickListener(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                // Switches the view pager to the page of the clicked item.
                c1_2 itemClickListener = (c1_2) this.target;
                f1_2 itemContainer = (f1_2) this.data;
                // Positions in d are used directly as page numbers, so d must be in the same order
                // as the pager's pages.
                ArrayList items = itemContainer.d;
                // indexOf returns -1 when the clicked view is not in the container's list, and
                // that value goes to the pager unchanged.
                int indexOf = items.indexOf(view);
                // The e field of the target is cast to ViewPagerAppBarView; any other view type
                // throws here.
                ViewPager2 viewpager = ((ViewPagerAppBarView) ((M_2) itemClickListener).e).getViewpager();
                // With no pager the click does nothing.
                if (viewpager != null) {
                    viewpager.c(indexOf);
                    break;
                }
                break;
            case 2:
                // Modes 2 and 3 only forward the model, view and clicked view to the static
                // handlers of SuggestAppBarView.
                SuggestAppBarView.b((ButtonModel) this.target, (SuggestAppBarView) this.data, view);
                break;
            default:
                // Mode 0 and every value with no case of its own end up here.
                SuggestAppBarView.a((AppBarModel.OnClickListener) this.target, (SuggestAppBarView) this.data, view);
                break;
        }
    }
}
