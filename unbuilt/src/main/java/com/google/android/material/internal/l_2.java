/*
 * Font-load callback with two modes chosen by c. In mode 0, d is an n_2 holder: a failed load or a
 * non-fallback typeface sets its e flag and, if the weakly held m_2 is still alive, calls its a().
 * In any other mode d is a Chip: failures are ignored, and a retrieved typeface re-sets the chip's
 * text and then requests layout and a redraw.
 */
package com.google.android.material.internal;

import fonts.TextAppearanceFontCallback;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class l_2 extends TextAppearanceFontCallback {
    public final int c;
    public final Object d;

    public l_2(int type, Object target) {
        this.c = type;
        this.d = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (this.c) {
            case 0:
                n_2 textMetricsHolder = (n_2) this.d;
                textMetricsHolder.e = true;
                m_2 statefulTextView = (m_2) textMetricsHolder.f.get();
                if (statefulTextView != null) {
                    statefulTextView.a();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isFallback) {
        switch (this.c) {
            case 0:
                // Mode 0 ignores fallback typefaces, so only the final font marks the holder; the
                // Chip mode below reacts to fallbacks as well.
                if (isFallback) {
                    return;
                }
                n_2 textMetricsHolder = (n_2) this.d;
                textMetricsHolder.e = true;
                m_2 statefulTextView = (m_2) textMetricsHolder.f.get();
                if (statefulTextView != null) {
                    statefulTextView.a();
                    return;
                }
                return;
            default:
                Chip chip = (Chip) this.d;
                chips.ChipDrawable chipDrawable = chip.chipDrawable;
                chip.setText(chipDrawable.shouldDrawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
        }
    }
}
