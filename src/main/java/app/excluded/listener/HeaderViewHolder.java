package app.excluded.listener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a section header's title; ExcludedAppAdapter sets its text from the row's section.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public HeaderViewHolder(View view) {
        super(view);
        this.title = view.findViewById(2131296654);
    }
}
