// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served here)
// under the name its callers use; androidx.databinding.DataBindingComponent extends it.
package d.k;

public interface f_2 {
}
