package com.samsung.android.memoryguardian.presentation.home.tip;

import titlebar.TitleBar;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.j;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.memoryguardian.R;

public class TipActivity extends j {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tip_activity);
        w((Toolbar) findViewById(R.id.toolbar_layout));
        TitleBar actionBar = n();
        // The action bar can be null, so title and up-button setup are skipped then.
        if (actionBar != null) {
            actionBar.show();
            actionBar.setHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.tip_title));
        }
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_container);
        // The collapsing layout gets the same title on its own, independent of the action bar.
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setTitle(getString(R.string.tip_title));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item is handled here, and it acts like Back.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        // True marks the selection as consumed.
        return true;
    }
}
