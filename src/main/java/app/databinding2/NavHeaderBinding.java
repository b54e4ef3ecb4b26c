/*
 * Abstract binding for a navigation drawer header that keeps the avatar image, the coin balance
 * text and the name text as public final fields. They are set once in the constructor, after
 * ViewDataBinding receives the component, root and local field count.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class NavHeaderBinding extends ViewDataBinding {
    public final RoundedImageView avatarImage;
    public final TextView coinBalanceText;
    public final TextView nameText;

    public NavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundedImageView avatarImage, TextView coinBalanceText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.coinBalanceText = coinBalanceText;
        this.nameText = nameText;
    }
}
