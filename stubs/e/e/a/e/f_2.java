// Stand-in for the protobuf-style writer inside Crashlytics (com.crashlytics.android.core.
// CodedOutputStream, obfuscated e.e.a.e.f_2 in the caller; not served here): only the size of a
// value written as a varint of 7-bit groups.
package e.e.a.e;

public final class f_2 {
    // computeRawVarint32Size
    public static int c(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
