/*
 * Abstract base for a verification form binding that holds view references. The concrete binding's
 * constructor passes the views in, and they are kept in final fields. It also declares setLoading,
 * which subclasses implement to push a loading state into the layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public abstract class PhoneVerificationBindingBase extends ViewDataBinding {

  public final LinearLayout container;

  public final TextInputEditText input;

  public final TextInputLayout inputLayout;

  public final ProgressBar loadingBar;

  /**
   * Boxed, so besides true and false it can hold null.
   */
  public Boolean Loading;

  public final Button submitButton;
  public final CountryCodePicker countryCodePicker;

  public final TextView captionText;

  public PhoneVerificationBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, CountryCodePicker countryCodePicker,
      LinearLayout container, ProgressBar loadingBar,
      TextInputLayout inputLayout, TextInputEditText input,
      TextView captionText, TextView titleText,
      TextView footerText, View extraView) {
    // ViewDataBinding must be set up first; it receives the binding component, the root and the
    // number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = button;
    this.countryCodePicker = countryCodePicker;
    this.container = container;
    this.loadingBar = loadingBar;
    this.inputLayout = inputLayout;
    this.input = input;
    this.captionText = captionText;
  }

  /**
   * Takes a boxed Boolean, so implementations need to handle a null argument.
   */
  public abstract void setLoading(Boolean loading);
}
