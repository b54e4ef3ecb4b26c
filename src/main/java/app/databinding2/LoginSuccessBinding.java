/*
 * Base binding for a login-success screen that exposes the proceed button and the user-name text
 * view as final fields set once in the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoginSuccessBinding extends ViewDataBinding   {
	
    public final Button proceedButton;
    public final TextView userNameText;

	public LoginSuccessBinding(Object view,
        View root,
        int localFieldCount,
        Button proceedButton,
        ImageView checkImage,
        TextView userNameText,
        TextView welcomeText
    ) {
		
		super(view, root, localFieldCount);
		this.proceedButton = proceedButton;
		this.userNameText = userNameText;
		
	}

}
