// Stand-in for the R class of androidx.databinding:databinding-adapters.
package androidx.databinding.library.baseAdapters;

public final class R {
    public static final class id {
        public static final int dataBinding = com.dalvolor.music.R.id.dataBinding;
    }
}
