/*
 * Serves several roles through one class: finding and decoding a class file for a key, passing
 * fragment lifecycle events to a parent before local callbacks, handling action-mode destroy and
 * prepare calls through a framework callback, and writing extension fields to a CodedWriter. Each
 * role keeps its state in the shared owner and delegate fields, set once by the matching
 * constructor. Only writeEntries changes a field after construction: it moves delegate through the
 * iterator held in owner. The lookup and dispatch methods only read those fields.
 */
package torberia;

import actions.ActionModeBase;

import analyticsdb.AnalyticsDbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.j;
import androidx.appcompat.app.q_2;
import androidx.appcompat.app.x_2;
import androidx.appcompat.widget.N0_2;
import androidx.fragment.app.M_2;
import androidx.fragment.app.v_2;

import app.databinding.shared.ActionCallbackAdapter;
import app.util.LogUtils;

import binary.ClassFile;
import binary.ClassLocator;

import checks.NullChecks;

import classdata.ClassDataSource;
import classdata.ClassRecord;

import classids.ClassIds;

import deserialization.ClassDecoder;

import functions.IndexedFunction;

import hangul.HangulText;

import helpers.LogTypes;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logs.LogRecord;

import lookup.ClassLookups;

import maps.SimpleMap;

import menus.FrameworkMenu;
import menus.MenuModel;

import metadata.VersionInfo;

import modes.FrameworkActionMode;

import names.ClassKey;

import storage.MemoStorage;

import typestate.StateLookup;

import views.ViewAnimation;
import views.ViewHelpers;
import views.ViewUpdates;

import wire.CodedWriter;
import wire.EntrySetView;
import wire.ExtendableMessage;
import wire.ExtensionField;
import wire.FieldKind;
import wire.FieldTable;
import wire.WireMessage;

/**
 * The owner and delegate fields hold different objects depending on which constructor built the
 * instance, and each method casts them to the types its constructor stored. The Context
 * constructor stores a database helper and a queue; the Map constructor stores the map and a
 * memoized function; the ExtendableMessage constructor stores an entry iterator and the current
 * entry; lookup expects a ClassLocator and a ClassDecoder; the dispatch methods expect an M_2 and
 * a CopyOnWriteArrayList; the action-mode methods expect an ActionCallbackAdapter and an x_2;
 * highlight expects spans or null. Calling a method on an instance built for another role fails
 * with ClassCastException.
 */
public final class TorbeRiaDatabase implements N0_2, StateLookup, ClassDataSource
{

    /**
     * Each instance built from a map creates its own MemoStorage, so two such instances never hold
     * the same memoized object.
     */
    public TorbeRiaDatabase(Map map) {
        super();
        this.owner = map;
        this.delegate = new MemoStorage("Java nullability annotation states").memoize(new IndexedFunction(18, this));
    }

    /**
     * Primes a one-entry lookahead: owner is the iterator and delegate is the first entry. With no
     * extensions, delegate stays null, and writeEntries treats null as exhausted.
     */
    public TorbeRiaDatabase(ExtendableMessage message) {
        super();
        FieldTable extensions = message.extensions;
        // writeEntries stops at the first entry at or above its limit, so the order of this
        // iterator decides which entries a given call writes, whatever the numbers of the entries
        // that follow.
        Iterator iterator = ((EntrySetView) extensions.fields.entrySet()).iterator();
        this.owner = iterator;
        // Taking the first entry here lets writeEntries check an entry's number before it uses
        // that entry.
        if(iterator.hasNext()) {
            this.delegate = (Map.Entry)((Iterator)this.owner).next();
        }
    }

    /**
     * Returns null when the locator finds no class file for the key. Otherwise the file is decoded
     * with VersionInfo.DEFAULT, which is always used.
     */
    @Override
    public ClassRecord lookup(ClassKey classId) {
        ClassRecord record;
        NullChecks.checkParameter(classId, "classId");
        ClassDecoder decoder = (ClassDecoder)this.delegate;
        // Both parameter checks run before the locator is searched, so a bad key or missing
        // settings fails before any class file is looked for.
        NullChecks.checkParameter(decoder.components().settings, "<this>");
        VersionInfo version = VersionInfo.DEFAULT;
        // The owner must be a ClassLocator; the search receives only the key and the DEFAULT
        // version.
        ClassFile classFile = ClassLookups.findClass(((ClassLocator)this.owner), classId, version);
        if(classFile == null) {
            record = null;
        }
        else {
            ClassIds.of(classFile.source).equals(classId);
            // The decoder gets the located ClassFile unchanged, and its result is what lookup
            // returns.
            record = decoder.decode(classFile);
        }

        return record;
    }

