/*
 * Caches the width (c) and ascent (d) of a string drawn with its TextPaint, plus flag e, which is
 * set whenever those values may be stale and cleared by a(String). b applies a new TextAppearance
 * to the paint with the mode-0 l_2 callback, so later font loads set e again, and then calls a()
 * and onStateChange on the weakly held m_2.
 */
package com.google.android.material.internal;

import appearance.TextAppearance;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class n_2 {
    public TextAppearance g;
    public final TextPaint a;
    public final l_2 b;

    public boolean e;
    public float c;
    public float d;

    public WeakReference f;

    public n_2(m_2 view) {
        TextPaint textPaint = new TextPaint(1);
        this.a = textPaint;
        this.b = new l_2(0, this);
        this.e = true;
        this.f = new WeakReference(null);
        this.f = new WeakReference(view);
    }

    public final void a(String text) {
        TextPaint textPaint = this.a;
        // A null string gives width 0 and ascent 0 instead of throwing; otherwise the width covers
        // the whole string, and abs turns the paint's ascent into a positive height.
        this.c = text == null ? 0.0f : textPaint.measureText((CharSequence) text, 0, text.length());
        this.d = text != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.e = false;
    }

    public final void b(TextAppearance textAppearance, Context context) {
        if (this.g != textAppearance) {
            this.g = textAppearance;
            if (textAppearance != null) {
                TextPaint textPaint = this.a;
                l_2 textAppearanceCallback = this.b;
                textAppearance.updateMeasureState(context, textPaint, textAppearanceCallback);
                m_2 statefulTextView = (m_2) this.f.get();
                if (statefulTextView != null) {
                    textPaint.drawableState = statefulTextView.getState();
                }
                textAppearance.updateDrawState(context, textPaint, textAppearanceCallback);
                this.e = true;
            }
            m_2 statefulTextView2 = (m_2) this.f.get();
            if (statefulTextView2 != null) {
                statefulTextView2.a();
                statefulTextView2.onStateChange(statefulTextView2.getState());
            }
        }
    }
}
