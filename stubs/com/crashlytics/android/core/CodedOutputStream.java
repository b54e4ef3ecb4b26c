// Stand-in for the protobuf-style writer inside Crashlytics (not served here): only the size of
// a value written as a varint of 7-bit groups.
package com.crashlytics.android.core;

public final class CodedOutputStream {
    public static int computeRawVarint32Size(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
