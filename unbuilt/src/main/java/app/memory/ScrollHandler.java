/*
 * A Handler whose mode picks one of two message loops, and handleMessage runs on the thread of the
 * looper given to the constructor. In mode 1 the target is a RecyclerView, and each message 0 runs
 * one hover-scroll tick. A tick checks the delays, grows the step with elapsed seconds and scrolls
 * toward W1, then re-sends message 0 through p2, or shows an edge effect once when it cannot move.
 * In every other mode the target is a SeslImmersiveScrollBehavior. There, message 100 animates its
 * app bar over 150 ms with an animator cached in c0.
 */
package app.memory;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.PathInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.U_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

import anim.ScrollUpdateListener;

import java.util.ArrayList;

/**
 * The library modes merged into the app's ScrollHandler: the device maker's RecyclerView hover
 * scroll (mode 1) and its immersive app-bar scroll behaviour (the default).
 */
public final class ScrollHandler extends Handler {
    public final int mode;
    public final Object target;

    /**
     * Arguments are target, looper and mode, in that order. Mode 1 needs a RecyclerView target,
     * and any other mode needs a SeslImmersiveScrollBehavior.
     */
    public ScrollHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.mode = i;
        this.target = obj;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        Object obj = this.target;
        switch (this.mode) {
            case 1: {
                // Only message 0 drives the hover scroll, and each tick that scrolls posts the
                // next one.
                if (msg.what != 0) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) obj;
                // Without an adapter, the tick logs and ends without sending message 0 again, so
                // the loop stops.
                if (recyclerView.p == null) {
                    Log.e("SeslRecyclerView", "No adapter attached; skipping MSG_HOVERSCROLL_MOVE");
                    return;
                }
                // One timestamp feeds both the elapsed-seconds value and the delay checks, so they
                // agree within a tick.
                long currentTimeMillis = System.currentTimeMillis();
                // Integer division keeps whole seconds, so 2999 ms since S1 gives 2.
                recyclerView.R1 = (currentTimeMillis - recyclerView.S1) / 1000;
                // Returning here posts no next tick, so the scroll stops until message 0 is sent
                // again.
                if ((recyclerView.K1 && currentTimeMillis - recyclerView.V1 < recyclerView.T1) || (recyclerView.f1 && currentTimeMillis - recyclerView.V1 < recyclerView.U1)) {
                    return;
                }
                // Y1 keeps l0 from being told of state 1 more than once per run.
                if (recyclerView.K1 && !recyclerView.Y1) {
                    U_2 scrollListener = recyclerView.l0;
                    if (scrollListener != null) {
                        // Z1 becomes 1 only when l0 is present, but Y1 is set either way, so a
                        // listener attached later in the same run is never told.
                        recyclerView.Z1 = 1;
                        scrollListener.a(recyclerView, 1);
                    }
                    recyclerView.Y1 = true;
                }
                // These five values are read once per tick and drive both the scroll branch and
                // the edge-effect branch below.
                boolean canScrollVertically = recyclerView.q.e();
                boolean canScrollHorizontally = recyclerView.q.d();
                boolean isRtl = recyclerView.q.C() == 1;
                boolean canScrollDown = recyclerView.q();
                boolean canScrollUp = recyclerView.r();
                // Unit 1 is COMPLEX_UNIT_DIP, and adding 0.5 rounds. For example, 10 dp at density
                // 2.625 gives 26.
                int applyDimension = (int) (TypedValue.applyDimension(1, RecyclerView.E2, recyclerView.x0.getResources().getDisplayMetrics()) + 0.5f);
                // P1 is reset to the base step on every tick before the boost below, so boosts
                // never pile up across ticks.
                recyclerView.P1 = applyDimension;
                // The step grows with the number of seconds the hover scroll has been running
                long elapsedSeconds = recyclerView.R1;
                // Fractions are dropped: a 26 px step stays 26 through second 2, is 28 at second
                // 3, 31 at 4 and 33 from 5.
                if (elapsedSeconds > 2 && elapsedSeconds < 4) {
                    recyclerView.P1 = applyDimension + ((int) (applyDimension * 0.1d));
                } else if (elapsedSeconds >= 4 && elapsedSeconds < 5) {
                    recyclerView.P1 = applyDimension + ((int) (applyDimension * 0.2d));
                } else if (elapsedSeconds >= 5) {
                    recyclerView.P1 = applyDimension + ((int) (applyDimension * 0.3d));
                }
                int direction = recyclerView.W1;
                int delta;
                // Direction 2 gives a negative delta and any other value a positive one.
                // Horizontal with isRtl swaps the signs.
                if (direction == 2) {
                    if (canScrollHorizontally && isRtl) {
                        delta = recyclerView.P1;
                    } else {
                        delta = recyclerView.P1 * (-1);
                    }
                    // On a change of direction while h2 is set, q1 and s1 are cleared and r1 takes
                    // k2, or j2 in the other branch. i2 then records the new direction, so this
                    // runs once per change.
                    if (recyclerView.i2 != direction && recyclerView.h2) {
                        recyclerView.q1 = null;
                        recyclerView.s1 = 0;
                        recyclerView.r1 = recyclerView.k2;
                        recyclerView.i2 = direction;
                        recyclerView.h2 = true;
                    }
                } else {
                    if (canScrollHorizontally && isRtl) {
                        delta = recyclerView.P1 * (-1);
                    } else {
                        delta = recyclerView.P1;
                    }
                    if (recyclerView.i2 != direction && recyclerView.h2) {
                        recyclerView.q1 = null;
                        recyclerView.s1 = 0;
                        recyclerView.r1 = recyclerView.j2;
                        recyclerView.i2 = direction;
                        recyclerView.h2 = true;
                    }
                }
                // No last child means no children, and the tick ends without rescheduling.
                if (recyclerView.getChildAt(recyclerView.getChildCount() - 1) == null) {
                    return;
                }
                // Scrolls only when the sign of delta points to a side that q() or r() still
                // allows. Otherwise it falls through to the edge effect.
                if ((delta < 0 && canScrollUp) || (delta > 0 && canScrollDown)) {
                    // dx negates delta again for right-to-left, so the horizontal dx is the same
                    // either way. For example, direction 2 with P1 at 26 gives dx -26 with or
                    // without right-to-left. Right-to-left only flips delta, which picks the q()
                    // or r() check and is what n() receives.
                    recyclerView.J0(canScrollHorizontally ? 1 : 2, 1);
                    int dx = canScrollHorizontally ? (isRtl ? -delta : delta) : 0;
                    int dy = canScrollVertically ? delta : 0;
                    // When C returns false, x0 does the scroll and the state becomes 1. When it
                    // returns true, only n(delta) runs.
                    if (!((RecyclerView) obj).C(dx, dy, 1, null, null)) {
                        recyclerView.x0(canScrollHorizontally ? (isRtl ? -delta : delta) : 0, !canScrollVertically ? 0 : delta, null, 0);
                        recyclerView.setScrollState(1);
                    } else {
                        recyclerView.n(delta);
                    }
                    // A zero delay queues the next tick behind pending messages; this is the only
                    // place the loop continues.
                    recyclerView.p2.sendEmptyMessageDelayed(0, 0L);
                    return;
                }
                boolean z;
                // Modes 0, 1 and 2 are OVER_SCROLL_ALWAYS, IF_CONTENT_SCROLLS and NEVER. In mode 1
                // the effect needs fewer children than p.a(), or an end child crossing the f2
                // insets.
                int overScrollMode = recyclerView.getOverScrollMode();
                if (overScrollMode == 0) {
                    z = true;
                } else if (overScrollMode == 1) {
                    int childCount = recyclerView.getChildCount();
                    // An empty list never shows the effect in mode 1.
                    if (childCount == 0) {
                        z = false;
                    } else if (childCount != recyclerView.p.a()) {
                        z = true;
                    } else {
                        // For example, with f2.top at 0 and a first child top of -12, the content
                        // crosses the inset and the effect is allowed.
                        int top = recyclerView.getChildAt(0).getTop();
                        Rect rect = recyclerView.f2;
                        z = top < rect.top || recyclerView.getChildAt(childCount - 1).getBottom() > recyclerView.getHeight() - rect.bottom;
                    }
                } else {
                    z = false;
                }
                // X1 allows the edge effect once per run. The opposite edge is released so only
                // one side shows.
                if (z && !recyclerView.X1) {
                    if (canScrollHorizontally) {
                        recyclerView.F();
                        recyclerView.G();
                    } else {
                        recyclerView.H();
                        recyclerView.E();
                    }
                    int edgeDirection = recyclerView.W1;
                    // Direction 2 absorbs on L or M and releases N or O, and direction 1 does the
                    // reverse. Any other W1 shows nothing but still sets X1 below.
                    if (edgeDirection == 2) {
                        if (canScrollHorizontally) {
                            recyclerView.L.onAbsorb(10000);
                            if (!recyclerView.N.isFinished()) {
                                recyclerView.N.onRelease();
                            }
                        } else {
                            recyclerView.M.onAbsorb(10000);
                            if (!recyclerView.O.isFinished()) {
                                recyclerView.O.onRelease();
                            }
                        }
                    } else if (edgeDirection == 1) {
                        if (canScrollHorizontally) {
                            recyclerView.N.onAbsorb(10000);
                            if (!recyclerView.L.isFinished()) {
                                recyclerView.L.onRelease();
                            }
                        } else {
                            recyclerView.O.onAbsorb(10000);
                            // Only the vertical direction-1 case also calls RecyclerView.d and
                            // p(1).
                            RecyclerView.d(recyclerView, 1);
                            recyclerView.p(1);
                            if (!recyclerView.M.isFinished()) {
                                recyclerView.M.onRelease();
                            }
                        }
                    }
                    recyclerView.invalidate();
                    recyclerView.X1 = true;
                }
                // A scroll state of 1 left by an earlier tick is set back to 0 once a tick can no
                // longer move.
                if (recyclerView.Q == 1) {
                    recyclerView.setScrollState(0);
                }
                // X1 is set even when no effect is allowed, so a later tick in the same run cannot
                // show one either.
                if (!z && !recyclerView.X1) {
                    recyclerView.X1 = true;
                }
                return;
            }
            default:
                // Only message 100 with P() true starts the 150 ms animation.
                if (msg.what == 100) {
                    SeslImmersiveScrollBehavior seslImmersiveScrollBehavior = (SeslImmersiveScrollBehavior) obj;
                    // When P() is false, the message is dropped and any running c0 animation keeps
                    // going.
                    if (seslImmersiveScrollBehavior.P()) {
                        int upScrollRange = -seslImmersiveScrollBehavior.C.getUpNestedPreScrollRange();
                        CoordinatorLayout coordinatorLayout = seslImmersiveScrollBehavior.D;
                        AppBarLayout child = seslImmersiveScrollBehavior.C;
                        // b0 keeps the negated up pre-scroll range read just before the animation
                        // is set up.
                        seslImmersiveScrollBehavior.b0 = upScrollRange;
                        PathInterpolator progressInterpolator = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
                        float h = seslImmersiveScrollBehavior.C.h();
                        // Example: a 300 px bar with h() of 80 gives a target of -220.
                        float targetValue = (-seslImmersiveScrollBehavior.C.getHeight()) + h;
                        // Only the array from the call that creates the animator reaches its
                        // update listener.
                        final int[] lastAnimToValue = {0};
                        ValueAnimator valueAnimator = seslImmersiveScrollBehavior.c0;
                        // The animator is created once and reused. The update listener is attached
                        // only at creation, and a reused animator is cancelled first.
                        if (valueAnimator == null) {
                            ValueAnimator newAnimator = new ValueAnimator();
                            seslImmersiveScrollBehavior.c0 = newAnimator;
                            newAnimator.addUpdateListener(new ScrollUpdateListener(seslImmersiveScrollBehavior, lastAnimToValue, coordinatorLayout, child));
                        } else {
                            valueAnimator.cancel();
                        }
                        seslImmersiveScrollBehavior.c0.addListener(new androidx.appcompat.widget.d_2(1, seslImmersiveScrollBehavior));
                        seslImmersiveScrollBehavior.c0.setDuration(150L);
                        seslImmersiveScrollBehavior.c0.setInterpolator(progressInterpolator);
                        seslImmersiveScrollBehavior.c0.setStartDelay(0L);
                        int dimensionPixelSize;
                        // With Z set it runs from fully hidden (-300 to -220 in the example).
                        // Otherwise start equals end and nothing moves.
                        if (seslImmersiveScrollBehavior.Z) {
                            dimensionPixelSize = -seslImmersiveScrollBehavior.C.getHeight();
                        } else {
                            dimensionPixelSize = (int) targetValue;
                        }
                        // The int casts drop fractions toward zero. For example, a target of
                        // -220.6 becomes -220.
                        seslImmersiveScrollBehavior.c0.setIntValues(dimensionPixelSize, (int) targetValue);
                        seslImmersiveScrollBehavior.c0.start();
                    }
                }
                return;
        }
    }
}
