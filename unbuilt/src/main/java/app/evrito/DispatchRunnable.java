/*
 * A Runnable that does one of several unrelated jobs each time it runs. The job is picked by kind,
 * and target is cast to the type that job expects. The jobs include running a Worker and reporting
 * its outcome, and refreshing a table invalidation tracker under a read lock and then notifying
 * its observers. Others drive a bottom sheet settle step, an auto-scroll loop that reposts this
 * same runnable every animation frame, a panel menu rebuild and a dialog padding pass after an
 * orientation change. collectInvalidatedTables is the helper for the tracker job and reads the
 * same target.
 */
package app.evrito;

import sets.SetFactory;

import constants.MemoryContext;

import builders.BuildingSet;

import app.databinding.shared.AppCommons;

import viewsupport.LoadRunner;
import viewsupport.RectSpec;
import viewsupport.ViewRegistry;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.activity.k_2;
import androidx.appcompat.app.D_2;
import androidx.appcompat.app.g_2;
import androidx.appcompat.app.r_2;
import androidx.emoji2.text.o_2;
import androidx.lifecycle.A_2;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Worker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import tracking.TableInvalidationTracker;
import tracking.TableObserverEntry;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

import widgets.ItemMenu;
import widgets.ValueHolder;

import workresult.WorkOutcome;

import drag.DragTracker;

import sheet.SettleTracker;

import tasks.WrappedTask;

import pager.PagerView;

import checks.NullChecks;

// Runs one of several unrelated tasks, chosen by kind, on the given target.
public final class DispatchRunnable implements Runnable {
    /**
     * Reads the id in the first column of every log row with invalidated = 1. Case 12 calls this
     * inside a non-exclusive transaction, so the read and the cleanup statement commit or roll
     * back together.
     */
    public BuildingSet collectInvalidatedTables() {
        // The target is cast again here, so calling this helper while target holds any other type
        // throws ClassCastException.
        TableInvalidationTracker tracker = (TableInvalidationTracker) this.target;
        BuildingSet tableIds = new BuildingSet();
        // Each row adds the int in column 0, so the table's column order decides which value is
        // collected.
        Cursor cursor = tracker.database.query(new o_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cursor.moveToNext()) {
                tableIds.add(cursor.getInt(0));
            }
        } catch (Throwable throwable) {
            // On failure the cursor is still closed, and then the original throwable propagates.
            try {
                // Rethrowing from inside the try makes the finally block call closeFinally with
                // the throwable before the method exits.
                throw throwable;
            } finally {
                AppCommons.closeFinally(cursor, throwable);
            }
        }
        // On the normal path the cursor is closed once, after the loop.
        AppCommons.closeFinally(cursor, null);
        // finishBuild turns the builder into the set that is both tested and returned. The
        // emptiness test reads its backing collection directly.
        BuildingSet invalidated = SetFactory.finishBuild(tableIds);
        // The cleanup statement runs only when at least one id was found. If the tracker's
        // cleanupStatement is null at that point, this throws IllegalStateException.
        if (!invalidated.backing.isEmpty()) {
            if (tracker.cleanupStatement == null) {
                // Case 12 catches this IllegalStateException, logs it and continues with
                // MemoryContext.EMPTY, so a missing statement never escapes run().
                throw new IllegalStateException("Required value was null.");
            }
            SqlStatement supportStmt = tracker.cleanupStatement;
            if (supportStmt == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // This runs after the cursor is closed, inside the caller's transaction. In case 12 a
            // throw here skips setTransactionSuccessful, so endTransaction ends the transaction
            // without marking it successful.
            supportStmt.executeUpdateDelete();
        }
        // An empty set is returned as is, and case 12 then returns without calling any observer.
        return invalidated;
    }

