/*
 * One object carries four unrelated jobs, chosen by how it was built: it filters the home screen's
 * list from the search box, colors a query match inside a string, writes leak records in a Room
 * transaction, and stores analytics log rows in logs_v2. The methods keep no shared logic. Each
 * one casts owner and delegate to the types its own constructor or caller put there. An instance
 * must therefore only be used for the methods matching how it was set up, and insertLog and
 * queryLogs need the Context constructor to have run first.
 */
package torberia;

import analyticsdb.AnalyticsDbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.util.LogUtils;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.MemoryGuardianHomeActivity;

import hangul.HangulText;

import helpers.LogTypes;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logs.LogRecord;

/**
 * The owner and delegate fields hold different objects depending on which constructor built the
 * instance, and each method casts them to the types its constructor stored. The Context
 * constructor stores a database helper and a queue (the analytics log store); highlight expects
 * spans or null. As leak_package_table's DAO (MemoryRoomDataBase.leakPackageDao) they hold the
 * Room database and the insertion adapter. As the home screen's search listener they hold its
 * Excluded apps item and the home activity. The library roles merged into this class stand in
 * unbuilt/.
 */
public final class TorbeRiaDatabase implements SearchView.OnQueryTextListener
{
    /**
     * Untyped so one class can hold a menu item, a database helper, a Room database or a span
     * here.
     */
    public Object owner;
    public Object delegate;

    /**
     * Leaves both fields null; highlight fills them with spans on its first match.
     */
    public TorbeRiaDatabase() {
    }

    /**
     * onQueryTextChange casts delegate to MemoryGuardianHomeActivity and owner to MenuItem, so
     * callers must pass exactly those.
     */
    public TorbeRiaDatabase(LayoutInflater.Factory2 activity, Object excludedAppsItem) {
        super();
        this.delegate = activity;
        this.owner = excludedAppsItem;
    }

