// Stand-in for the id class of androidx.databinding.library.R (databinding-runtime, not served
// here) under the name its callers use.
package d.k.n;

public final class a {
    public static final int dataBinding = androidx.databinding.library.R.id.dataBinding;
}
