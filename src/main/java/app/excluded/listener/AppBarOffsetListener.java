/*
 * Fades the title text in as the app bar collapses, mapping the collapse fraction to the title's
 * alpha.
 */
package app.excluded.listener;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ExcludedAppActivity activity;

    public AppBarOffsetListener(ExcludedAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The fraction is 0 when the bar is expanded and 1 when it is fully collapsed. Alpha works
        // out to (fraction − 0.33) / 0.67. Example: offset −150 on a 300 range gives 0.5, so alpha
        // is about 0.25.
        float collapsedFraction = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        float cappedFraction = Math.min(1.0f, collapsedFraction);
        float remaining = 0.67f - (1.0f - cappedFraction);
        float calculatedAlpha = remaining / 0.67f;
        activity.actionBarBinding.titleText.setAlpha(calculatedAlpha);
    }
}
