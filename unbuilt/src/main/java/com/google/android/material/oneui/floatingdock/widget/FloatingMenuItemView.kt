/*
 * Shows a menu item whose border drawable is chosen for the dark or light theme once, at
 * construction.
 */
package com.google.android.material.oneui.floatingdock.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.C_2

import app.common.CommonUtils

import com.google.android.material.R

class FloatingMenuItemView(context: Context, attrs: AttributeSet) : C_2(context, attrs) {
    init {
        // The theme is read only here, so the border does not change until the view is created
        // again.
        val bgId: Int = if (CommonUtils.isDarkTheme(context)) R.drawable.mobile_data_border_enabled_dark else R.drawable.mobile_data_border_enabled_light
        background = context.getDrawable(bgId)
    }
}
