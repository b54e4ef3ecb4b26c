// Stand-in for the R class of androidx.databinding:databinding-runtime; its ids are declared in
// src/main/res/values/binding.xml.
package androidx.databinding.library;

public final class R {
    public static final class id {
        public static final int dataBinding = com.dalvolor.music.R.id.dataBinding;
        public static final int textWatcher = com.dalvolor.music.R.id.textWatcher;
    }
}
