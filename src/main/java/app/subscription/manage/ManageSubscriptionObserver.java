/*
 * Forwards each Resource of ManageSubscriptionUiState from the view model state to the fragment,
 * checking loading first, then error, and otherwise binding the data.
 */
package app.subscription.manage;

import com.dalvolor.music.subscription.models.ManageSubscriptionUiState;

import androidx.lifecycle.Observer;

import app.feature.content.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class ManageSubscriptionObserver implements Observer {
  public final ManageSubscriptionFragment fragment;

  public ManageSubscriptionObserver(ManageSubscriptionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged(Object resource) {
    // The raw Observer receives Object, so this cast relies on the LiveData holding only this
    // Resource type; loading wins if a resource reports both loading and an error.
    Resource<? extends ManageSubscriptionUiState> it = (Resource<? extends ManageSubscriptionUiState>) resource;
    Intrinsics.checkNotNullExpressionValue(it, "it");
    if (it.isLoading()) {
      fragment.setLoading(true);
    } else if (it.hasError()) {
      ManageSubscriptionFragment.handleLoadError(fragment, it.getError());
    } else {
      ManageSubscriptionFragment.bindSubscriptionState(fragment, (ManageSubscriptionUiState) it.getData());
    }
  }
}
