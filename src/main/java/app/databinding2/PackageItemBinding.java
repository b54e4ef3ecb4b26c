/*
 * Holds the two text views of one subscription-package list item. A subclass fills them from its
 * bound data, and both are final, set once in the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Base for item_manage_subscription_package: a package's title and its price line. */
public abstract class PackageItemBinding extends ViewDataBinding {

    public final TextView textviewPackageTitle;
    public final TextView textviewPackageSubtitle;

    /**
     * The subtitle view comes before the title in the argument order, the reverse of the field
     * order, so a caller that swaps them shows each text in the other's place.
     */
    public PackageItemBinding(Object bindingComponent, View root, int localFieldCount, TextView textviewPackageSubtitle, TextView textviewPackageTitle) {
        super(bindingComponent, root, localFieldCount);
        this.textviewPackageSubtitle = textviewPackageSubtitle;
        this.textviewPackageTitle = textviewPackageTitle;
    }
}
