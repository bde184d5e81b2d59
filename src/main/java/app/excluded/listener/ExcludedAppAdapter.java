/*
 * Shows the excluded-app list as section header rows and app rows, each app row with an icon, a
 * highlighted name and a checkbox. Callers set sourceItems and call filter.filter.
 * onBindViewHolder reads allItems and styles each app row from the view types of its neighbours.
 * Icons come from the imageLoader's cache, or are requested through its handler when missing.
 */
package app.excluded.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.excluded.model.AppItem;
import app.util.BackgroundTintHelper;
import com.samsung.android.view.RoundedCorners;
import app.util.IconLoadHandler;
import app.util.IconRequest;
import torberia.TorbeRiaDatabase;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

import java.util.ArrayList;

/**
 * Displays allItems, a list of AppItems with section header rows between groups. sourceItems is
 * the unfiltered source for the current mode; the type 0 AdapterFilter rebuilds allItems from it.
 */
public final class ExcludedAppAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Null until a caller assigns it. The filter iterates it, so it must be set before the first
     * filter call.
     */
    public ArrayList sourceItems;
    public final AdapterFilter filter;
    public final ArrayList allItems;
    public final int highlightColor;
    public final TorbeRiaDatabase highlighter;
    public BackgroundTintHelper imageLoader;
    /**
     * Not set by the constructor, unlike activity. The type 0 filter reads it, so it has to be
     * assigned before any filtering.
     */
    public ExcludedAppActivity hostActivity;
    /**
     * 0 hides the row checkboxes, and any other value shows them.
     */
    public int selectionMode;
    /**
     * Starts as "" and is replaced by each type 0 performFiltering. It is also passed to the
     * highlighter when app names are bound.
     */
    public String textFilter;
    public final ExcludedAppActivity activity;

    public ExcludedAppAdapter(ExcludedAppActivity activity, BackgroundTintHelper imageLoader, int selectionMode) {
        this.filter = new AdapterFilter(this, 0);
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.selectionMode = selectionMode;
        this.textFilter = "";
        this.allItems = new ArrayList();
        this.highlightColor = activity.getResources().getColor(R.color.excluded_highlight, null);
        this.highlighter = new TorbeRiaDatabase();
    }

    @Override
    public final int getItemCount() {
        ArrayList<AppItem> list = this.allItems;
        return list == null ? 0 : list.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions return -1 instead of throwing, so onBindViewHolder can probe
        // position−1 and position+1 at the ends of the list. -1 counts as not a header.
        if (position < 0 || position >= this.allItems.size()) {
            return -1;
        }
        if (((AppItem) this.allItems.get(position)).header) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            // Guards against a position past allItems, for example after the filter has just
            // shrunk the list.
            if (!this.allItems.isEmpty() && this.allItems.size() > position) {
                AppItem app = (AppItem) this.allItems.get(position);
                appHolder.label.setText(this.highlighter.highlight(this.highlightColor, app.appName, this.textFilter));
                BackgroundTintHelper loader = this.imageLoader;
                String pkgName = app.packageName;
                ImageView icon = appHolder.icon;
                if (pkgName != null && icon != null) {
                    // The tag records which package this (possibly recycled) icon view was last
                    // bound to.
                    icon.setTag(pkgName);
                    Drawable cached = loader.getCachedIcon(pkgName);
                    if (cached != null) {
                        icon.setImageDrawable(cached);
                    } else {
                        icon.setImageDrawable(BackgroundTintHelper.defaultIcon);
                        IconRequest req = new IconRequest();
                        req.packageName = pkgName;
                        req.iconView = icon;
                        Handler handler = (IconLoadHandler) loader.loaderHandler;
                        // On a cache miss the default icon is shown at once, and the load request
                        // goes to the front of the handler's queue, so it is handled before
                        // requests already waiting.
                        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(0, req));
                    }
                }
                appHolder.checkBox.setChecked(app.checked);
                if (this.selectionMode != 0) {
                    appHolder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    appHolder.checkBox.setVisibility(View.GONE);
                }
                appHolder.checkBox.setTag(Integer.valueOf(position));
                // New listeners are made on every bind so they hold this position's item and
                // holder.
                appHolder.container.setOnClickListener(new ExcludedAppClickListener(this, app, appHolder, 0));
                appHolder.checkBox.setOnClickListener(new AppBarClickListener(this, 0, app));
                appHolder.itemView.setOnLongClickListener(new ExcludedAppLongClickListener(this, app));

                int prevItemViewType = getItemViewType(position - 1);
                int nextItemViewType = getItemViewType(position + 1);
                Context context = this.activity;
                // Rows are styled by their place in a group. Example: with [header, A, B, C], A
                // has a header before it and gets a divider with value 3. B sits between app rows
                // and gets a divider with 0. C is last and gets no divider with 12. A row alone in
                // its group gets 15 and no divider.
                if (prevItemViewType != 0 && position != 1) {
                    if (position != getItemCount() - 1 && nextItemViewType != 0) {
                        AppViewHolder.getDivider(appHolder).setVisibility(View.VISIBLE);
                        RoundedCorners.setRoundedCorners(AppViewHolder.getContainer(appHolder), 0);
                    } else {
                        RoundedCorners.setRoundedCorners(AppViewHolder.getContainer(appHolder), 12);
                        AppViewHolder.getDivider(appHolder).setVisibility(View.GONE);
                        RoundedCorners.setRoundedCornerColor(AppViewHolder.getContainer(appHolder), 15, context.getColor(R.color.excluded_corner));
                    }
                } else if (nextItemViewType != 0 && position != getItemCount() - 1) {
                    AppViewHolder.getDivider(appHolder).setVisibility(View.VISIBLE);
                    RoundedCorners.setRoundedCorners(AppViewHolder.getContainer(appHolder), 3);
                    RoundedCorners.setRoundedCornerColor(AppViewHolder.getContainer(appHolder), 15, context.getColor(R.color.excluded_corner));
                } else {
                    RoundedCorners.setRoundedCorners(AppViewHolder.getContainer(appHolder), 15);
                    RoundedCorners.setRoundedCornerColor(AppViewHolder.getContainer(appHolder), 15, context.getColor(R.color.excluded_corner));
                    AppViewHolder.getDivider(appHolder).setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            AppItem item = (AppItem) this.allItems.get(position);
            // Matched case-insensitively. A reason matching neither string leaves whatever title
            // the recycled view had.
            if ("user-added".equalsIgnoreCase(item.reason)) {
                headerHolder.title.setText(R.string.excluded_header_user_added);
            }
            if ("suggestion".equalsIgnoreCase(item.reason)) {
                headerHolder.title.setText(R.string.excluded_header_suggestion);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Type 0 builds a header holder and every other type builds an app row. -1 never arrives
        // here, since RecyclerView asks only for in-range positions.
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_excluded_header, parent, false));
        }
        return new AppViewHolder(inflater.inflate(R.layout.item_excluded_app, parent, false));
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * Reads only allItems, so rows hidden by the search are not counted. Headers are left out, as
     * select-all checks them too.
     */
    public final ArrayList getSelectedItems() {
        ArrayList result = new ArrayList();
        for (AppItem app : (ArrayList<AppItem>) this.allItems) {
            if (app.checked && !app.header) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * Same scan as getSelectedItems, but returns package names. publishResults uses its size as
     * the selected count.
     */
    public final ArrayList getSelectedPackages() {
        ArrayList packages = new ArrayList();
        for (AppItem app : (ArrayList<AppItem>) this.allItems) {
            if (app.checked && !app.header) {
                packages.add(app.packageName);
            }
        }
        return packages;
    }
}
