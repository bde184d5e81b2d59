/*
 * Holds several unrelated routines, each working on the pair of fields its own constructor filled.
 * getTagsForWorkSpec reads the distinct tags stored for one id from the WorkDatabase_Impl in
 * first. i applies incoming insets to a view's padding and margins, under the flags of the
 * BottomSheetBehavior held by the callback. deserializeAnnotation matches proto arguments to
 * constructor parameters by name, turns each value into a constant with resolveValue and checks it
 * with matchesExpectedType; nested annotations and arrays recurse through these same three
 * methods. getTypeParameterErasure reads through the function stored in second, and
 * collectUpperBounds rewrites a bound's type arguments, falling back to getDefaultType.
 */
package app.databinding.shared;

import B2.B_2;
import B2.t_2;

import E3.u_2;

import P.c0_2;

import Q3.A_2;
import Q3.F;
import Q3.O_2;
import Q3.W_2;
import Q3.a0_2;
import Q3.w_2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.work.impl.WorkDatabase_Impl;

import b3.M_2;
import b3.P_2;
import b3.v_2;
import b3.x_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.samsung.android.memoryguardian.MemoryGuardianApplication;
import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

import app.util.AppInfoUtils;
import comparison.AppItemComparator;
import comparison.AppItemOrder;
import torberia.AppItemRepository;
import torberia.CacheStore;
import torberia.SuggestionWriteTask;
import memory.RetentionCache;
import model.AppItem;
import setup.ApplicationSetup;

import e3.T_2;
import e3.U_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Both fields are untyped, and what they hold depends on which constructor built the instance.
 * Each method casts them to the types its own constructor stored, so calling a method on an
 * instance built by another constructor throws ClassCastException.
 */
public final class AppSuggestionHelper implements P.l_2 {
    /**
     * Depending on the constructor, holds the insets callback, the work database, the module, the
     * default-type holder, the application, the processor, the key, the cache store or the
     * Animation; it is null for the Animator constructor.
     */
    public final Object first;
    /**
     * Depending on the constructor, holds the initial padding, the SummaryAdapter, the
     * not-found-classes adapter, the erasure function, the application setup, the executor, the
     * owner, the first map or the AnimatorSet; it is null for the Animation constructor.
     */
    public final Object second;

    /**
     * Serves i, which rebuilds padding from this initial padding plus the current insets on every
     * call.
     */
    public AppSuggestionHelper(N.f insetsCallback, com.google.android.material.internal.q_2 initialPadding) {
        this.first = insetsCallback;
        this.second = initialPadding;
    }


