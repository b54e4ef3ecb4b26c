/*
 * Pager adapter whose pages are built from a list of fragment classes, with a title list kept
 * alongside. getItem instantiates the class for a position, while getCount and getPageTitle read
 * the two lists. replaceFragment removes the page at index 1 and appends a Library page.
 * getItemPosition always answers POSITION_NONE, so each notifyDataSetChanged makes the pager drop
 * and rebuild its pages, which lets that swap show.
 */
package app.feature.content;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.ui.permission.LocalLibraryFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TabPagerAdapter extends FragmentPagerAdapter {
  /**
   * Entry i here pairs with entry i in titles, so both lists must be changed together.
   */
  public final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();

  public final List<String> titles = new ArrayList<>();

  public final FragmentManager fragmentManager;

  public TabPagerAdapter(FragmentManager supportFragmentManager) {
    // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page is resumed.
    super(supportFragmentManager, 1);
    fragmentManager = supportFragmentManager;
  }

  @Override public Fragment getItem(int position) {
    Class<? extends Fragment> fragmentClass = fragmentClasses.get(position);

    try {
      // Each class needs a public no-argument constructor; if reflection fails, a
      // LocalLibraryFragment is shown instead.
      return fragmentClass.newInstance();
    } catch (IllegalAccessException | InstantiationException e) {
      e.printStackTrace();
      return new LocalLibraryFragment();
    }
  }

  public void replaceFragment(int position) {
    Object[] objArr = new Object[1];
    objArr[0] = "Library";
    Timber.i("Should replace this fragment now, %s", objArr);
    // For position 5 this gives "android:switcher:5:1"; FragmentPagerAdapter tags its fragments
    // with the container view id and item id, so the lookup finds a fragment only when those
    // match.
    String mFragmentTag = "android:switcher:" + position + ":" + 1;

    final Fragment oldFragment = fragmentManager.findFragmentByTag(mFragmentTag);

    if (oldFragment == null) {
      Object[] objArr2 = new Object[1];
      objArr2[0] = LocalLibraryFragment.class.getName();
      Timber.e("Could not find the specified fragment, %s", objArr2);
      return;
    }

    // Both edits are posted to the current thread's looper rather than run now, and they run in
    // order: the old fragment is removed first, then entry 1 is dropped.
    new Handler().post(() -> {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(oldFragment);
      transaction.commitAllowingStateLoss();
      // With one page or fewer there is no index 1 to drop, but the Library page is still appended
      // below.
      if (fragmentClasses.size() > 1) {
        int index = 1;
        fragmentClasses.remove(index);
        titles.remove(index);
      }
    });

    // Posted second, so the pager is notified only after the removal and the append have both
    // changed the lists.
    new Handler().post(() -> {
      fragmentClasses.add(LocalLibraryFragment.class);
      titles.add("Library");
      notifyDataSetChanged();
    });
  }

  @Override public int getItemPosition(Object object) {
    super.getItemPosition(object);
    return POSITION_NONE;
  }

  @Override public int getCount() {
    return fragmentClasses.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    return (CharSequence) titles.get(position);
  }
}
