package app.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalvolor.music.R;

/**
 * The app's theme and a container with the id the offline screen gives its fragments, for
 * fragments whose activities join the build later.
 */
public class FragmentHost extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.playListContainer);
        setContentView(container);
    }

    /** Shows the fragment in the container, on the back stack as the screens add theirs. */
    public <T extends Fragment> T show(T fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.playListContainer, fragment)
                .addToBackStack(null).commit();
        getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }
}