    /**
     * The cursor is closed and the query released in finally, even when reading fails. NULL tags
     * are returned as null entries.
     */
    public final ArrayList getTagsForWorkSpec(String workSpecId) {
        // DISTINCT makes each tag appear once, even when it is stored several times for the id.
        l0.o_2 query = l0.o_2.a("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        // A null id takes a separate binding path instead of being passed as a string.
        if (workSpecId == null) {
            query.f(1);
        } else {
            query.g(workSpecId, 1);
        }
        l0.m_2 database = (WorkDatabase_Impl) this.first;
        database.b();
        Cursor cursor = database.l(query, null);
        try {
            // The list is sized from the row count, so it does not grow while rows are read.
            ArrayList tags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is the single column the query selects.
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        } finally {
            cursor.close();
            query.e();
        }
    }

    /**
     * Reads the type-7 and type-32 inset sets. By behavior flags o, p, q, s, t and u and callback
     * flag e, it then rewrites the bottom, left and right padding, the left, right and top
     * margins, behavior.v and behavior.m. behavior.w is set on every call.
     */
    @Override
    public c0_2 i(View view, c0_2 insets) {
        com.google.android.material.internal.q_2 initialPadding = (com.google.android.material.internal.q_2) this.second;
        int start = initialPadding.a;
        N.f insetsCallback = (N.f) this.first;
        P.a0_2 insetsImpl = insets.a;
        H.b_2 systemBars = insetsImpl.f(7);
        H.b_2 gestureInsets = insetsImpl.f(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) insetsCallback.f;
        // The b value of the type-7 insets also sets the top margin below, and it is stored here
        // whatever the flags.
        behavior.w = systemBars.b;
        boolean isRtl = com.google.android.material.internal.p_2.h(view);
        // Padding starts from the view's current values, so a side whose flag is off keeps the
        // padding it had.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean adjustBottom = behavior.o;
        if (adjustBottom) {
            // Padding is rebuilt from the saved initial padding plus the current inset, never from
            // the view's current padding. This keeps repeated inset dispatches from adding up.
            paddingBottom = (behavior.v = insets.a()) + initialPadding.c;
        }
        int end = initialPadding.b;
        int left = systemBars.a;
        if (behavior.p) {
            // In RTL the start and end paddings swap sides. With start 8, end 16 and a left inset
            // of 24, left padding is 32 in LTR and 40 in RTL.
            paddingLeft = (isRtl ? end : start) + left;
        }
        int right = systemBars.c;
        if (behavior.q) {
            paddingRight = (!isRtl ? end : start) + right;
        }
        // The cast assumes MarginLayoutParams; any other layout params make it throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if (behavior.s && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            marginsChanged = true;
        }
        if (behavior.t && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            marginsChanged = true;
        }
        if (behavior.u && marginLayoutParams.topMargin != systemBars.b) {
            marginLayoutParams.topMargin = systemBars.b;
            marginsChanged = true;
        }
        // setLayoutParams requests a new layout, so it is called only when a margin actually
        // changed.
        if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is always left as it is; only the left, right and bottom padding follow the
        // insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // When e is set, behavior.m takes the d value of the type-32 insets.
        boolean handleGestures = insetsCallback.e;
        if (handleGestures) {
            behavior.m = gestureInsets.d;
        }
        // behavior.K() runs only when the bottom inset or the gesture inset may have changed.
        if (adjustBottom || handleGestures) {
            behavior.K();
        }
        // The insets are returned unchanged, so children still receive them.
        return insets;
    }

    /**
     * Serves getTagsForWorkSpec, which reads the database back from first.
     */
    public AppSuggestionHelper(WorkDatabase_Impl workDatabase_Impl) {
        this.first = workDatabase_Impl;
        this.second = new SummaryAdapter(workDatabase_Impl, 6);
        new StatementAdapter(workDatabase_Impl, 19);
    }

    /**
     * Serves deserializeAnnotation, resolveValue and matchesExpectedType, which read first as the
     * module and second as the ProcessAdapter handed to v_2.f.
     */
    public AppSuggestionHelper(x_2 module, ProcessAdapter notFoundClasses) {
        N2.i_2.e(module, "module");
        N2.i_2.e(notFoundClasses, "notFoundClasses");
        this.first = module;
        this.second = notFoundClasses;
    }

