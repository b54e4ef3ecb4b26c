// Stand-in for c.a.a.b.h.g_2, a class into which R8 merged static members of several libraries;
// no registry serves a class of that name. It holds the members that callers use, each handing
// on to the library that does the work: Room's CursorUtil, lifecycle's Transformations and the
// data binding adapters' TextViewBindingAdapter.
package c.a.a.b.h;

import android.database.Cursor;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.room.util.CursorUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

public final class g_2 {
    private g_2() {
    }

    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static void a(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static String c(TextView view) {
        return TextViewBindingAdapter.getTextString(view);
    }

    public static void a(TextView view, TextViewBindingAdapter.BeforeTextChanged before, TextViewBindingAdapter.OnTextChanged on, TextViewBindingAdapter.AfterTextChanged after, InverseBindingListener textAttrChanged) {
        TextViewBindingAdapter.setTextWatcher(view, before, on, after, textAttrChanged);
    }

    public static <X, Y> LiveData<Y> a(LiveData<X> source, Function<X, Y> mapFunction) {
        return Transformations.map(source, mapFunction);
    }

    public static ViewModelProvider a(Fragment fragment, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(fragment, factory);
    }

    public static ViewModelProvider a(FragmentActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory);
    }

    public static ViewModelProvider a(FragmentActivity activity) {
        return ViewModelProviders.of(activity);
    }
}
