/*
 * Holds final references to two buttons, the root ConstraintLayout and the title and message text
 * views, so code using this layout reaches them without view lookups.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding   {
	
    public final Button firstButton;
    public final Button secondButton;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView messageText;

	/**
	 * Passes view, root and localFieldCount unchanged to ViewDataBinding, then stores each view
	 * argument in the field of the same name.
	 */
	public ActionButtonsBinding(Object view, View root, int localFieldCount, Button firstButton, Button secondButton, ConstraintLayout rootLayout, TextView titleText, TextView messageText) {
		
		super(view, root, localFieldCount);
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.messageText = messageText;
		
	}

}