    @Override
    public final void run() {
        // Each kind expects its own target type. Any kind outside 0–15 falls to the default
        // branch, so it must come with a Worker target or the cast fails.
        switch (this.kind) {
            // There is no case 0, so kind 0 also takes this branch and also needs a Worker target.
            default: {
                Worker worker = (Worker) this.target;
                // Any throwable from e() goes to worker.h.k and never escapes run().
                try {
                    WorkOutcome result = worker.e();
                    // This call is inside the try, so if j itself throws, k is called with that
                    // throwable as well.
                    worker.h.j(result);
                } catch (Throwable th) {
                    worker.h.k(th);
                }
                return;
            }
            case 15: {
                PagerView pager = (PagerView) this.target;
                // The scroll state is reset to 0 before populate() runs.
                pager.setScrollState(0);
                pager.populate();
                return;
            }
            case 14: {
                // Example with e measured at 40 px: the rect is 20 on each side.
                ValueHolder holder = (ValueHolder) this.target;
                // Each of the four sides gets half of layout.e's measured height, using integer
                // division. A height of 48 gives 24, and 47 gives 23. Before measurement the
                // height is 0, so every side gets 0.
                LoadRunner delegate = new LoadRunner(((SnackbarContentLayout) holder.value).h);
                // holder.value is cast twice to the same layout. The delegate is built from
                // layout.h and then installed on that same view.
                SnackbarContentLayout layout = (SnackbarContentLayout) holder.value;
                int half = layout.e.getMeasuredHeight() / 2;
                delegate.addTarget(layout.e, RectSpec.of(half, half, half, half));
                layout.h.setTouchDelegate(delegate);
                return;
            }
            case 13: {
                // No catch here, so a throw from run() leaves this runnable too.
                WrappedTask task = (WrappedTask) this.target;
                // onCompleted() is skipped if run() throws.
                task.run();
                task.onCompleted();
                return;
            }
            case 12: {
                // The steps run in a fixed order: take the read lock, test, read inside a
                // transaction, unlock, then notify observers outside the lock.
                TableInvalidationTracker tracker = (TableInvalidationTracker) this.target;
                // The read lock covers the checks and the transaction. It is released in the
                // finally block, before observers are notified.
                Lock lock = tracker.database.readWriteLock.readLock();
                NullChecks.checkExpressionNotNull(lock, "readWriteLock.readLock()");
                lock.lock();
                // tableIds ends up null when no refresh was taken, the collected set on success,
                // or MemoryContext.EMPTY after a caught error. Only a non-empty set reaches the
                // observers.
                Set tableIds = null;
                try {
                    // compareAndSet lets only one run take a pending refresh. Nothing is read if
                    // the writable database is already in a transaction. In that case tableIds
                    // stays null and no observer is called.
                    if (tracker.ensureInitialized() && tracker.pendingRefresh.compareAndSet(true, false)
                            && !tracker.database.openHelper().writableDatabase().inTransaction()) {
                        // The writable database is fetched again for the transaction. The
                        // inTransaction test above used a separate call.
                        SqlDatabase database = tracker.database.openHelper().writableDatabase();
                        database.beginTransactionNonExclusive();
                        try {
                            // setTransactionSuccessful is reached only if the helper returns
                            // normally. Any throw leaves endTransaction to close the transaction
                            // without it.
                            tableIds = this.collectInvalidatedTables();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                } catch (IllegalStateException illegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", illegalStateException);
                    // pendingRefresh is not set back to true here. If the error came after
                    // compareAndSet, this refresh is not retried by this code.
                    tableIds = MemoryContext.EMPTY;
                } catch (SQLiteException sqLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", sqLiteException);
                    tableIds = MemoryContext.EMPTY;
                } finally {
                    // Unlocking in finally releases the read lock on every path, including
                    // uncaught throws from the transaction block.
                    lock.unlock();
                }
                if (tableIds == null) return;
                if (tableIds.isEmpty()) return;
                // Observers are notified under their own monitor, with the database lock already
                // released.
                synchronized (tracker.observers) {
                    // Every observer gets the same tableIds instance in iteration order. Holding
                    // the observers monitor keeps the collection from changing during the loop.
                    Iterator iterator = tracker.observers.iterator();
                    while (iterator.hasNext()) {
                        ((TableObserverEntry) ((Map.Entry) iterator.next()).getValue()).notifyInvalidated(tableIds);
                    }
                }
                return;
            }
            case 11: {
                // continuing is cleared before anything else, so a continueSettlingTo call made
                // below runs with the flag already false.
                SettleTracker settleTracker = (SettleTracker) this.target;
                // The flag is cleared first. A drag that is still settling schedules a new step
                // through continueSettlingTo.
                settleTracker.continuing = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.behavior;
                // If M is null, the settle check is skipped and control goes straight to the state
                // test on L.
                DragTracker dragTracker = bottomSheetBehavior.M;
                if (dragTracker != null && dragTracker.continueSettling()) {
                    // Returning here means E is not called during a step that is still settling.
                    settleTracker.continueSettlingTo(settleTracker.targetState);
                    return;
                }
                // E(targetState) is called only when bottomSheetBehavior.L is 2.
                if (bottomSheetBehavior.L != 2) return;
                bottomSheetBehavior.E(settleTracker.targetState);
                return;
            }
            case 10: {
                // performClick runs the view's click handling just as a tap would, and it does so
                // synchronously on this thread.
                View endIconView = ((TextInputLayout) this.target).f_2.j;
                endIconView.performClick();
                // After the click, drawable state changes finish at once instead of animating.
                endIconView.jumpDrawablesToCurrentState();
                return;
            }
            // The whole job is handed to E0 on the layout manager.
            case 9: {
                ((StaggeredGridLayoutManager) this.target).E0();
                return;
            }
            case 8: {
                androidx.recyclerview.widget.o_2 scroller = (androidx.recyclerview.widget.o_2) this.target;
                // A is read once, before it is overwritten with 3 below.
                int state = scroller.A;
                ValueAnimator animator = scroller.z;
                // State 1 cancels the running animator first. State 2 animates from where it is.
                // Any other state does nothing.
                if (state != 1) {
                    if (state != 2) return;
                } else {
                    animator.cancel();
                }
                // Both accepted states move A to 3. A later run while A is still 3 matches neither
                // branch and returns at once.
                scroller.A = 3;
                // The animator goes from its current Float value down to 0 over 500 ms. It must
                // hold float values, or the cast fails.
                animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
                // Example: an animated value of 0.6 animates from 0.6 to 0 in 500 ms.
                animator.setDuration(500L);
                animator.start();
                return;
            }
            case 7: {
                A_2 liveData = (A_2) this.target;
                Object pending;
                // The pending value is read and reset to A_2.k together under liveData.a.
                // f(pending) runs outside that lock.
                synchronized (liveData.a) {
                    // The read and the reset happen in one block, so two runs can never both take
                    // the same pending value. The second run sees A_2.k.
                    pending = liveData.f;
                    liveData.f = A_2.k;
                }
                // f receives whatever was taken, including A_2.k when nothing new was stored.
                liveData.f(pending);
                return;
            }
            case 6: {
                // The monitor taken here belongs to this runnable, not to the binding.
                synchronized (this) {
                    ((androidx.databinding.h_2) this.target).k = false;
                }
                // Drains everything queued in h_2.s.
                while (androidx.databinding.h_2.s.poll() != null) {
                }
                // Draining happens before the attach check, so it runs whether or not V() is
                // reached.
                androidx.databinding.h_2 dataBinding = (androidx.databinding.h_2) this.target;
                // A detached root gets the shared listener t instead of V(). It is removed first
                // so it is never registered twice.
                if (!dataBinding.l.isAttachedToWindow()) {
                    View root = dataBinding.l;
                    androidx.databinding.f listener = androidx.databinding.h_2.t;
                    root.removeOnAttachStateChangeListener(listener);
                    dataBinding.l.addOnAttachStateChangeListener(listener);
                    return;
                }
                dataBinding.V();
                return;
            }
            case 5: {
                androidx.core.widget.d_2 autoScroll = (androidx.core.widget.d_2) this.target;
                // r gates the whole loop. Once r is cleared, this returns before postOnAnimation
                // and the frames stop.
                if (!autoScroll.r) return;
                boolean needsReset = autoScroll.p;
                androidx.core.widget.a_2 scroller = autoScroll.d;
                // A reset restarts timing: e and f become now, g becomes -1, and h becomes 0.5.
                if (needsReset) {
                    autoScroll.p = false;
                    long start = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                    scroller.g = -1L;
                    scroller.f = start;
                    scroller.h = 0.5f;
                }
                // Scrolling stops once g is set and more than i ms have passed since g, or when
                // e() returns false.
                if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !autoScroll.e()) {
                    // Clearing r means no further frame is posted. A new start has to set r and
                    // post again.
                    autoScroll.r = false;
                    return;
                }
                boolean needsCancel = autoScroll.q;
                View targetView = autoScroll.f;
                // A single ACTION_CANCEL (action 3) goes to the target view and is recycled right
                // after.
                if (needsCancel) {
                    // q is cleared first, so only one cancel event is sent per request.
                    autoScroll.q = false;
                    long uptime = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                    targetView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                // f is set either by the reset block or by the previous frame just below, so a
                // zero here means neither has happened yet.
                if (scroller.f == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long now = AnimationUtils.currentAnimationTimeMillis();
                // a(now) supplies v for the formula below. elapsed is computed before f moves to
                // now, so each frame measures only the time since the last frame.
                float value = scroller.a(now);
                long elapsed = now - scroller.f;
                scroller.f = now;
                // The factor 4v − 4v² is 0 at v = 0 and v = 1, and peaks at 1 when v = 0.5. For
                // example, 16 ms elapsed, v = 0.5 and d = 2 give 16·1·2 = 32 px. The int cast
                // truncates toward zero.
                int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d);
                // A delta of 0 is still passed on, and the loop still reposts.
                autoScroll.t.scrollListBy(delta);
                WeakHashMap viewMap = ViewRegistry.weakMap;
                // Reposts itself for the next animation frame until one of the stop conditions
                // above returns.
                targetView.postOnAnimation(this);
                return;
            }
            case 4: {
                // callback is actionBar.d. Both calls below pass it panel id 0.
                D_2 actionBar = (D_2) this.target;
                r_2 callback = actionBar.d;
                Menu menu = actionBar.v0();
                ItemMenu itemMenu = null;
                // Only an ItemMenu gets paused. Any other Menu is rebuilt without pausing updates.
                if (menu instanceof ItemMenu) {
                    itemMenu = (ItemMenu) menu;
                }
                if (itemMenu != null) {
                    // Item updates stay paused while the menu is rebuilt. The finally block
                    // resumes them even if a callback throws.
                    itemMenu.pauseItemUpdates();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only if onCreatePanelMenu returns true. If either one
                    // refuses, the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        // A second clear removes any items onCreatePanelMenu added before either
                        // callback refused.
                        menu.clear();
                    }
                } finally {
                    if (itemMenu != null) {
                        itemMenu.resumeItemUpdates();
                    }
                }
                return;
            }
            case 3: {
                androidx.appcompat.app.b_2 layoutTask = (androidx.appcompat.app.b_2) this.target;
                // The new orientation comes from the resources of the controller's a, which is
                // also where u is refreshed at the end.
                int orientation = ((g_2) layoutTask.c).a.getResources().getConfiguration().orientation;
                g_2 controller = (g_2) layoutTask.c;
                // The padding is recomputed only when the orientation differs from u. The
                // orientation is stored in u on every run.
                if (orientation != controller.u) {
                    Window window = controller.c;
                    View containerView = window.findViewById(2131296693);
                    // topSpacer is looked up in the whole window, while the views below are looked
                    // up inside containerView.
                    View topSpacer = window.findViewById(2131296611);
                    View headerView = containerView.findViewById(2131296882);
                    View bodyView = containerView.findViewById(2131296749);
                    View subtitleView = containerView.findViewById(2131296888);
                    View footerView = containerView.findViewById(2131296385);
                    View leadingView = containerView.findViewById(2131296440);
                    View trailingView = containerView.findViewById(2131296426);
                    // Visibility 8 is View.GONE, so an INVISIBLE view still counts as shown.
                    boolean leadingShown = leadingView != null && leadingView.getVisibility() != 8;
                    boolean subtitleShown = subtitleView != null && subtitleView.getVisibility() != 8;
                    boolean trailingShown = trailingView != null && trailingView.getVisibility() != 8;
                    View customView = controller.n;
                    // The custom view is the controller's n and is not looked up by id.
                    boolean customShown = customView != null && customView.getVisibility() != 8;
                    Resources resources = controller.a.getResources();
                    if (topSpacer != null) {
                        // Top padding is zero when the custom view is shown, or when only the
                        // leading view is shown.
                        if (leadingShown && !subtitleShown && !trailingShown || customShown) {
                            topSpacer.setPadding(0, 0, 0, 0);
                        } else {
                            topSpacer.setPadding(0, resources.getDimensionPixelSize(2131166207), 0, 0);
                        }
                    }
                    if (headerView != null) {
                        int horizontalPadding = resources.getDimensionPixelSize(2131166203);
                        // Example: leading and subtitle shown with trailing gone gives a bottom
                        // padding of 0. Any other mix gets the bottom dimension.
                        if (leadingShown && subtitleShown && !trailingShown) {
                            headerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        } else {
                            headerView.setPadding(horizontalPadding, 0, horizontalPadding,
                                    resources.getDimensionPixelSize(2131166206));
                        }
                    }
                    // Body and footer paddings do not depend on which views are shown. They are
                    // only reapplied when the orientation changes.
                    if (bodyView != null) {
                        bodyView.setPadding(resources.getDimensionPixelSize(2131166176), 0,
                                resources.getDimensionPixelSize(2131166175),
                                resources.getDimensionPixelSize(2131166171));
                    }
                    if (footerView != null) {
                        int horizontalPadding = resources.getDimensionPixelSize(2131166180);
                        footerView.setPadding(horizontalPadding, 0, horizontalPadding,
                                resources.getDimensionPixelSize(2131166179));
                    }
                    // requestLayout on layoutTask.b makes the new paddings take effect in the next
                    // layout pass.
                    layoutTask.b.requestLayout();
                }
                g_2 updatedController = (g_2) layoutTask.c;
                // u is stored even when nothing changed, so the next run compares against the
                // orientation seen now.
                updatedController.u = updatedController.a.getResources().getConfiguration().orientation;
                return;
            }
            case 2: {
                try {
                    // g is a static call on k_2, with the target passed in.
                    k_2.g((k_2) this.target);
                } catch (IllegalStateException illegalStateException) {
                    // Only this exact message is swallowed. A different or null message is
                    // rethrown.
                    if (!TextUtils.equals(illegalStateException.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        // TextUtils.equals treats two nulls as equal but null and this text as
                        // different, so a null message is rethrown.
                        throw illegalStateException;
                    }
                } catch (NullPointerException nullPointerException) {
                    // Only this exact NullPointerException message is swallowed. Anything else is
                    // rethrown.
                    if (!TextUtils.equals(nullPointerException.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw nullPointerException;
                    }
                }
                // A swallowed exception ends the case normally, with nothing logged.
                return;
            }
            // Resets the drag state to 0 and does nothing else.
            case 1: {
                ((DragTracker) this.target).setDragState(0);
                return;
            }
        }
    }
}