    /**
     * Typed text hides the Excluded apps item and filters the Status list by the trimmed,
     * lower-cased text; more than 50 characters are cut to 50, with a toast.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        MemoryGuardianHomeActivity activity = (MemoryGuardianHomeActivity) this.delegate;
        ((MenuItem) this.owner).setVisible(query.length() == 0);
        // A 51-character query, for example, shows the toast and puts back its first 50
        // characters. SearchView reports that replaced text to this listener again, and that
        // second call does the filtering.
        if (query.length() > 50) {
            Toast.makeText(activity, activity.getString(R.string.maximum_number_of_characters_reached), Toast.LENGTH_SHORT).show();
            activity.searchView.setQuery(query.substring(0, 50), false);
            return false;
        }
        // Expanding a restored search sends its text first; it is skipped, and the saved query
        // that is put back afterwards filters the list.
        if (!activity.searchString.isEmpty() && activity.searchExpanding) {
            activity.searchExpanding = false;
            return false;
        }
        // Trimming and lower-casing normalize the text, so "  Chrome " filters as "chrome".
        activity.listFragment.processAdapter.getFilter().filter(query.trim().toLowerCase());
        // Cleared after any filtered change, so later typing is never mistaken for the expand-time
        // echo.
        activity.searchExpanding = false;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView carry out its default submit action; filtering already
        // happens on each change.
        return false;
    }

    public TorbeRiaDatabase(Context context) {
        super();
        AnalyticsDbHelper helper = new AnalyticsDbHelper(context, "SamsungAnalytics.db", null, 1);
        this.delegate = new LinkedBlockingQueue();
        this.owner = helper;
        // Creates the table directly, independent of the helper's own creation callback, so the
        // Context constructor leaves it present before any insert or query.
        helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
        // Rows with a timestamp of 5 or less are removed each time this constructor runs.
        helper.getWritableDatabase().delete("logs_v2", "timestamp <= 5", null);
    }

    // Colors the first occurrence of the query in the text; if the plain match fails,
    // retries with Hangul compatibility jamo in the query replaced from a table.
    public CharSequence highlight(int color, String text, String query) {
        int start;
        // A null query returns the text unchanged. An empty query falls through with start -1,
        // skips the second pass because the query has no characters, and also returns the text
        // unchanged.
        if(query == null) {
            return text;
        }

        if(query.length() == 0) {
            start = -1;
        }
        else {
            // Every character that is not a letter or digit gets a backslash, so regex
            // metacharacters match literally; "a.b" becomes "a\.b".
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

            // Both the pattern and the searched text are upper-cased in the default locale, which
            // makes this first pass case-insensitive.
            Pattern pattern = Pattern.compile("(" + escaped.toString().toUpperCase(Locale.getDefault()) + ")");
            String value = String.valueOf(text);
            // A slash after the first character starts the search there, and the offset is shifted
            // back. For text "abc/def" and query "de", the slash is at 3, "/DEF" matches at 1, and
            // start becomes 4.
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

        // The second pass searches a copy of the original text without upper-casing, so it is
        // case-sensitive.
        if(start == -1) {
            CharArrayBuffer buffer = new CharArrayBuffer(128);
            String plain = text.toString();
            if(plain != null) {
                char[] data = buffer.data;
                // The buffer's 128-character array is reused when the text fits; longer text gets
                // its own array.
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
                // A static builder is reused; it is cleared before escaping and cleared again
                // before the jamo rewrite.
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
                    // The test accepts code points 4352–4370, 12593–12622 and 44032–55203. Only
                    // 12593–12622 are swapped via compatJamo, indexed from 0, so 12593 reads
                    // compatJamo[0]; all other code points are copied as they are.
                    if(codePoint >= 4352 && (codePoint <= 4370 || codePoint >= 12593)
                            && (codePoint <= 12622 || codePoint >= 44032) && codePoint <= 55203) {
                        if(codePoint > 12592 && codePoint <= 12622) {
                            builder.append(HangulText.compatJamo[codePoint - 12593]);
                        }
                        else {
                            builder.appendCodePoint(codePoint);
                        }
                    }
                    else {
                        builder.appendCodePoint(codePoint);
                    }

                    // The query is non-empty here, so the loop visits at least one index and stops
                    // after the last char.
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

        // Both spans are created once and kept, so the color of the first matching call stays in
        // effect for later calls on the same instance.
        if(start != -1) {
            if(((ForegroundColorSpan)this.owner) == null) {
                this.owner = new ForegroundColorSpan(color);
            }

            if(((StyleSpan)this.delegate) == null) {
                this.delegate = new StyleSpan(Typeface.NORMAL);
            }

            SpannableString spannable = new SpannableString(text);
            // Scanning begins at the first character after the match.
            int position = query.length() + start;
            int textLength = text.length();
            int extra = 0;
            // Non-letter, non-space characters of these scripts after the match widen the span
            while(position < textLength && (!Character.isLetterOrDigit(text.charAt(position))) && (!Character.isSpaceChar(text.charAt(position)))) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(position));
                if(block == Character.UnicodeBlock.DEVANAGARI || block == Character.UnicodeBlock.BENGALI || block == Character.UnicodeBlock.GUJARATI || block == Character.UnicodeBlock.GURMUKHI || block == Character.UnicodeBlock.MALAYALAM || block == Character.UnicodeBlock.TELUGU || block == Character.UnicodeBlock.KANNADA || block == Character.UnicodeBlock.ORIYA || block == Character.UnicodeBlock.TAMIL) {
                    ++extra;
                }

                ++position;
            }

            // For a 2-character query matched at 3 and followed by two Devanagari vowel signs,
            // extra is 2 and end is 7. Punctuation from other scripts is passed over without
            // widening the span.
            int end = query.length() + start + extra;
            // When the match length differs from query.length(), the end can exceed the text; then
            // an error is logged and the string returns with no span.
            if(end <= spannable.length()) {
                spannable.setSpan(this.owner, start, end, 0);
                return spannable;
            }

            LogUtils.error("TextHighlighter", "span end position is out of bound");
            return spannable;
        }

        return text;
    }

    /** Stores the leak records in one transaction: all or, on a failure, none. */
    public void insert(List records) {
        RoomDatabase database = (RoomDatabase)this.owner;
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful runs only if every insert finishes. Without it, endTransaction
        // rolls the whole batch back.
        database.beginTransaction();
        try {
            ((EntityInsertionAdapter)this.delegate).insert(records);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    /**
     * Stores the log type as text; queryLogs maps "dvc" back to 1 and every other stored name to
     * 2.
     */
    public void insertLog(LogRecord record) {
        SQLiteDatabase database = ((AnalyticsDbHelper)this.owner).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(record.timestamp));
        values.put("data", record.data);
        values.put("logtype", LogTypes.toText(record.logType));
        database.insert("logs_v2", null, values);
    }

    /**
     * Runs the caller's SQL as given. The same queue object comes back on each call, with its
     * previous contents cleared first.
     */
    public LinkedBlockingQueue queryLogs(String sql) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue)this.delegate;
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
}
