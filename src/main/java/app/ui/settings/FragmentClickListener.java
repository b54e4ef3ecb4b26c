/*
 * Click handler that delegates to AccountSettingsFragment's static callClearUserData with the
 * fragment it was built with; the clicked view is ignored.
 */
package app.ui.settings;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AccountSettingsFragment.callClearUserData(this.fragment);
    }

    public FragmentClickListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final AccountSettingsFragment fragment;
}