    // Each dispatch method forwards one fragment lifecycle event to the parent
    // manager's dispatcher first, then to the registered callbacks.
    public void dispatchFirstEvent(v_2 fragment, boolean recursive) {

        // The fragment check runs before the parent forward, so a null fragment reaches neither
        // the parent nor the callbacks.
        NullChecks.checkParameter(fragment, "f");
        // When y is non-null it gets the event first, always with true as the flag, whatever the
        // caller passed.
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchFirstEvent(fragment, true);
        }

        // With an empty callback list the method returns normally once the parent forward is done.
        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchSecondEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        M_2 manager = (M_2)this.owner;
        j hostContext = manager.w.f;
        v_2 parent = manager.y;
        if(parent != null) {
            parent.m().o.dispatchSecondEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchThirdEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchThirdEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchFourthEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchFourthEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchFifthEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchFifthEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchSixthEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchSixthEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchSeventhEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        M_2 manager = (M_2)this.owner;
        j hostContext = manager.w.f;
        v_2 parent = manager.y;
        if(parent != null) {
            parent.m().o.dispatchSeventhEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchEighthEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchEighthEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchNinthEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchNinthEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    /**
     * Only the fragment is checked; the bundle goes to the parent exactly as given, null included.
     */
    public void dispatchTenthEvent(v_2 fragment, Bundle bundle, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchTenthEvent(fragment, bundle, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchEleventhEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchEleventhEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchTwelfthEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchTwelfthEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchThirteenthEvent(v_2 fragment, View view, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        // The fragment is checked before the view, so if both are null the failure names f.
        NullChecks.checkParameter(view, "v");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            // The parent receives the same view together with the fragment, with the flag forced
            // to true.
            parent.m().o.dispatchThirteenthEvent(fragment, view, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    public void dispatchFourteenthEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchFourteenthEvent(fragment, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList)this.delegate).iterator();
        if(callbacks.hasNext()) {
            if(callbacks.next() != null) {
                throw new ClassCastException();
            }
            if(recursive) {
                throw null;
            }
            else {
                throw null;
            }
        }
    }

    /**
     * The wrapped callback is told first, before any of the delegate's state is torn down.
     */
    public void destroyActionMode(ActionModeBase mode) {
        ActionCallbackAdapter adapter = (ActionCallbackAdapter)this.owner;
        // The callback always receives the mode through the adapter's wrap, never the raw
        // ActionModeBase.
        FrameworkActionMode wrapped = adapter.wrap(mode);
        ((ActionMode.Callback)adapter.callback).onDestroyActionMode(wrapped);
        x_2 appDelegate = (x_2)this.delegate;
        if(appDelegate.z != null) {
            // removeCallbacks drops any pending post of A on the decor view, so it does not run
            // after the mode has ended.
            appDelegate.o.getDecorView().removeCallbacks(appDelegate.A);
        }

        // Any animation already stored in B is cancelled before the new fade to alpha 0 replaces
        // it.
        if(appDelegate.y != null) {
            ViewAnimation running = appDelegate.B;
            if(running != null) {
                running.cancel();
            }

            // A fade is started only when y is present; when y is null, B keeps whatever it held
            // before.
            ViewAnimation fade = ViewHelpers.animate(appDelegate.y);
            fade.alpha(0.0f);
            appDelegate.B = fade;
            fade.setListener(new q_2(2, this));
        }

        // x is cleared whether or not y or z were present, so every destroy ends with it null.
        appDelegate.x = null;
        ViewGroup group = appDelegate.E_3;
        WeakHashMap viewMap = ViewHelpers.viewMap;
        // The same group refresh that prepareActionMode does first runs here after the fade is set
        // up and before J.
        ViewUpdates.refresh(group);
        appDelegate.J();
    }

    /**
     * The group is refreshed before the callback runs, so the callback sees current views.
     */
    public boolean prepareActionMode(ActionModeBase mode, MenuModel menuModel) {
        ViewGroup group = ((x_2)this.delegate).E_3;
        WeakHashMap viewMap = ViewHelpers.viewMap;
        ViewUpdates.refresh(group);
        ActionCallbackAdapter adapter = (ActionCallbackAdapter)this.owner;
        FrameworkActionMode wrapped = adapter.wrap(mode);
        // One Menu is made per MenuModel and cached in the adapter, so repeated prepares reuse the
        // same wrapper.
        SimpleMap menus = (SimpleMap)adapter.menus;
        // A cache miss returns null, which is the signal to build and store a new menu.
        Menu menu = (Menu)menus.get(menuModel);
        if(menu == null) {
            menu = new FrameworkMenu((Context)adapter.context, menuModel);
            menus.put(menuModel, menu);
        }

        // The result is what the callback returns from onPrepareActionMode; in the framework API,
        // true means the menu or mode was updated.
        return ((ActionMode.Callback)adapter.callback).onPrepareActionMode(wrapped, menu);
    }

    /**
     * Entries are written in iterator order. The first entry whose field number is at or above
     * limit stops the loop without being consumed, so a later call with a larger limit resumes
     * from it.
     */
    public void writeEntries(int limit, CodedWriter writer) {

        Object element;
        // Both conditions are checked again on each pass, because the end of the loop moves
        // delegate to the next entry or sets it to null. Example: with entries numbered 1, 5 and 9
        // and a limit of 6, this call writes 1 and 5 and leaves 9 in delegate; a later call with
        // limit 10 then writes 9.
        while(((Map.Entry)this.delegate) != null && ((ExtensionField)((Map.Entry)this.delegate).getKey()).number < limit) {
            ExtensionField field = (ExtensionField)((Map.Entry)this.delegate).getKey();
            Object value = ((Map.Entry)this.delegate).getValue();
            FieldTable defaults = FieldTable.DEFAULT;
            FieldKind kind = field.kind;
            boolean repeated = field.repeated;
            int number = field.number;
            // A repeated field writes a separate tag before each element rather than one packed
            // block.
            if(repeated) {
                // A repeated value must be a List. An empty list writes no tags for that entry,
                // but the lookahead still moves on.
                Iterator elements = ((List)value).iterator();
                while(elements.hasNext()) {
                    element = elements.next();
                    // A group is framed by a start tag with wire type 3 and an end tag with wire
                    // type 4, both carrying the same field number.
                    if(kind == FieldKind.GROUP) {
                        WireMessage message = (WireMessage)element;
                        writer.writeTag(number, 3);
                        message.writeTo(writer);
                        writer.writeTag(number, 4);
                    }
                    else {
                        // Each non-group element gets its own tag with the kind's wire type, then
                        // writeValue encodes it by kind.
                        writer.writeTag(number, kind.wireType);
                        FieldTable.writeValue(writer, kind, element);
                    }
                }
            }
            else if(kind == FieldKind.GROUP) {
                // A single group value is framed the same way as a repeated group element: a start
                // tag, the message body, then an end tag with the same number.
                WireMessage message = (WireMessage)value;
                writer.writeTag(number, 3);
                message.writeTo(writer);
                writer.writeTag(number, 4);
            }
            else {
                // Any other single value gets one tag with the kind's wire type, followed by its
                // encoding.
                writer.writeTag(number, kind.wireType);
                FieldTable.writeValue(writer, kind, value);
            }

            // Advance the lookahead. Once the iterator is exhausted, delegate becomes null, which
            // ends this call and makes every later call write nothing.
            Iterator entries = (Iterator)this.owner;
            // continue goes back to the loop test, so the new entry is checked against limit
            // before anything of it is written.
            if(entries.hasNext()) {
                this.delegate = (Map.Entry)entries.next();
                continue;
            }

            this.delegate = null;
        }
    }
}
