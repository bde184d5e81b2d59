package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A row with a check box and a label. The two RelativeLayouts are the outer row and a detail row.
 */
public abstract class CheckableItemBinding extends ViewDataBinding {
    public final RelativeLayout rootRow;
    public final CheckBox checkBox;
    public final RelativeLayout detailRow;
    public final TextView label;

    public CheckableItemBinding(DataBindingComponent component, View root,
            RelativeLayout rootRow, CheckBox checkBox,
            RelativeLayout detailRow, TextView label) {
        // Zero local slots, since there are no includes or observed fields.
        super(component, root, 0);
        this.rootRow = rootRow;
        this.checkBox = checkBox;
        this.detailRow = detailRow;
        this.label = label;
    }
}
