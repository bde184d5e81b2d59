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
    public Object owner;
    public Object delegate;

    public TorbeRiaDatabase() {
    }

    public TorbeRiaDatabase(LayoutInflater.Factory2 factory2, Object obj) {
        super();
        this.delegate = factory2;
        this.owner = obj;
    }

    public TorbeRiaDatabase(Context context) {
        super();
        AnalyticsDbHelper helper = new AnalyticsDbHelper(context, "SamsungAnalytics.db", null, 1);
        // This one queue is handed back by every queryLogs call, so it is created once here.
        this.delegate = new LinkedBlockingQueue();
        this.owner = helper;
        // This runs on every construction. IF NOT EXISTS keeps table creation idempotent, and the
        // delete that follows also runs each time, removing rows whose timestamp is 5 or less.
        helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
        ((AnalyticsDbHelper) this.owner).getWritableDatabase().delete("logs_v2", "timestamp <= 5", null);
    }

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
        Iterator iterator = ((EntrySetView) extensions.fields.entrySet()).iterator();
        this.owner = iterator;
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
        NullChecks.checkParameter(decoder.components().settings, "<this>");
        VersionInfo version = VersionInfo.DEFAULT;
        ClassFile classFile = ClassLookups.findClass(((ClassLocator)this.owner), classId, version);
        if(classFile == null) {
            record = null;
        }
        else {
            ClassIds.of(classFile.source).equals(classId);
            record = decoder.decode(classFile);
        }

        return record;
    }

    // Each dispatch method forwards one fragment lifecycle event to the parent
    // manager's dispatcher first, then to the registered callbacks.
    public void dispatchFirstEvent(v_2 fragment, boolean recursive) {

        NullChecks.checkParameter(fragment, "f");
        // When y is non-null it gets the event first, always with true as the flag, whatever the
        // caller passed.
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
            parent.m().o.dispatchFirstEvent(fragment, true);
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
        NullChecks.checkParameter(view, "v");
        v_2 parent = ((M_2)this.owner).y;
        if(parent != null) {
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

    // Colors the first occurrence of the query in the text; if the plain match fails,
    // retries with Hangul compatibility jamo in the query replaced from a table.
    public CharSequence highlight(int color, String text, String query) {
        int start;
        // A null query returns the text unchanged, with no span.
        if(query == null) {
            return text;
        }

        // An empty query skips the plain match. The retry below also needs a non-empty query, so
        // the text comes back unchanged.
        if(query.length() == 0) {
            start = -1;
        }
        else {
            // Every character that is not a letter or digit is backslash-escaped so it matches
            // literally in the regex; for example "a.b" becomes "a\.b".
            StringBuilder escaped = new StringBuilder();
            for(char ch : query.toCharArray()) {
                if(Character.isLetterOrDigit(ch)) {
                    escaped.append(ch);
                }
                else {
                    escaped.append('\\');
                    escaped.append(ch);
                }
            }

            // Both pattern and text are upper-cased with the default locale, so this first pass
            // ignores case.
            Pattern pattern = Pattern.compile("(" + escaped.toString().toUpperCase(Locale.getDefault()) + ")");
            String value = String.valueOf(text);
            // If a slash appears after index 0, only the text from that slash on is searched, and
            // the offset is shifted back. For example, with text "ab/cab" and query "ab", "/CAB"
            // is searched, the match is at 2, and start = 2 + 2 = 4.
            int slashIndex = value.indexOf("/");
            Matcher matcher = pattern.matcher(slashIndex > 0 ? value.substring(slashIndex).toUpperCase(Locale.getDefault()) : value.toUpperCase(Locale.getDefault()));
            if(matcher.find()) {
                try {
                    start = slashIndex > 0 ? matcher.start() + slashIndex : matcher.start();
                }
                catch(IllegalStateException e) {
                    e.printStackTrace();
                    start = -1;
                }
            }
            else {
                start = -1;
            }
        }

        // The retry searches the whole text, ignoring any slash, and the text is not upper-cased,
        // so this pass is case-sensitive.
        if(start == -1) {
            // The buffer starts at 128 chars and is replaced with a copy of the text when the text
            // is longer.
            CharArrayBuffer buffer = new CharArrayBuffer(128);
            String plain = text.toString();
            if(plain != null) {
                char[] data = buffer.data;
                if(data == null || data.length < plain.length()) {
                    buffer.data = plain.toCharArray();
                    buffer.sizeCopied = plain.length();
                }
                else {
                    plain.getChars(0, plain.length(), buffer.data, 0);
                    buffer.sizeCopied = plain.length();
                }
            }
            else {
                buffer.sizeCopied = 0;
            }

            char[] queryChars = query.toCharArray();
            if(queryChars != null && queryChars.length != 0) {
                // The builder is a shared static, so it is cleared before each use. It is cleared
                // again after the escaped query is copied out, and then refilled with the
                // rewritten query.
                StringBuilder builder = HangulText.buffer;
                builder.setLength(0);
                for(char ch : queryChars) {
                    if(Character.isLetterOrDigit(ch)) {
                        builder.append(ch);
                    }
                    else {
                        builder.append('\\');
                        builder.append(ch);
                    }
                }

                String escapedQuery = builder.toString();
                int length = escapedQuery.length();
                builder.setLength(0);
                int index = 0;
                while(true) {
                    int next = index + 1;
                    int codePoint = escapedQuery.codePointAt(index);
                    // Code points in 4352–4370, 12593–12622 or 44032–55203 pass this test, but
                    // only 12593–12622 are rewritten; everything else is appended unchanged.
                    if(codePoint >= 4352 && (codePoint <= 4370 || codePoint >= 12593)
                            && (codePoint <= 12622 || codePoint >= 44032) && codePoint <= 55203) {
                        // The table index is codePoint − 12593, so 12593 maps to 0 and 12622 to
                        // 29. The table must therefore hold at least 30 entries.
                        if(codePoint > 12592 && codePoint <= 12622) {
                            String[] jamo = HangulText.compatJamo;
                            codePoint -= 12593;
                            builder.append(jamo[codePoint]);
                        }
                        else {
                            builder.appendCodePoint(codePoint);
                        }
                    }
                    else {
                        builder.appendCodePoint(codePoint);
                    }

                    // At least one iteration is safe because the query is non-empty here and
                    // escaping only lengthens it.
                    if(next >= length) {
                        break;
                    }
                    index = next;
                }

                Matcher matcher = Pattern.compile("(" + builder.toString() + ")").matcher(new String(buffer.data, 0, buffer.sizeCopied));
                if(matcher.find()) {
                    try {
                        start = matcher.start();
                    }
                    catch(IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Both spans are created lazily and then kept, so the color only takes effect on the first
        // highlighted call. Later calls reuse the first span and its color.
        if(start != -1) {
            if(((ForegroundColorSpan)this.owner) == null) {
                this.owner = new ForegroundColorSpan(color);
            }

            if(((StyleSpan)this.delegate) == null) {
                this.delegate = new StyleSpan(0);
            }

            SpannableString spannable = new SpannableString(text);
            // The span length is always the original query length, even when the retry matched a
            // rewritten query.
            int position = query.length() + start;
            int textLength = text.length();
            // Scanning starts right after the match and stops at the first letter, digit or space
            // character. Only characters from the listed Indic blocks add to extra. For example, a
            // match at 0 of length 2 followed by two Devanagari marks and a space gives end = 4.
            int extra = 0;
            // Non-letter, non-space characters of these scripts after the match widen the span
            while(position < textLength && (!Character.isLetterOrDigit(text.charAt(position))) && (!Character.isSpaceChar(text.charAt(position)))) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(position));
                if(block == Character.UnicodeBlock.DEVANAGARI || block == Character.UnicodeBlock.BENGALI || block == Character.UnicodeBlock.GUJARATI || block == Character.UnicodeBlock.GURMUKHI || block == Character.UnicodeBlock.MALAYALAM || block == Character.UnicodeBlock.TELUGU || block == Character.UnicodeBlock.KANNADA || block == Character.UnicodeBlock.ORIYA || block == Character.UnicodeBlock.TAMIL) {
                    ++extra;
                }

                ++position;
            }

            int end = query.length() + start + extra;
            // If end passes the text length, the error is logged and the text is returned without
            // any span.
            if(end <= spannable.length()) {
                spannable.setSpan(((ForegroundColorSpan)this.owner), start, end, 0);
                return spannable;
            }

            LogUtils.error("TextHighlighter", "span end position is out of bound");
            return spannable;
        }

        int[] positions = new int[query.length()];
        return text;
    }

    public void insertLog(LogRecord record) {
        SQLiteDatabase database = ((AnalyticsDbHelper)this.owner).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(record.timestamp));
        values.put("data", record.data);
        // queryLogs maps this text back: "dvc" becomes 1 and every other value becomes 2.
        values.put("logtype", LogTypes.toText(record.logType));
        database.insert("logs_v2", null, values);
    }

    /**
     * The wrapped callback is told first, before any of the delegate's state is torn down.
     */
    public void destroyActionMode(ActionModeBase mode) {
        ActionCallbackAdapter adapter = (ActionCallbackAdapter)this.owner;
        FrameworkActionMode wrapped = adapter.wrap(mode);
        ((ActionMode.Callback)adapter.callback).onDestroyActionMode(wrapped);
        x_2 appDelegate = (x_2)this.delegate;
        if(appDelegate.z != null) {
            appDelegate.o.getDecorView().removeCallbacks(appDelegate.A);
        }

        // Any animation already stored in B is cancelled before the new fade to alpha 0 replaces
        // it.
        if(appDelegate.y != null) {
            ViewAnimation running = appDelegate.B;
            if(running != null) {
                running.cancel();
            }

            ViewAnimation fade = ViewHelpers.animate(appDelegate.y);
            fade.alpha(0.0f);
            appDelegate.B = fade;
            fade.setListener(new q_2(2, this));
        }

        appDelegate.x = null;
        ViewGroup group = appDelegate.E_3;
        WeakHashMap viewMap = ViewHelpers.viewMap;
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
        Menu menu = (Menu)menus.get(menuModel);
        if(menu == null) {
            menu = new FrameworkMenu((Context)adapter.context, menuModel);
            menus.put(menuModel, menu);
        }

        return ((ActionMode.Callback)adapter.callback).onPrepareActionMode(wrapped, menu);
    }

    /**
     * The SQL is run exactly as given, with no bound arguments.
     */
    public LinkedBlockingQueue queryLogs(String sql) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue)this.delegate;
        // The same queue instance is returned on every call and cleared here first, so a caller
        // still holding an earlier result will see it emptied.
        queue.clear();
        Cursor cursor = ((AnalyticsDbHelper)this.owner).getReadableDatabase().rawQuery(sql, null);
        while(cursor.moveToNext()) {
            LogRecord record = new LogRecord();
            record.id = cursor.getString(cursor.getColumnIndex("_id"));
            record.data = cursor.getString(cursor.getColumnIndex("data"));
            record.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            String logType = cursor.getString(cursor.getColumnIndex("logtype"));
            int type = 2;
            if(logType.equals("dvc")) {
                type = 1;
            }

            record.logType = type;
            queue.add(record);
        }

        cursor.close();
        return queue;
    }

    /**
     * Entries are written in iterator order. The first entry whose field number is at or above
     * limit stops the loop without being consumed, so a later call with a larger limit resumes
     * from it.
     */
    public void writeEntries(int limit, CodedWriter writer) {

        Object element;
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
                        writer.writeTag(number, kind.wireType);
                        FieldTable.writeValue(writer, kind, element);
                    }
                }
            }
            else if(kind == FieldKind.GROUP) {
                WireMessage message = (WireMessage)value;
                writer.writeTag(number, 3);
                message.writeTo(writer);
                writer.writeTag(number, 4);
            }
            else {
                writer.writeTag(number, kind.wireType);
                FieldTable.writeValue(writer, kind, value);
            }

            // Advance the lookahead. Once the iterator is exhausted, delegate becomes null, which
            // ends this call and makes every later call write nothing.
            Iterator entries = (Iterator)this.owner;
            if(entries.hasNext()) {
                this.delegate = (Map.Entry)entries.next();
                continue;
            }

            this.delegate = null;
        }
    }
}