    /**
     * Looks up the annotation class for the proto's class id in the module. It then builds the
     * argument map by matching each proto argument to a constructor parameter of the same name,
     * resolving the value against that parameter's type and checking the result.
     */
    public c3.c_2 deserializeAnnotation(u3.g_2 proto, w3.f nameResolver) {
        N2.i_2.e(proto, "proto");
        N2.i_2.e(nameResolver, "nameResolver");
        z3.b_2 classId = a.a_2.u(nameResolver, proto.f);
        b3.e_2 annotationClass = v_2.f((x_2) this.first, classId, (ProcessAdapter) this.second);
        Map arguments = B2.x_2.d;
        // If there are no arguments or the checks fail, the default from B2.x_2.d is returned
        // unchanged.
        if (proto.g.size() != 0 && !S3.i_2.f(annotationClass) && C3.e_2.n(annotationClass, 5)) {
            Collection constructors = annotationClass.l();
            N2.i_2.d(constructors, "annotationClass.constructors");
            // Only the constructor that B2.o_2.A0 returns is used; when it returns null, the
            // default map stays.
            e3.k_2 constructor = (e3.k_2) B2.o_2.A0(constructors);
            if (constructor != null) {
                Iterable parameters = ((e3.v_2) constructor).x0();
                N2.i_2.d(parameters, "constructor.valueParameters");
                int capacity = B_2.U(B2.q_2.a0(parameters));
                // The map capacity never goes below 16.
                if (capacity < 16) {
                    capacity = 16;
                }
                // Insertion order follows the parameter order. A repeated parameter name keeps the
                // last parameter.
                LinkedHashMap parametersByName = new LinkedHashMap<>(capacity);
                for (Object next : parameters) {
                    parametersByName.put(((e3.o_2) (T_2) next).getName(), next);
                }
                Iterable argumentList = proto.g;
                N2.i_2.d(argumentList, "proto.argumentList");
                // Example: with constructor parameters x and y and proto arguments x and z, z is
                // dropped and the map holds only x, paired with its constant or with an error
                // constant.
                ArrayList resolvedArguments = new ArrayList<>();
                for (u3.e_2 argument : (Iterable<u3.e_2>) argumentList) {
                    N2.i_2.d(argument, "it");
                    T_2 parameter = (T_2) parametersByName.get(a.a_2.y(nameResolver, argument.f));
                    A2.h_2 pair = null;
                    // An argument whose name matches no constructor parameter is dropped without
                    // error.
                    if (parameter != null) {
                        z3.f name = a.a_2.y(nameResolver, argument.f);
                        w_2 parameterType = ((U_2) parameter).e();
                        N2.i_2.d(parameterType, "parameter.type");
                        u3.d_2 value = argument.g;
                        N2.i_2.d(value, "proto.value");
                        E3.g_2 resolved = resolveValue(parameterType, value, nameResolver);
                        Object constant = matchesExpectedType(resolved, parameterType, value) ? resolved : null;
                        // A type mismatch becomes an error constant carrying the message instead
                        // of an exception, so the other arguments still resolve.
                        if (constant == null) {
                            String message = "Unexpected argument value: actual type " + value.f + " != expected type " + parameterType;
                            N2.i_2.e(message, "message");
                            constant = new E3.j(message);
                        }
                        // The pair is keyed by the argument's resolved name, which equals the name
                        // of the matched parameter.
                        pair = new A2.h_2(name, constant);
                    }
                    if (pair != null) {
                        resolvedArguments.add(pair);
                    }
                }
                arguments = B_2.Y(resolvedArguments);
            }
        }
        // The annotation class's r() goes into the result whether or not any arguments resolved.
        return new c3.c_2(annotationClass.r(), arguments, M_2.a);
    }

