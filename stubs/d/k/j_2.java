// Stand-in for androidx.databinding.ObservableInt (databinding-runtime, not served here), under the
// name its callers use: the value is the field d, and a() tells the observers it changed.
package d.k;

import androidx.databinding.BaseObservable;

public class j_2 extends BaseObservable {
    public int d;

    public j_2(int value) {
        d = value;
    }
}
