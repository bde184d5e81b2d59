/*
 * Handles taps on rows of two lists, choosing the behaviour by the mode fixed at construction. For
 * excluded-app rows, a tap outside selection mode opens the system app-details screen as the app's
 * own user, and a tap in selection mode is passed to the row's check box. For process rows, the
 * tap copies the row check box state into the process item and then refreshes the fragment's
 * select-all control.
 */
package app.excluded.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.UserHandle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.excluded.model.AppItem;
import app.memory.ProcessHolder;
import app.memory.SearchableProcessAdapter;
import app.util.AppInfoUtils;
import app.util.LogUtils;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

/**
 * Mode 0 serves rows of ExcludedAppAdapter and any other mode rows of SearchableProcessAdapter.
 * The adapter, item and viewHolder must match the mode, or the casts throw.
 */
public final class ExcludedAppClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final RecyclerView.ViewHolder viewHolder;

    public ExcludedAppClickListener(RecyclerView.Adapter adapter, Object item, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ExcludedAppAdapter excludedAppAdapter = (ExcludedAppAdapter) this.adapter;
                if (excludedAppAdapter.selectionMode == 0) {
                    // Outside selection mode, open the app's system details page for its user.
                    ExcludedAppActivity excludedAppActivity = excludedAppAdapter.activity;
                    AppItem appItem = (AppItem) this.item;
                    String packageName = appItem.packageName;
                    int uid = appItem.uid;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setFlags(872448000);
                    // The "package:" URI names the app whose details page the settings action
                    // should show.
                    intent.setData(Uri.parse("package:" + packageName));
                    try {
                        // The user handle comes from the item's uid, so an app in another user or
                        // profile opens for that user; if no activity handles the intent, the
                        // error is only logged and the tap does nothing else.
                        AppInfoUtils.startActivityAsUser(excludedAppActivity, intent, UserHandle.getUserHandleForUid(uid));
                        break;
                    } catch (ActivityNotFoundException e) {
                        LogUtils.error("GalaxyLabs", "err " + e);
                        break;
                    }
                } else {
                    ((AppViewHolder) this.viewHolder).checkBox.performClick();
                    break;
                }
            // Case 0 never falls through, because every branch above ends in break.
            default:
                SearchableProcessAdapter searchableProcessAdapter = (SearchableProcessAdapter) this.adapter;
                searchableProcessAdapter.getClass();
                // The item's selection is set from the check box, and allSelectedChecked is read
                // only after that, so the select-all state already counts this tap.
                boolean isChecked = ((ProcessHolder) this.viewHolder).checkBox.isChecked();
                ((ProcessInfo) this.item).isSelected = isChecked;
                searchableProcessAdapter.fragment.updateSelectAll(searchableProcessAdapter.allSelectedChecked());
                break;
        }
    }
}
