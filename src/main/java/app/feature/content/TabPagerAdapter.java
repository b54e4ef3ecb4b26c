package app.feature.content;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import d.l.a.i_2;
import d.l.a.p;
import d.l.a.s;

import app.ui.permission.LocalLibraryFragment;

import java.util.ArrayList;
import java.util.List;

import m.a.a;

public class TabPagerAdapter extends p {
  public final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();

  public final List<String> titles = new ArrayList<>();

  public final i_2 fragmentManager;

  public TabPagerAdapter(i_2 supportFragmentManager) {
    super(supportFragmentManager, 1);
    fragmentManager = supportFragmentManager;
  }

  @Override public Fragment c(int position) {
    Class<? extends Fragment> fragmentClass = fragmentClasses.get(position);

    try {
      // This needs a public no-argument constructor. If reflection fails, a LocalLibraryFragment
      // is returned instead of crashing.
      return fragmentClass.newInstance();
    } catch (IllegalAccessException | InstantiationException e) {
      e.printStackTrace();
      return new LocalLibraryFragment();
    }
  }

  public void replaceFragment(int position) {
    Object[] objArr = new Object[1];
    objArr[0] = "Library";
    a.d.c("Should replace this fragment now, %s", objArr);
    // For example, position 2 gives the tag "android:switcher:2:1".
    String mFragmentTag = "android:switcher:" + position + ":" + 1;

    final Fragment oldFragment = fragmentManager.a(mFragmentTag);

    if (oldFragment == null) {
      Object[] objArr2 = new Object[1];
      objArr2[0] = LocalLibraryFragment.class.getName();
      a.d.b("Could not find the specified fragment, %s", objArr2);
      return;
    }

    // Both runnables run later on this thread's looper in post order, so index 1 is removed before
    // the library page is appended.
    new Handler().post(() -> {
      s transaction = fragmentManager.a();
      transaction.c(oldFragment);
      transaction.b();
      // Only index 1 is dropped, and only when there is more than one page, so the first page
      // always stays.
      if (fragmentClasses.size() > 1) {
        int index = 1;
        fragmentClasses.remove(index);
        titles.remove(index);
      }
    });

    new Handler().post(() -> {
      fragmentClasses.add(LocalLibraryFragment.class);
      titles.add("Library");
      b();
    });
  }

  @Override public int a(Object object) {
    super.a(object);
    return -1;
  }

  @Override public int a() {
    return fragmentClasses.size();
  }

  @Override public CharSequence a(int position) {
    // The titles list must stay the same length and order as fragmentClasses, because both are
    // indexed by the same position.
    return (CharSequence) titles.get(position);
  }
}
