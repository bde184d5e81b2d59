/*
 * Puts many short tasks behind one Runnable class, so that each can be posted or scheduled on its
 * own. mode picks the task, and target is cast to whatever that task needs. The largest branch
 * starts a delegate worker only after checking its constraints, and it completes the worker's
 * future with z0.j or z0.k_2 whenever it cannot delegate. It also schedules a mode 3 runnable that
 * calls job.a(null) once that future finishes. Other modes load emoji fonts, widen button touch
 * areas, dispatch lifecycle events, focus a text field and show the keyboard through a chained
 * mode 13, or ask UI parts to relayout or settle.
 */
package app.excluded.listener;

import A0.v_2;

import P.t_2;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.M_2;
import androidx.fragment.app.T_2;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.memory.MemoryStatusFragment;

import c4.F;
import c4.P_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

import z0.y_2;

/** Runs one of several small tasks, picked by the mode given at construction. */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run. Mode 8 reaches loadFontsAndNotify, and any value without a case
     * falls to the CoroutineWorker branch.
     */
    public final int mode;
    /**
     * Cast differently in each mode, so its runtime type must match the mode or run throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Takes the mode first and the target second, which is the reverse of AppBarClickListener's
     * order.
     */
    public MultiTaskRunnable(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Returns early when the loader's callback is already null. Success and failure both end in
     * loader.b().
     */
    private final void loadFontsAndNotify() {
        // In this method, d is always the lock object and h the callback it guards.
        androidx.emoji2.text.q_2 loader = (androidx.emoji2.text.q_2) this.target;
        synchronized (loader.d) {
            // The callback is read under the lock on loader.d, as it is everywhere below.
            if (loader.h == null) {
                return;
            }
        }
        try {
            // c fetches the font. Its e field is the result code checked next, and only 0 lets
            // loading go on.
            M.i_2 fontInfo = loader.c();
            int resultCode = fontInfo.e;
            if (resultCode == 2) {
                synchronized (loader.d) {
                }
            }
            // Any non-zero result code becomes a RuntimeException, which the outer catch reports
            // through callback.B.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            I0.i_2 metadataRepo;
            try {
                // The nested trace sections are closed by finally blocks, so begin and end stay
                // paired even when the file cannot be opened.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                // Builds the typeface for the single fetched font and maps its file. If either
                // comes back null, loading stops through the RuntimeException below.
                Typeface typeface = H.f.a(loader.a, new M.i_2[]{fontInfo}, 0);
                MappedByteBuffer buffer = a2.a_2.A(loader.a, fontInfo.a);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new I0.i_2(typeface, a.a_2.Q(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // fonts loaded; a null callback gets no result.
            synchronized (loader.d) {
                I0.f callback = loader.h;
                if (callback != null) {
                    callback.C(metadataRepo);
                }
            }
            // Reached after a successful delivery, and also when the callback was null and nothing
            // was delivered.
            loader.b();
        } catch (Throwable th) {
            synchronized (loader.d) {
                I0.f callback = loader.h;
                if (callback != null) {
                    callback.B(th);
                }
            }
            // Called on the failure path as well, so cleanup runs whichever way loading ends.
            loader.b();
        }
    }

    @Override
    public final void run() {
        // Set only in mode 2, from the worker's input data.
        String workerClassName;
        switch (this.mode) {
            case 2:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // Nothing happens when the worker's future state is already a K0.a_2.
                if (!(constraintTrackingWorker.k.a instanceof K0.a_2)) {
                    // The delegate's class name is read from the worker's input arguments under
                    // this key. A value that is not a String is treated as missing.
                    Object obj = constraintTrackingWorker.e.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    if (obj instanceof String) {
                        workerClassName = (String) obj;
                    } else {
                        workerClassName = null;
                    }
                    z0.o_2 logger = z0.o_2.d();
                    // A missing, non-string or empty class name ends the work through future.j
                    // with z0.j, with no retry.
                    if (workerClassName != null && workerClassName.length() != 0) {
                        // y_2.a builds the delegate from the context, the class name and h. The
                        // result is kept in l, so the code below uses that same instance.
                        constraintTrackingWorker.l = y_2.a(constraintTrackingWorker.d, workerClassName, constraintTrackingWorker.h);
                        z0.n_2 delegateWorker = constraintTrackingWorker.l;
                        if (delegateWorker == null) {
                            logger.a(M0.a_2.a, "No worker to delegate to.");
                            K0.k_2 future = constraintTrackingWorker.k;
                            future.j(new z0.j());
                        } else {
                            v_2 workManagerImpl = v_2.p0(constraintTrackingWorker.d);
                            I0.q_2 workSpecDao = workManagerImpl.c.u();
                            // The work spec is looked up by the worker's id, converted to a
                            // string.
                            String string = constraintTrackingWorker.e.a.toString();
                            I0.o_2 workSpec = workSpecDao.i(string);
                            // If no work spec is stored for this worker's id, the work also ends
                            // with z0.j.
                            if (workSpec == null) {
                                K0.k_2 future = constraintTrackingWorker.k;
                                String tag = M0.a_2.a;
                                future.j(new z0.j());
                            } else {
                                I0.i_2 trackers = workManagerImpl.j;
                                // This tracker, built over the work manager's trackers, is used
                                // for both the immediate check below and the job started next.
                                E0.i_2 constraintsTracker = new E0.i_2(trackers);
                                Object dispatcher = workManagerImpl.d.f_2;
                                // E0.l_2.a is given the tracker, the spec, the dispatcher taken
                                // from the work manager and the worker itself. It returns the job
                                // that mode 3 later completes.
                                P_2 job = E0.l_2.a(constraintsTracker, workSpec, (F) dispatcher, constraintTrackingWorker);
                                K0.k_2 workFuture = constraintTrackingWorker.k;
                                // Mode 3 calls job.a(null) once the work future completes, so the
                                // constraint tracking job does not outlive the work.
                                workFuture.a(new MultiTaskRunnable(3, job), new J0.o_2());
                                // If constraints hold the delegate starts now. Otherwise the work
                                // ends with z0.k_2 and the retry message.
                                if (constraintsTracker.a(workSpec)) {
                                    logger.a(M0.a_2.a, "Constraints met for delegate ".concat(workerClassName));
                                    try {
                                        z0.n_2 delegate = constraintTrackingWorker.l;
                                        K0.i_2 startWorkFuture = delegate.c();
                                        // When the delegate's start future completes, A0.h_2 with
                                        // code 6 runs on executor e.c with the worker and that
                                        // future.
                                        startWorkFuture.a(new A0.h_2(constraintTrackingWorker, 6, startWorkFuture), constraintTrackingWorker.e.c);
                                    } catch (Throwable th) {
                                        String tag = M0.a_2.a;
                                        String message = H.d_2.l("Delegated worker ", workerClassName, " threw exception in startWork.");
                                        // Logs the exception only when the logger's level is at
                                        // most 3, which is the value of Log.DEBUG.
                                        if (logger.a <= 3) {
                                            Log.d(tag, message, th);
                                        }
                                        // Under lock i, flag j picks the outcome after the
                                        // delegate throws: set means z0.k_2 and a retry, clear
                                        // means z0.j.
                                        synchronized (constraintTrackingWorker.i) {
                                            if (constraintTrackingWorker.j) {
                                                logger.a(tag, "Constraints were unmet, Retrying.");
                                                K0.k_2 future = constraintTrackingWorker.k;
                                                future.j(new z0.k_2());
                                            } else {
                                                K0.k_2 future = constraintTrackingWorker.k;
                                                future.j(new z0.j());
                                            }
                                        }
                                    }
                                } else {
                                    logger.a(M0.a_2.a, "Constraints not met for delegate " + workerClassName + ". Requesting retry.");
                                    K0.k_2 future = constraintTrackingWorker.k;
                                    future.j(new z0.k_2());
                                }
                            }
                        }
                    } else {
                        logger.b(M0.a_2.a, "No worker to delegate to.");
                        K0.k_2 future = constraintTrackingWorker.k;
                        future.j(new z0.j());
                    }
                }
                break;
            case 3:
                ((P_2) this.target).a(null);
                break;
            case 4:
                ((androidx.appcompat.app.j) this.target).invalidateOptionsMenu();
                break;
            case 5:
                // e is a pending runnable held by the target.
                androidx.activity.j executor = (androidx.activity.j) this.target;
                // The pending runnable runs at most once, because the field is cleared afterwards.
                // It is cleared only after run returns, so a throwing runnable stays set.
                Runnable runnable = executor.e;
                if (runnable != null) {
                    runnable.run();
                    executor.e = null;
                }
                break;
            case 6:
                androidx.activity.l_2.a((androidx.activity.l_2) this.target);
                break;
            case 7:
                // Spreads the touch areas of the visible buttons over the whole layout.
                ArrayList buttons = new ArrayList();
                LinearLayout linearLayout = (LinearLayout) this.target;
                int childCount = linearLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = linearLayout.getChildAt(i);
                    // Only Button children whose visibility is not GONE (8) get a touch area.
                    if ((childAt instanceof Button) && childAt.getVisibility() != 8) {
                        buttons.add(childAt);
                    }
                }
                N1.f delegateGroup = null;
                if (buttons.size() != 0) {
                    int height = linearLayout.getHeight();
                    int width = linearLayout.getWidth();
                    Rect rect = new Rect(0, 0, width, height);
                    ArrayList bounds = new ArrayList();
                    Iterator it = buttons.iterator();
                    while (it.hasNext()) {
                        // Bounds are collected in child order, so entries next to each other
                        // belong to buttons next to each other, and the gaps below are measured
                        // between them.
                        bounds.add(t_2.b(linearLayout, (View) it.next()));
                    }
                    // Horizontal layouts (orientation 0) use variant 0 of the insets below, all
                    // others variant 1.
                    P.n_2 layoutInsets = linearLayout.getOrientation() == 0 ? new P.n_2(0, rect) : new P.n_2(1, rect);
                    Rect lastBounds = (Rect) bounds.get(bounds.size() - 1);
                    int endX = Math.max(0, width - lastBounds.right) + width;
                    int endY = Math.max(0, height - lastBounds.bottom) + height;
                    // This sentinel rect means bounds.get(index) below always has a next entry,
                    // even for the last button. Example: width 500, last right 400 gives endX 600.
                    // The trailing inset is then (600-400)/2 = 100, reaching the layout edge.
                    bounds.add(new Rect(endX, endY, width, height));
                    // Starts as an empty rect at the origin, so the first button's leading inset
                    // reaches from 0.
                    Rect previous = new Rect(0, 0, 0, 0);
                    // The group keeps the layout in d and, in e, one entry per button that pairs
                    // the view with its insets.
                    N1.f group = new N1.f();
                    group.e = new LinkedList();
                    group.d = linearLayout;
                    int index = 0;
                    while (index < buttons.size()) {
                        Rect current = (Rect) bounds.get(index);
                        // Incrementing before the second get makes current and next adjacent, and
                        // index-1 picks the button that current belongs to.
                        index++;
                        Rect next = (Rect) bounds.get(index);
                        P.r_2 insets;
                        switch (layoutInsets.a) {
                            case 0:
                                // Leading inset is the full gap to the previous button and
                                // trailing is half the gap to the next, never negative. Example:
                                // current.right 100 and next.left 140 give a trailing inset of 20.
                                insets = P.r_2.a(current.left - previous.right, current.top - layoutInsets.b.top,
                                        Math.max(0, next.left - current.right) / 2, layoutInsets.b.bottom - current.bottom);
                                break;
                            default:
                                // Vertical layouts mirror the horizontal case. The top inset is
                                // the full gap to the previous button's bottom and the bottom
                                // inset is half the gap to the next top, never negative. Left and
                                // right reach the layout's edges.
                                insets = P.r_2.a(current.left - layoutInsets.b.left, current.top - previous.bottom,
                                        layoutInsets.b.right - current.right, Math.max(0, next.top - current.bottom) / 2);
                                break;
                        }
                        View view = (View) buttons.get(index - 1);
                        ((LinkedList) group.e).add(new P.p_2(view, insets));
                        previous = current;
                    }
                    delegateGroup = group;
                }
                if (delegateGroup != null) {
                    View anchor = (View) delegateGroup.d;
                    Objects.requireNonNull(anchor);
                    P.o_2 touchTarget = new P.o_2(0, anchor);
                    // The entries are applied later, in a message posted to the layout, through
                    // A0.h_2 with code 8 and a touch target anchored on the layout.
                    anchor.post(new A0.h_2(delegateGroup, 8, touchTarget));
                }
                break;
            case 8:
                loadFontsAndNotify();
                break;
            case 9:
                androidx.fragment.app.v_2 fragment = (androidx.fragment.app.v_2) this.target;
                T_2 manager = fragment.T;
                Bundle bundle = fragment.g;
                // The saved bundle is handed over once and then dropped, so a second run passes
                // null.
                manager.i.f(bundle);
                fragment.g = null;
                break;
            case 10:
                M_2 source = (M_2) this.target;
                Iterator iterator = source.n.iterator();
                while (iterator.hasNext()) {
                    iterator.next().getClass();
                    throw new ClassCastException();
                }
                break;
            case 11:
                androidx.lifecycle.F lifecycleOwner = (androidx.lifecycle.F) this.target;
                // The counters e and d are checked in turn; when both are zero, pause is
                // dispatched and then stop.
                int count = lifecycleOwner.e;
                androidx.lifecycle.v_2 registry = lifecycleOwner.i;
                // With count e at zero, ON_PAUSE is dispatched and f records it.
                if (count == 0) {
                    lifecycleOwner.f = true;
                    registry.d(androidx.lifecycle.n_2.ON_PAUSE);
                }
                // ON_STOP follows only when d is also zero and the pause was dispatched, so stop
                // never comes before pause.
                if (lifecycleOwner.d == 0 && lifecycleOwner.f) {
                    registry.d(androidx.lifecycle.n_2.ON_STOP);
                    // g records that ON_STOP has been dispatched.
                    lifecycleOwner.g = true;
                }
                break;
            case 12:
                EditText editText = (EditText) this.target;
                editText.requestFocus();
                // Mode 13 shows the keyboard in a later message, after the focus request has been
                // handled.
                editText.post(new MultiTaskRunnable(13, editText));
                break;
            case 13:
                // Flag 1 is SHOW_IMPLICIT, which asks for the keyboard without forcing it.
                View focusedView = (View) this.target;
                ((InputMethodManager) focusedView.getContext().getSystemService(InputMethodManager.class)).showSoftInput(focusedView, 1);
                break;
            case 14:
                ((com.google.android.material.textfield.c_2) this.target).t(true);
                break;
            case 15:
                com.google.android.material.textfield.j dropdownHelper = (com.google.android.material.textfield.j) this.target;
                // The popup state is both applied through t and stored in m, so the two stay
                // equal.
                boolean popupShowing = dropdownHelper.h.isPopupShowing();
                dropdownHelper.t(popupShowing);
                dropdownHelper.m = popupShowing;
                break;
            case 16:
                ((TextInputLayout) this.target).g.requestLayout();
                break;
            case 17:
                ((com.google.android.material.timepicker.e_2) this.target).g();
                break;
            case 18:
                ((CarouselLayoutManager) this.target).o0();
                break;
            case 19:
                f1.b_2 settleTask = (f1.b_2) this.target;
                // c is cleared first, so a new settle can be scheduled while this one is handled.
                settleTask.c = false;
                // e holds the behavior that this settle task belongs to, and i its drag helper,
                // which may be null.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.e;
                T.e_2 dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, a(b) continues it; otherwise state b is
                // applied only when h is 2.
                if (dragHelper == null || !dragHelper.f()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.t(settleTask.b);
                    }
                } else {
                    // a is passed the same target state b, so settling keeps moving toward it.
                    settleTask.a(settleTask.b);
                }
                break;
            default:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                // h.a(null) is called only when the worker's future state is a K0.a_2.
                if (coroutineWorker.i.a instanceof K0.a_2) {
                    coroutineWorker.h.a(null);
                }
                break;
        }
    }
}
