/*
 * A selectable row that reads a title, a summary and a divider flag from its XML attributes and
 * inflates custom_item_select into itself. It then copies those values into the inflated views,
 * with the radio button starting unchecked. After construction, setSelectedState and
 * setDividerVisible change the row.
 */
package com.samsung.android.memoryguardian.presentation.home.customize;

import app.util.LogUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.memoryguardian.R;

public class RamBoosterItemView extends RelativeLayout {
    public final RadioButton radioButton;
    public final Context context;
    public String titleText;
    public String subtitleText;
    public boolean showDivider;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View dividerView;

    public RamBoosterItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LogUtils.info("MemoryGuardian", "initView Items");
        removeAllViews();
        // The attributes must be read before the text views are filled, and setStyleable uses the
        // context field, so that field has to be assigned above this call.
        setStyleable(attributeSet);
        LayoutInflater.from(context).inflate(R.layout.custom_item_select, this);
        radioButton = findViewById(R.id.radioButton);
        // radioButton has to be assigned first, since setSelectedState goes straight to it.
        setSelectedState(false);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.summary);
        dividerView = findViewById(R.id.bottomDivider);
        // A missing itemTitle or itemSummary attribute leaves the string null, which TextView
        // shows as empty text.
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        setDividerVisible(showDivider);
    }

    private void setStyleable(AttributeSet attributeSet) {
        // When itemDivider is not set in XML it defaults to true, so a row shows its divider
        // unless the layout turns it off; the TypedArray is recycled at the end and must not be
        // used after that.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RamBoosterItemView);
        titleText = typedArray.getString(R.styleable.RamBoosterItemView_itemTitle);
        subtitleText = typedArray.getString(R.styleable.RamBoosterItemView_itemSummary);
        showDivider = typedArray.getBoolean(R.styleable.RamBoosterItemView_itemDivider, true);
        typedArray.recycle();
    }

    public final void setSelectedState(boolean selected) {
        radioButton.setChecked(selected);
    }

    public void setDividerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden divider also gives up its space in the layout.
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
