package app.subscription.manage;

import com.dalvolor.music.subscription.models.ManageSubscriptionUiState;

import d.o.s;

import app.feature.content.Resource;

import h.i.b.g_2;

public final class ManageSubscriptionObserver<T> implements s {
  public final ManageSubscriptionFragment fragment;

  public ManageSubscriptionObserver(ManageSubscriptionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(Object resource) {
    Resource<? extends ManageSubscriptionUiState> it = (Resource<? extends ManageSubscriptionUiState>) resource;
    g_2.a(it, "it");
    // Loading is checked before error, so a loading resource never reaches the error branch.
    // Anything neither loading nor failed is treated as data.
    if (it.isLoading()) {
      fragment.setLoading(true);
    } else if (it.hasError()) {
      ManageSubscriptionFragment.handleLoadError(fragment, it.getError());
    } else {
      ManageSubscriptionFragment.bindSubscriptionState(fragment, (ManageSubscriptionUiState) it.getData());
    }
  }
}
