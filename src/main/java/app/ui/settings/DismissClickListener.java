/*
 * Click handler that dismisses the account fragment's dialog; getDialog() must be non-null at
 * click time or the call throws.
 */
package app.ui.settings;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.fragment.getDialog().dismiss();
    }

    public DismissClickListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final AccountSettingsFragment fragment;
}
