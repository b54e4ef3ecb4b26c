package com.dalvolor.music;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding2.UpdateDialogBinding;

/**
 * The forced update that MainActivity opens when remote config's force-update flag is on: the app
 * can only be updated from here. Update opens the store page of the app (the store app when one
 * resolves the link, else the web page); close leaves the app.
 */
public class ForeUpdateActivity extends AppCompatActivity {

  public UpdateDialogBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_force_update);
    ((TextView) binding.getRoot().findViewById(R.id.textView_new_update_title))
        .setText(R.string.text_force_app_update);
    ((TextView) binding.getRoot().findViewById(R.id.textview_update_explanation))
        .setText(R.string.text_force_app_update_explanation);
    binding.updateButton.setOnClickListener(v -> {
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(getString(R.string.play_store_scheme, "com.sampletunes.player")));
      if (intent.resolveActivity(getPackageManager()) != null) {
        startActivity(intent);
      } else {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(getString(R.string.play_store_web, "com.sampletunes.player"))));
      }
    });
    binding.closeImage.setOnClickListener(v -> finishAffinity());
  }

}
