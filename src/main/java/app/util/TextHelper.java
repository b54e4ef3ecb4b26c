/*
 * Static helpers that build strings, fill collections and bind statements in single calls. Each
 * one is independent of the others, and the class holds no state. AlbumShare and AnalyticsData
 * assemble their toString output through newStringBuilder and appendTwo. Helpers that take a
 * capacity use it only to presize the StringBuilder or ArrayList; the capacity never changes the
 * content produced.
 */
package app.util;

import android.util.Pair;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Preconditions;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {
    /**
     * Linear mapping: mapRange(5, 2, 10, 1) gives (5 - 2) * 10 + 1 = 31.
     */
    public static float mapRange(float value, float inputRangeStart, float inputRangeConversion, float outputRangeStart) {
        return (value - inputRangeStart) * inputRangeConversion + outputRangeStart;
    }

    /**
     * Multiplies before dividing in int arithmetic, so the product can overflow and the quotient
     * truncates toward zero: scaleInt(7, 3, 2, 1) is 21 / 2 + 1 = 11. A contractBy of 0 throws
     * ArithmeticException.
     */
    public static int scaleInt(int value, int expandBy, int contractBy, int padBy) {
        return value * expandBy / contractBy + padBy;
    }

    /**
     * String.valueOf turns null into the four-letter text null, so lengthWithOffset(null, 1)
     * returns 5.
     */
    public static int lengthWithOffset(String text, int offset) {
        return String.valueOf(text).length() + offset;
    }

    /**
     * Stores value under key, replacing any earlier entry, and returns result, which the map never
     * sees.
     */
    public static Character putCharEntry(char value, HashMap hashMap, Character key, char result) {
        hashMap.put(key, value);
        return result;
    }

    public static String concatMixed(int capacity, String prefix, int middle, String separator, int suffix) {
        return new StringBuilder(capacity)
                .append(prefix)
                .append(middle)
                .append(separator)
                .append(suffix)
                .toString();
    }

    public static String concatWithCapacity(int capacity, String a, String b) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .toString();
    }

    public static String concatFourWithCapacity(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .toString();
    }

    /**
     * Returns the builder rather than a string, so the caller can keep appending.
     */
    public static StringBuilder newStringBuilderFour(int capacity, String p1, String p2, String p3, String p4) {
        return new StringBuilder(capacity)
                .append(p1)
                .append(p2)
                .append(p3)
                .append(p4);
    }

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder()
                .append(value);
    }

    /**
     * Three steps in order: extra is appended to value, listToPut is stored under key (replacing
     * any earlier list), and a new empty list is returned for the caller to fill next.
     */
    public static ArrayList addAndPutList(ArrayList value, String extra, int key, HashMap hashMap, ArrayList listToPut, int newListCapacity) {
        value.add(extra);
        hashMap.put(key, listToPut);
        return new ArrayList(newListCapacity);
    }

    /**
     * Stores listToPut under key, then returns a fresh list that already holds item.
     */
    public static ArrayList putAndCreateList(int key, HashMap hashMap, ArrayList listToPut, int newListCapacity, String item) {
        hashMap.put(key, listToPut);
        ArrayList list = new ArrayList(newListCapacity);
        list.add(item);
        return list;
    }

    /**
     * The message is built even when condition holds. When condition is false,
     * Preconditions.checkArgument throws IllegalArgumentException with prefixText followed by
     * variants.
     */
    public static void checkArgumentWithMessage(int capacity, String prefixText, int variants, boolean condition) {
        Preconditions.checkArgument(condition, new StringBuilder(capacity)
                .append(prefixText)
                .append(variants)
                .toString());
    }

    /**
     * Binds SQL NULL to each of the four given parameter positions, and no other values.
     */
    public static void bindInts(SupportSQLiteStatement statement, int first, int second, int third, int fourth) {
        statement.bindNull(first);
        statement.bindNull(second);
        statement.bindNull(third);
        statement.bindNull(fourth);
    }

    /**
     * SparseArray.put replaces any pair already stored at key.
     */
    public static void putPairAt(String first, String second, SparseArray sparseArray, int key) {
        sparseArray.put(key, new Pair(first, second));
    }

    public static void appendWithChar(StringBuilder builder, String firstValue, char separatorChar, String secondValue) {
        builder.append(firstValue);
        builder.append(separatorChar);
        builder.append(secondValue);
    }

    /**
     * Duplicates among the four strings collapse, so the set grows by at most four.
     */
    public static void addAllStrings(HashSet hashSet, String p1, String p2, String p3, String p4) {
        hashSet.add(p1);
        hashSet.add(p2);
        hashSet.add(p3);
        hashSet.add(p4);
    }

    public static int sumCounts(int first, int second, int third, int fourth) {
        return e.e.a.e.f_2.c(first) + second + third + fourth;
    }

    /**
     * String concatenation renders a null prefix as the text null rather than failing.
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder newStringBuilderPair(String value, String v2) {
        return new StringBuilder()
                .append(value)
                .append(v2);
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatObject(String prefix, Object suffix) {
        return prefix + suffix;
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concatThree(String p1, String p2, String p3) {
        return p1 + p2 + p3;
    }

    /**
     * Returns the builder's whole contents, including anything appended before the call.
     */
    public static String appendTwo(StringBuilder builder, String p1, String p2) {
        builder.append(p1);
        builder.append(p2);
        return builder.toString();
    }

    /**
     * Adds a space, then the view, its adapter, layout manager and context; a missing adapter or
     * layout manager appears as null.
     */
    public static String appendViewState(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * Appends the parser's current position description and the suffix, then returns the whole
     * builder text.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }
}
