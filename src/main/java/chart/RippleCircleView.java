/*
 * Draws one of two ripple shapes with a shared RippleCircle's paints, picked by the mode fixed at
 * construction. Mode 0 fills a 90-degree wedge and a smaller disc centred in the view. Any other
 * mode strokes a 270-degree open arc with the ring paint.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.samsung.android.memoryguardian.presentation.widget.RippleCircle;

public final class RippleCircleView extends View {
    public final RippleCircle circle;
    public final int mode;

    public RippleCircleView(RippleCircle circle, Context context, int mode) {
        super(context);
        this.mode = mode;
        this.circle = circle;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (mode) {
            case 0:
                super.onDraw(canvas);
                // Half the shorter side keeps the shape inside a non-square view: 200×120 gives
                // radius 60 at centre (100, 60).
                int radius = Math.min(getWidth(), getHeight()) / 2;
                int centerX = getWidth() / 2;
                int centerY = getHeight() / 2;
                RectF bounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                circle.fillPaint.setStyle(Paint.Style.FILL);
                // Android angles start at the right and run clockwise, so 45 to 135 degrees is the
                // lower quarter; the disc at 0.75 radius covers the wedge's centre.
                canvas.drawArc(bounds, 45.0f, 90.0f, true, circle.fillPaint);
                canvas.drawCircle(centerX, centerY, radius * 0.75f, circle.fillPaint);
                return;
            default:
                super.onDraw(canvas);
                int halfSide = Math.min(getWidth(), getHeight()) / 2;
                float ringCenterX = getWidth() / 2;
                float ringCenterY = getHeight() / 2;
                // A half side of 115 gives ring radius 100; the arc starts at 135 degrees (lower
                // left) and sweeps 270, so the bottom quarter stays open.
                float ringRadius = halfSide / 1.15f;
                canvas.drawArc(new RectF(ringCenterX - ringRadius, ringCenterY - ringRadius, ringCenterX + ringRadius, ringCenterY + ringRadius), 135.0f, 270.0f, false, this.circle.ringPaint);
        }
    }
}
