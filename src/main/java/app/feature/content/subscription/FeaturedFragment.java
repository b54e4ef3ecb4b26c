/*
 * Shows one featured item as a card and opens the store browser for it on tap. newInstance puts
 * the FeaturedContent into the arguments, and onCreateView reads it back to bind the title,
 * subtitle, description and artwork. The click handler checks storage read permission before
 * launching StoreBrowserActivity with the same content. Permission requests started by clicks are
 * held in disposables and cleared when the view is destroyed.
 */
package app.feature.content.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.android.material.snackbar.Snackbar;

import androidx.databinding.DataBindingUtil;

import app.databinding2.TrackItemBindingBase;
import app.events.EventBus;
import app.events.Command;
import app.ui.item.FeaturedContent;

import com.vanniktech.rxpermission.Permission;

import io.reactivex.disposables.CompositeDisposable;

public class FeaturedFragment extends Fragment {

  public com.vanniktech.rxpermission.RealRxPermission permissionManager;

  public CompositeDisposable disposables = new CompositeDisposable();

  /**
   * The framework recreates fragments through this no-argument constructor, so content must be
   * passed through newInstance and the arguments, not through constructor parameters.
   */
  public FeaturedFragment() {
    //Empty
  }

  public static FeaturedFragment newInstance(FeaturedContent featured) {
    Bundle bundle = new Bundle();
    // The key must match the one read in onCreateView; it holds the whole parcelable, not an id.
    bundle.putParcelable("featuredId", featured);
    FeaturedFragment featuredFragment = new FeaturedFragment();
    featuredFragment.setArguments(bundle);
    return featuredFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the application context, so the permission helper is not tied to this activity's
    // lifetime.
    permissionManager = com.vanniktech.rxpermission.RealRxPermission.getInstance(requireActivity().getApplicationContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    TrackItemBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.fragment_featured, container, false);
    // Without arguments or content, the view inflates but stays unbound and gets no click handler.
    if (getArguments() != null) {
      FeaturedContent featured = getArguments().getParcelable("featuredId");
      if (featured != null) {
        binding.titleView.setText(featured.title);
        binding.subtitleView.setText(featured.subtitle);
        // The description is shown in the duration text view.
        binding.durationText.setText(featured.description);

        // Glide is given the activity; if the fragment is detached, the artwork is not loaded.
        if (getActivity() != null) {
          com.bumptech.glide.Glide.with(getActivity())
              .load(featured.imageUrl)
              .into(binding.artwork);
        }

        binding.rootLayout.setOnClickListener(v -> {
          // If the permission is already granted, the browser opens at once and no Dismiss command
          // is posted.
          if (permissionManager.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            Intent storeBrowser = new Intent(getActivity(), StoreBrowserActivity.class);
            storeBrowser.putExtra("featuredContent", featured);
            startActivity(storeBrowser);
          } else {

            // Otherwise the request result arrives asynchronously; clearing disposables in
            // onDestroyView drops it if the view goes away first.
            disposables.add(permissionManager.request("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(permission -> {
                  if (((Permission) permission).state() == Permission.State.GRANTED) {
                    // Dismiss is posted on the event bus only on this path, where the permission
                    // was granted after a request.
                    EventBus.instance.post(Command.Dismiss.INSTANCE);
                    Intent storeBrowser = new Intent(getActivity(), StoreBrowserActivity.class);
                    storeBrowser.putExtra("featuredContent", featured);
                    startActivity(storeBrowser);
                  } else {
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(requireView(), "Permission is required to prepare music player",
                        0)
                        .show();
                  }
                }));
          }
        });
      }
    }
    return binding.h;
  }

  @Override
  public void onDestroyView() {
    // Unlike dispose, clear keeps the container usable, so a view recreated from the back stack
    // can add new requests.
    disposables.clear();
    super.onDestroyView();
  }
}
