package app.excluded.listener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.i0;

/**
 * Holds a section header's title; ExcludedAppAdapter sets its text from the row's section.
 */
public final class HeaderViewHolder extends i0 {
    public final TextView title;

    public HeaderViewHolder(View view) {
        super(view);
        this.title = view.findViewById(2131296654);
    }
}
