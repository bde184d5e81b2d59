/*
 * Builds TipActivity with Robolectric and checks two things: the action bar and the collapsing
 * toolbar both carry the title Tips, and selecting android.R.id.home, the Up button's id, finishes
 * the activity.
 */
package com.samsung.android.memoryguardian.presentation.home.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.memoryguardian.HostRunner;
import com.samsung.android.memoryguardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(HostRunner.class)
public class TipActivityTest {
    @Test
    public void showsTheTipsAndUpGoesBack() {
        TipActivity activity = Robolectric.buildActivity(TipActivity.class).setup().get();
        assertEquals("Tips", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Tips", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsingToolbar)).getTitle().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
