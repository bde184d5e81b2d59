package app.excluded.listener;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ExcludedAppActivity activity;

    public AppBarOffsetListener(ExcludedAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ExcludedAppActivity activity = this.activity;
        // The collapsed fraction f, capped at 1, gives a title alpha of (f − 0.33) / 0.67. Fully
        // collapsed gives 1, half collapsed about 0.25, and f = 0.33 gives 0.
        float totalScrollRange = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        float offsetResult = Math.min(1.0f, totalScrollRange);
        float remaining = 0.67f - (1.0f - offsetResult);
        float calculatedAlpha = (remaining) / 0.67f;
        View appBarView = activity.searchBarBinding.titleText;
        appBarView.setAlpha(calculatedAlpha);
    }
}
