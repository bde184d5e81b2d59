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

    public RippleCircleView(RippleCircle circle, Context context, int i) {
        super(context);
        this.mode = i;
        this.circle = circle;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (mode) {
            case 0:
                super.onDraw(canvas);
                // Radius is half the shorter side, centred, so the figure fits non-square views.
                int min1 = Math.min(getWidth(), getHeight()) / 2;
                int width1 = getWidth() / 2;
                int height1 = getHeight() / 2;
                RectF rectF = new RectF((float) (width1 - min1), (float) (height1 - min1), (float) (width1 + min1), (float) (height1 + min1));
                RippleCircle rippleCircle = this.circle;
                // Sets style on the circle's shared paint, so the change persists beyond this
                // draw.
                rippleCircle.fillPaint.setStyle(Paint.Style.FILL);
                // Angles run clockwise from three o'clock, so 45 to 135 degrees is a filled bottom
                // quarter wedge.
                canvas.drawArc(rectF, 45.0f, 90.0f, true, rippleCircle.fillPaint);
                // Inner disc at 0.75 of the radius overlaps the wedge's centre.
                canvas.drawCircle((float) width1, (float) height1, ((float) min1) * 0.75f, rippleCircle.fillPaint);
                return;
            default:
                super.onDraw(canvas);
                int min = Math.min(getWidth(), getHeight()) / 2;
                int width = getWidth() / 2;
                int height = getHeight() / 2;
                float f = (float) width;
                float f2 = (float) height;
                float f3 = (float) min;
                // Dividing by 1.15 shrinks the ring, e.g. radius 115 draws at 100.
                float f4 = f3 / 1.15f;
                // Starting at 135 and sweeping 270 leaves the bottom 90 degrees open; useCenter
                // false draws only the arc.
                canvas.drawArc(new RectF(f - f4, f2 - f4, f + f4, f2 + f4), 135.0f, 270.0f, false, this.circle.ringPaint);
        }
    }
}
