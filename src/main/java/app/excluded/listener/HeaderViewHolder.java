/*
 * Holds the title view of a section header row, looked up once when the row is inflated.
 */
package app.excluded.listener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.memoryguardian.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public HeaderViewHolder(View view) {
        super(view);
        this.title = view.findViewById(R.id.headerTitle);
    }
}