    /**
     * Kind 10 and kind 13 are the class-value and array cases that resolveValue builds. Every
     * other kind compares the constant's type to expectedType by equality.
     */
    public boolean matchesExpectedType(E3.g_2 constant, w_2 expectedType, u3.d_2 value) {
        u3.c_2 valueType = value.f;
        // A value with no type maps to -1, so it skips both special kinds and reaches the type
        // comparison at the end.
        int kind = valueType == null ? -1 : M3.b_2.$SwitchMap$u3$c_2[valueType.ordinal()];
        if (kind == 10) {
            b3.g_2 descriptor = expectedType.I0().i();
            b3.e_2 classDescriptor = null;
            if (descriptor instanceof b3.e_2) {
                classDescriptor = (b3.e_2) descriptor;
            }
            if (classDescriptor == null) {
                // A class value is accepted when the expected type is not a class descriptor.
                return true;
            }
            z3.f annotationName = Y2.h_2.e;
            // A class descriptor passes only when Y2.h_2.b accepts it against Y2.m_2.P; every
            // other class descriptor fails.
            if (Y2.h_2.b(classDescriptor, Y2.m_2.P)) {
                return true;
            }
            return false;
        } else if (kind == 13) {
            x_2 module = (x_2) this.first;
            if (constant instanceof E3.b_2) {
                E3.g_2 arrayValue = (E3.b_2) constant;
                if (((List) arrayValue.a).size() == value.n.size()) {
                    // Elements are checked against the element type the module derives from
                    // expectedType, and the recursion checks nested arrays one level at a time.
                    w_2 elementType = module.g().f(expectedType);
                    Collection elements = (Collection) arrayValue.a;
                    N2.i_2.e(elements, "<this>");
                    R2.a_2 indices = new R2.c_2(0, elements.size() - 1, 1);
                    // An empty array gives the range 0..-1, which has no indices, so it matches.
                    if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
                        return true;
                    }
                    // Example: three constants against three proto elements checks indices 0, 1
                    // and 2 in order and returns false at the first mismatch, so later elements
                    // are not checked.
                    Iterator it = indices.iterator();
                    while (((R2.b_2) it).f) {
                        int index = ((R2.b_2) it).a();
                        E3.g_2 element = (E3.g_2) ((List) arrayValue.a).get(index);
                        u3.d_2 elementValue = (u3.d_2) value.n.get(index);
                        N2.i_2.d(elementValue, "value.getArrayElement(i)");
                        if (!matchesExpectedType(element, elementType, elementValue)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            // Reached when the constant is not an E3.b_2 or its length differs from value.n. Both
            // cases throw.
            throw new IllegalStateException(("Deserialized ArrayValue should have the same number of elements as the original array value: " + constant).toString());
        } else if (N2.i_2.a(constant.a((x_2) this.first), expectedType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the constant by the value's kind. Integral kinds read value.g, float reads h, double
     * i, string j, class id k with o, enum entry k with l, nested annotation m and array n. Kinds
     * 1, 3, 4 and 5 build an E3.x_2 instead when the flag read from value.p is set.
     */
    public E3.g_2 resolveValue(w_2 expectedType, u3.d_2 value, w3.f nameResolver) {
        N2.i_2.e(value, "value");
        N2.i_2.e(nameResolver, "nameResolver");
        boolean isUnsigned = w3.e_2.M.c(value.p);
        u3.c_2 valueType = value.f;
        E3.g_2 constant;
        switch (valueType == null ? -1 : M3.b_2.$SwitchMap$u3$c_2[valueType.ordinal()]) {
            case 1: {
                // value.g is a long that is narrowed by plain casts, so out-of-range values wrap.
                // For example, 300 becomes byte 44.
                byte byteValue = (byte) (int) value.g;
                // Only the byte, short, int and long cases look at the unsigned flag. Char, float,
                // double and boolean ignore it.
                constant = isUnsigned ? new E3.x_2(byteValue) : new E3.d_2(byteValue);
                break;
            }
            case 2: {
                // The long is cut to its low 16 bits through int, so 65601 gives char 65.
                Character character = (char) (int) value.g;
                constant = new E3.e_2(character);
                break;
            }
            case 3: {
                // Only the low 16 bits are kept, so 40000 becomes -25536.
                short shortValue = (short) (int) value.g;
                constant = isUnsigned ? new E3.x_2(shortValue) : new u_2(shortValue);
                break;
            }
            case 4: {
                // Only the low 32 bits of the long are kept; long is the one integral kind read
                // without narrowing.
                int intValue = (int) value.g;
                constant = isUnsigned ? new E3.x_2(intValue) : new E3.k_2(intValue);
                break;
            }
            case 5: {
                long longValue = value.g;
                constant = isUnsigned ? new E3.x_2(longValue) : new E3.s_2(longValue);
                break;
            }
            case 6: {
                float floatValue = value.h;
                constant = new E3.c_2(floatValue);
                break;
            }
            case 7: {
                double doubleValue = value.i;
                constant = new E3.c_2(doubleValue);
                break;
            }
            case 8: {
                // Any non-zero value is true.
                Boolean booleanValue = value.g != 0L;
                constant = new E3.c_2(booleanValue);
                break;
            }
            case 9: {
                // The text comes from nameResolver.f given value.j.
                String text = nameResolver.f(value.j);
                constant = new E3.v_2(text);
                break;
            }
            case 10: {
                z3.b_2 classId = a.a_2.u(nameResolver, value.k);
                int arrayDimensions = value.o;
                constant = new E3.r_2(classId, arrayDimensions);
                break;
            }
            case 11: {
                z3.b_2 classId = a.a_2.u(nameResolver, value.k);
                z3.f entryName = a.a_2.y(nameResolver, value.l);
                constant = new E3.i_2(classId, entryName);
                break;
            }
            case 12: {
                u3.g_2 annotation = value.m;
                N2.i_2.d(annotation, "value.annotation");
                // Nested annotations recurse through deserializeAnnotation with the same
                // nameResolver.
                c3.c_2 descriptor = deserializeAnnotation(annotation, nameResolver);
                constant = new E3.a_2((Object) descriptor);
                break;
            }
            case 13: {
                Iterable elements = value.n;
                N2.i_2.d(elements, "value.arrayElementList");
                ArrayList resolvedElements = new ArrayList<>(B2.q_2.a0(elements));
                for (u3.d_2 element : (Iterable<u3.d_2>) elements) {
                    // Each element is resolved against the type returned by g().e(), not against
                    // expectedType. Only the array constant itself carries expectedType.
                    A_2 anyType = ((x_2) this.first).g().e();
                    N2.i_2.d(element, "it");
                    resolvedElements.add(resolveValue(anyType, element, nameResolver));
                }
                constant = new E3.w_2(resolvedElements, expectedType);
                break;
            }
            default: {
                // A value with no type maps to -1 and ends up here as well.
                String message = ("Unsupported annotation argument type: " + value.f + " (expected " + expectedType + ")")
                        .toString();
                throw new IllegalStateException(message);
            }
        }
        return constant;
    }

    public AppSuggestionHelper(N3.d_2 settings) {
        // getTypeParameterErasure reads through the function this storage builds, which is stored
        // in second.
        P3.l_2 storage = new P3.l_2("Type parameter upper bound erasure results");
        // Feeds the holder in first, whose getValue() getDefaultType falls back to.
        B2.n_2 defaultTypeProvider = new B2.n_2(16, this);
        this.first = new A2.l_2(defaultTypeProvider);
        // first and second both hand this instance to their providers, so they are built last,
        // once everything they need is in place.
        this.second = storage.b(new B2.a_2(10, this));
    }

    /**
     * Falls back to the value held in first when typeAttr.f is null or A0.x_2.d0 returns null for
     * it.
     */
    public a0_2 getDefaultType(p3.a_2 typeAttr) {
        a0_2 defaultType;
        A_2 type = typeAttr.f;
        if (type != null) {
            defaultType = A0.x_2.d0(type);
            if (defaultType == null) {
                // The holder's value must be an S3.f, or this cast throws ClassCastException.
                defaultType = (S3.f) ((A2.l_2) this.first).getValue();
            }
        } else {
            defaultType = (S3.f) ((A2.l_2) this.first).getValue();
        }
        return defaultType;
    }

    public w_2 getTypeParameterErasure(P_2 typeParameter, p3.a_2 typeAttr) {
        N2.i_2.e(typeParameter, "typeParameter");
        N2.i_2.e(typeAttr, "typeAttr");
        // The result comes from the storage-backed function built in the constructor, keyed by the
        // (typeParameter, typeAttr) pair.
        return (w_2) ((P3.e_2) this.second).n(new Q3.N_2(typeParameter, typeAttr));
    }

    public AppSuggestionHelper(Animator animator) {
        AnimatorSet animatorSet = new AnimatorSet();
        this.first = null;
        this.second = animatorSet;
        // The single animator is wrapped in an AnimatorSet, and first stays null.
        animatorSet.play(animator);
    }

    public AppSuggestionHelper(Animation animation) {
        this.first = animation;
        // Only the Animation is kept, and second stays null.
        this.second = null;
    }

    public AppSuggestionHelper(MemoryGuardianApplication memoryGuardianApplication, ApplicationSetup applicationSetup) {
        this.first = memoryGuardianApplication;
        this.second = applicationSetup;
        // getClass() throws NullPointerException for a null setup, so that case fails here rather
        // than on later use.
        applicationSetup.getClass();
    }

    /**
     * Serves scheduleWorkSpec, which reads first as the processor and second as the executor.
     */
    public AppSuggestionHelper(A0.i_2 processor, ProcessAdapter workTaskExecutor) {
        N2.i_2.e(processor, "processor");
        N2.i_2.e(workTaskExecutor, "workTaskExecutor");
        this.first = processor;
        this.second = workTaskExecutor;
    }

    /**
     * The key goes into first and the owner into second, the reverse of the parameter order.
     */
    public AppSuggestionHelper(androidx.activity.g_2 owner, String key) {
        this.second = owner;
        this.first = key;
    }

    /**
     * Reads neither field; the returned entry wraps this helper together with the built signature.
     */
    public ProcessAdapter createMemberEntry(z3.f name, String suffix) {
        N2.i_2.e(name, "name");
        String text = name.b();
        N2.i_2.d(text, "name.asString()");
        // The suffix is appended directly: "get" plus "()I" gives "get()I".
        String signature = text.concat(suffix);
        s3.n_2 entry = new s3.n_2(signature);
        return new ProcessAdapter(this, entry);
    }

    public AppSuggestionHelper(CacheStore cacheStore, HashMap hashMap, HashMap otherMap) {
        this.first = cacheStore;
        this.second = hashMap;
    }

    public void scheduleWorkSpec(A0.o_2 workSpecId, int reason) {
        N2.i_2.e(workSpecId, "workSpecId");
        // The false flag and the reason are passed to the task unchanged. The task runs through
        // the executor in second, not on the caller's thread.
        J0.n_2 stopTask = new J0.n_2((A0.i_2) this.first, workSpecId, false, reason);
        ((ProcessAdapter) this.second).j(stopTask);
    }

    /**
     * Only a class bound or a type-parameter bound adds anything. Empty bounds or any other
     * descriptor give an empty result.
     */
    public C2.j collectUpperBounds(W_2 substitutor, List bounds, p3.a_2 typeAttr) {
        // Results collect into one C2.j. A type-parameter bound adds its own bounds' results into
        // it, and A0.x_2.c is applied to the whole set at the end.
        C2.j result = new C2.j();
        Iterator it = bounds.iterator();
        // only the first bound is examined
        if (it.hasNext()) {
            w_2 bound = (w_2) it.next();
            b3.g_2 descriptor = bound.I0().i();
            if (descriptor instanceof b3.e_2) {
                Set visited = typeAttr.e;
                // The unwrapped form decides the path: a flexible type has both halves rewritten,
                // a simple type just one.
                a0_2 unwrapped = bound.L0();
                a0_2 replaced;
                if (unwrapped instanceof Q3.q_2) {
                    Q3.q_2 flexible = (Q3.q_2) unwrapped;
                    A_2 lower = flexible.e;
                    // A half is rewritten only when its constructor has parameters and a
                    // descriptor; otherwise it stays as it is.
                    if (!lower.I0().k().isEmpty() && lower.I0().i() != null) {
                        Iterable parameters = lower.I0().k();
                        N2.i_2.d(parameters, "constructor.parameters");
                        // Example: if typeAttr.e holds parameter K, K's slot becomes F(K) even
                        // when the bound gives an argument for it.
                        ArrayList replacedArguments = new ArrayList<>(B2.q_2.a0(parameters));
                        for (P_2 parameter : (Iterable<P_2>) parameters) {
                            List arguments = bound.y0();
                            O_2 argument = (O_2) B2.o_2.n0(parameter.A0(), arguments);
                            boolean excluded = visited != null && visited.contains(parameter);
                            // A type argument becomes F(parameter) when it is missing, when its
                            // parameter is already in typeAttr.e, or when the substitution yields
                            // null for it.
                            if (argument == null || excluded) {
                                argument = new F(parameter);
                            } else {
                                // The substitution serves only as a test: a non-null result keeps
                                // the original argument, not the substituted one.
                                Q3.T_2 substitution = substitutor.f();
                                w_2 argumentType = argument.b();
                                N2.i_2.d(argumentType, "argument.type");
                                if (substitution.d(argumentType) == null) {
                                    argument = new F(parameter);
                                }
                            }
                            replacedArguments.add(argument);
                        }
                        // One argument per constructor parameter, in parameter order, replaces the
                        // half's arguments.
                        lower = Q3.c_2.p(lower, replacedArguments, null, 2);
                    }
                    A_2 upper = flexible.f;
                    // The upper half repeats the same loop, still reading arguments from the
                    // original bound rather than from the upper half.
                    if (!upper.I0().k().isEmpty() && upper.I0().i() != null) {
                        Iterable parameters = upper.I0().k();
                        N2.i_2.d(parameters, "constructor.parameters");
                        ArrayList replacedArguments = new ArrayList<>(B2.q_2.a0(parameters));
                        for (P_2 parameter : (Iterable<P_2>) parameters) {
                            List arguments = bound.y0();
                            O_2 argument = (O_2) B2.o_2.n0(parameter.A0(), arguments);
                            boolean excluded = visited != null && visited.contains(parameter);
                            if (argument == null || excluded) {
                                argument = new F(parameter);
                            } else {
                                Q3.T_2 substitution = substitutor.f();
                                w_2 argumentType = argument.b();
                                N2.i_2.d(argumentType, "argument.type");
                                if (substitution.d(argumentType) == null) {
                                    argument = new F(parameter);
                                }
                            }
                            replacedArguments.add(argument);
                        }
                        upper = Q3.c_2.p(upper, replacedArguments, null, 2);
                    }
                    // The lower and upper halves of a flexible type are rewritten separately and
                    // then recombined.
                    replaced = Q3.d_2.j(lower, upper);
                } else if (unwrapped instanceof A_2) {
                    A_2 simple = (A_2) unwrapped;
                    if (!simple.I0().k().isEmpty() && simple.I0().i() != null) {
                        Iterable parameters = simple.I0().k();
                        N2.i_2.d(parameters, "constructor.parameters");
                        ArrayList replacedArguments = new ArrayList<>(B2.q_2.a0(parameters));
                        for (P_2 parameter : (Iterable<P_2>) parameters) {
                            List arguments = bound.y0();
                            O_2 argument = (O_2) B2.o_2.n0(parameter.A0(), arguments);
                            boolean excluded = visited != null && visited.contains(parameter);
                            if (argument == null || excluded) {
                                argument = new F(parameter);
                            } else {
                                Q3.T_2 substitution = substitutor.f();
                                w_2 argumentType = argument.b();
                                N2.i_2.d(argumentType, "argument.type");
                                if (substitution.d(argumentType) == null) {
                                    argument = new F(parameter);
                                }
                            }
                            replacedArguments.add(argument);
                        }
                        replaced = Q3.c_2.p(simple, replacedArguments, null, 2);
                    } else {
                        // With no parameters or no descriptor, the simple type is used unchanged.
                        replaced = simple;
                    }
                } else {
                    // Any unwrapped form other than Q3.q_2 or A_2 throws.
                    throw new A2.f(0);
                }
                // The rewritten type is joined with the unwrapped original by Q3.c_2.g, then
                // passed through the substitutor with 3 before it is added.
                result.add(substitutor.g(3, Q3.c_2.g(replaced, unwrapped)));
            } else if (descriptor instanceof P_2) {
                Set visited = typeAttr.e;
                // A parameter already in typeAttr.e yields the default type instead of recursing.
                // Nothing here adds to that set, so ending the recursion depends on what the
                // caller put in it.
                if (visited != null && visited.contains(descriptor)) {
                    result.add(getDefaultType(typeAttr));
                } else {
                    List upperBounds = ((P_2) descriptor).getUpperBounds();
                    N2.i_2.d(upperBounds, "declaration.upperBounds");
                    // The recursion passes the same substitutor and typeAttr, so every level sees
                    // the same typeAttr.e.
                    result.addAll(collectUpperBounds(substitutor, upperBounds, typeAttr));
                }
            }
        }
        return A0.x_2.c(result);
    }
}
