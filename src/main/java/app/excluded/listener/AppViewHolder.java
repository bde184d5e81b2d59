package app.excluded.listener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one app row. ExcludedAppAdapter binds the label, icon and checkbox, and sets the
 * container's corners and the divider by the row's place in its group.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final ImageView icon;
    public final TextView label;
    public final RelativeLayout container;
    public final View divider;

    public AppViewHolder(View v) {
        super(v);
        this.icon = v.findViewById(2131296937);
        this.label = v.findViewById(2131296938);
        this.checkBox = v.findViewById(2131296936);
        this.container = v.findViewById(2131296940);
        this.divider = v.findViewById(2131296939);
    }

    public static View getDivider(AppViewHolder holder) {
        return holder.divider;
    }

    public static RelativeLayout getContainer(AppViewHolder holder) {
        return holder.container;
    }
}
