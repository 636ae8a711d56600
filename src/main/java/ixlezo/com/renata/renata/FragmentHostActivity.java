package ixlezo.com.renata.renata;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen that shows one fragment in its container and lets that fragment take over the back
 * key. Each host names its own OnBackPressedListener, which its fragment implements.
 */
public abstract class FragmentHostActivity extends AppCompatActivity {

    public interface OnBackPressedListener {
        void doBack();
    }

    private OnBackPressedListener onBackPressedListener;

    protected abstract Fragment newFragment();

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    protected void showFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, newFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }
}
