/*
 * Creates data-binding objects for six layouts from an inflated view tree. b looks up its key in
 * viewIdToLayoutId to get a case from 1 to 6, then uses the root view's tag string to choose the
 * layout variant. For a matching tag it calls h_2.Z with a per-layout count and the binding's
 * sIncludes, and builds the binding from chosen elements of the returned array. Each built binding
 * gets all dirty-flag bits set and its root's tag cleared, is stored on the view under one fixed
 * tag key, and has X called before it is returned. c only checks tags, and a lists one further
 * mapper.
 */
package com.samsung.android.utilityapp.common;

import app.databinding.ActivityAboutBinding;
import app.databinding.ActivityAboutLandBinding;
import app.databinding.ActivityLicensesBinding;
import app.databinding.ActivityNoticePermissionsBinding;
import app.databinding.ActivityPermissionsBinding;
import app.databinding.FragmentPermissionsBinding;
import app.databinding.SettingsItemWithRadioButtonBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.b_2;
import androidx.databinding.h_2;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {
    /**
     * Keys with no entry read back as 0, which b and c treat as not handled.
     */
    public static final SparseIntArray viewIdToLayoutId = new SparseIntArray(6);

    static {
        // Each entry pairs a key passed to b or c with the case number that b's switch uses.
        viewIdToLayoutId.put(2131492872, 1);
        viewIdToLayoutId.put(2131492875, 2);
        viewIdToLayoutId.put(2131492876, 3);
        viewIdToLayoutId.put(2131492877, 4);
        viewIdToLayoutId.put(2131492897, 5);
        viewIdToLayoutId.put(2131493053, 6);
    }

    @Override
    public final h_2 b(View view, int layoutId) {
        // For example, a key absent from the map yields 0, and b returns null without touching the
        // view.
        int localLayoutId = viewIdToLayoutId.get(layoutId);
        if (localLayoutId <= 0) {
            return null;
        }
        // A handled key on a view with no tag throws in the else branch below; with a tag, the tag
        // string alone picks the binding.
        Object tag = view.getTag();
        if (tag != null) {
            switch (localLayoutId) {
                case 1:
                    // Case 1 accepts two variants: the land tag is tried first with an array of
                    // 11, then the default tag with an array of 14. The land binding passes null
                    // for the three View slots that the default binding fills from elements 13, 10
                    // and 4.
                    if ("layout-land/activity_about_0".equals(tag)) {
                        Object[] mapBindings = h_2.Z(view, 11, null, ActivityAboutLandBinding.sIncludes);
                        ActivityAboutLandBinding activityAboutLandBinding = new ActivityAboutLandBinding(null, view, (TextView) mapBindings[6], null, null, null, (GGCommonButton) mapBindings[10], (GGCommonButton) mapBindings[9], (GGCommonButton) mapBindings[7], (ProgressBar) mapBindings[8], (Toolbar) mapBindings[3], (TextView) mapBindings[5]);
                        // -1L sets all 64 bits of mDirtyFlags.
                        activityAboutLandBinding.mDirtyFlags = -1L;
                        ((RelativeLayout) mapBindings[0]).setTag((Object) null);
                        // Every case stores its binding on the view under this same key.
                        view.setTag(2131296442, activityAboutLandBinding);
                        // X is called only after the binding is stored on the view.
                        activityAboutLandBinding.X();
                        return activityAboutLandBinding;
                    }
                    if ("layout/activity_about_0".equals(tag)) {
                        Object[] aboutBindings = h_2.Z(view, 14, null, ActivityAboutBinding.sIncludes);
                        ActivityAboutBinding activityAboutBinding = new ActivityAboutBinding(null, view, (TextView) aboutBindings[7], (View) aboutBindings[13], (View) aboutBindings[10], (View) aboutBindings[4], (GGCommonButton) aboutBindings[12], (GGCommonButton) aboutBindings[11], (GGCommonButton) aboutBindings[8], (ProgressBar) aboutBindings[9], (Toolbar) aboutBindings[3], (TextView) aboutBindings[6]);
                        activityAboutBinding.mDirtyFlags = -1L;
                        ((RelativeLayout) aboutBindings[0]).setTag((Object) null);
                        view.setTag(2131296442, activityAboutBinding);
                        activityAboutBinding.X();
                        return activityAboutBinding;
                    }
                    // Any other tag for case 1 ends here, with the tag text in the message.
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: ".concat(String.valueOf(tag)));
                case 2:
                    if ("layout/activity_licenses_0".equals(tag)) {
                        // Elements 2, 3 and 4 of the five are used; element 0 is the root whose
                        // tag is cleared.
                        Object[] mapBindings2 = h_2.Z(view, 5, null, ActivityLicensesBinding.sIncludes);
                        ActivityLicensesBinding activityLicensesBinding = new ActivityLicensesBinding(null, view, (Toolbar) mapBindings2[3], (CollapsingToolbarLayout) mapBindings2[2], (TextView) mapBindings2[4]);
                        activityLicensesBinding.mDirtyFlags = -1L;
                        ((RelativeLayout) mapBindings2[0]).setTag((Object) null);
                        view.setTag(2131296442, activityLicensesBinding);
                        activityLicensesBinding.X();
                        return activityLicensesBinding;
                    }
                    throw new IllegalArgumentException("The tag for activity_licenses is invalid. Received: ".concat(String.valueOf(tag)));
                case 3:
                    if ("layout/activity_notice_permissions_0".equals(tag)) {
                        Object[] mapBindings3 = h_2.Z(view, 6, null, ActivityNoticePermissionsBinding.sIncludes);
                        // Case 3's root at element 0 is a ConstraintLayout, not the RelativeLayout
                        // of cases 1 and 2, so the root cast differs per case.
                        ActivityNoticePermissionsBinding activityNoticePermissionsBinding = new ActivityNoticePermissionsBinding(null, view, (Button) mapBindings3[4], (Button) mapBindings3[5], (TextView) mapBindings3[1]);
                        activityNoticePermissionsBinding.mDirtyFlags = -1L;
                        ((ConstraintLayout) mapBindings3[0]).setTag((Object) null);
                        view.setTag(2131296442, activityNoticePermissionsBinding);
                        activityNoticePermissionsBinding.X();
                        return activityNoticePermissionsBinding;
                    }
                    throw new IllegalArgumentException("The tag for activity_notice_permissions is invalid. Received: ".concat(String.valueOf(tag)));
                case 4:
                    if ("layout/activity_permissions_0".equals(tag)) {
                        Object[] mapBindings4 = h_2.Z(view, 5, null, ActivityPermissionsBinding.sIncludes);
                        // Case 4 passes elements 2 and 3; its root at element 0 is a
                        // CoordinatorLayout.
                        ActivityPermissionsBinding activityPermissionsBinding = new ActivityPermissionsBinding(null, view, (CollapsingToolbarLayout) mapBindings4[2], (Toolbar) mapBindings4[3]);
                        activityPermissionsBinding.mDirtyFlags = -1L;
                        ((CoordinatorLayout) mapBindings4[0]).setTag((Object) null);
                        view.setTag(2131296442, activityPermissionsBinding);
                        activityPermissionsBinding.X();
                        return activityPermissionsBinding;
                    }
                    throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: ".concat(String.valueOf(tag)));
                case 5:
                    if ("layout/fragment_permissions_0".equals(tag)) {
                        Object[] mapBindings5 = h_2.Z(view, 5, null, FragmentPermissionsBinding.sIncludes);
                        // Elements 1 to 4 become four TextViews, and the root at element 0 is a
                        // ScrollView.
                        FragmentPermissionsBinding fragmentPermissionsBinding = new FragmentPermissionsBinding(null, view, (TextView) mapBindings5[1], (TextView) mapBindings5[3], (TextView) mapBindings5[2], (TextView) mapBindings5[4]);
                        fragmentPermissionsBinding.mDirtyFlags = -1L;
                        ((ScrollView) mapBindings5[0]).setTag((Object) null);
                        view.setTag(2131296442, fragmentPermissionsBinding);
                        fragmentPermissionsBinding.X();
                        return fragmentPermissionsBinding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: ".concat(String.valueOf(tag)));
                case 6:
                    if ("layout/settings_item_with_radio_button_0".equals(tag)) {
                        Object[] mapBindings6 = h_2.Z(view, 8, null, SettingsItemWithRadioButtonBinding.sIncludes);
                        SettingsItemWithRadioButtonBinding settingsItemWithRadioButtonBinding = new SettingsItemWithRadioButtonBinding(null, view, (View) mapBindings6[6], (SeslLinearLayoutCompat) mapBindings6[0]);
                        settingsItemWithRadioButtonBinding.mDirtyFlags = -1L;
                        // rootLayout is element 0 passed to the constructor above, so this clears
                        // the same root tag that the other cases clear through the array.
                        settingsItemWithRadioButtonBinding.rootLayout.setTag((Object) null);
                        view.setTag(2131296442, settingsItemWithRadioButtonBinding);
                        settingsItemWithRadioButtonBinding.X();
                        return settingsItemWithRadioButtonBinding;
                    }
                    throw new IllegalArgumentException("The tag for settings_item_with_radio_button is invalid. Received: ".concat(String.valueOf(tag)));
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        // Reached only for a tagged view whose case number is outside 1 to 6, and the static map
        // holds none.
        return null;
    }

    @Override
    public final h_2 c(View[] viewArr, int layoutId) {
        // With no views, this returns null before any lookup.
        if (viewArr.length == 0) {
            return null;
        }
        // Only the first view's tag is checked; every path of this method returns null or throws.
        if (viewIdToLayoutId.get(layoutId) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final List a() {
        // The list holds one mapper, the data-binding library's base adapters mapper.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
