/*
 * Holds four view references, each set once by the constructor: the root RelativeLayout, a
 * select-all RelativeLayout with its CheckBox, and a title TextView. rootLayout and
 * selectAllLayout share a type, so swapping those two constructor arguments compiles but binds the
 * wrong views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The excluded-apps screen's action bar: a select-all check box in its own layout, and the title.
 */
public abstract class CheckableItemBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final CheckBox selectAllCheckBox;
    public final RelativeLayout selectAllLayout;
    public final TextView titleText;

    public CheckableItemBinding(DataBindingComponent component, View root,
            RelativeLayout rootLayout, CheckBox selectAllCheckBox,
            RelativeLayout selectAllLayout, TextView titleText) {
        super(component, root, 0);
        this.rootLayout = rootLayout;
        this.selectAllCheckBox = selectAllCheckBox;
        this.selectAllLayout = selectAllLayout;
        this.titleText = titleText;
    }
}
