/*
 * A circular status badge that stacks a pulsing RippleCircleView, a second RippleCircleView and a
 * centered bold label, each filling the layout. The first layer grows from 1 to 1.15 on both axes
 * while fading from opaque to clear, with the three animations run together as one set.
 * setVisibility starts that set when the view is shown and ends it when it is hidden, and setText
 * sets the label.
 */
package com.samsung.android.memoryguardian.presentation.widget;

import chart.RippleCircleView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.memoryguardian.R;

public class RippleCircle extends RelativeLayout {
    public final Paint fillPaint;
    public final Paint ringPaint;
    public final LayoutParams layoutParams;
    public final AnimatorSet animatorSet;
    public final TextView textView;
    /**
     * True from the moment the set is started here until it is ended here, whatever the set itself
     * is doing in between.
     */
    public boolean animating;

    public RippleCircle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        animating = false;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(getContext().getColor(R.color.monitor_ram_status_line));
        ringPaint = new Paint();
        ringPaint.setColor(context.getColor(R.color.torberia_secondaryDark_10));
        ringPaint.setAntiAlias(true);
        // Match parent in both directions and centered; all three children share these params.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        Animator[] animators = new Animator[3];
        // Children are drawn in the order added, so this pulsing layer sits under the second
        // circle, which sits under the text.
        RippleCircleView circleView = new RippleCircleView(this, getContext(), 1);
        addView(circleView, layoutParams);
        float[] values = new float[2];
        values[0] = 1.0F;
        values[1] = 1.15F;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(circleView, "ScaleX", values);
        // A repeat count of 4 means 5 runs of 800 ms each after the 100 ms start delay; the scale
        // Y and alpha animators use the same timings so all three stay in step.
        scaleX.setRepeatCount(4);
        scaleX.setRepeatMode(ValueAnimator.RESTART);
        scaleX.setStartDelay(100L);
        scaleX.setDuration(800L);
        animators[0] = scaleX;
        values = new float[2];
        values[0] = 1.0F;
        values[1] = 1.15F;
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(circleView, "ScaleY", values);
        scaleY.setRepeatCount(4);
        scaleY.setRepeatMode(ValueAnimator.RESTART);
        scaleY.setStartDelay(100L);
        scaleY.setDuration(800L);
        animators[1] = scaleY;
        values = new float[2];
        values[0] = 1.0F;
        values[1] = 0.0F;
        // Alpha falls from 1 to 0 over the same run as the growth, so the outer ring fades out as
        // it widens.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(circleView, "Alpha", values);
        alpha.setRepeatCount(4);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        alpha.setStartDelay(100L);
        alpha.setDuration(800L);
        animators[2] = alpha;
        // playTogether starts all three animators at once, so scale and fade share one timeline.
        animatorSet.playTogether(animators);
        addView(new RippleCircleView(this, getContext(), 0), layoutParams);
        textView = new TextView(this.getContext());
        addView(textView, layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getContext().getColor(R.color.chart_foreground));
        // The dimension's pixel size is used without further scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.ram_status_font_size));
        textView.setTypeface(null, Typeface.BOLD);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The flag keeps a second VISIBLE call from restarting a running set.
        if (visibility == VISIBLE) {
            if (!animating) {
                animatorSet.start();
                animating = true;
            }
        } else if (animating) {
            // end() jumps the animators to their final values, leaving the pulsing layer at scale
            // 1.15 and alpha 0 until the set is started again.
            animatorSet.end();
            animating = false;
        }
    }
}
