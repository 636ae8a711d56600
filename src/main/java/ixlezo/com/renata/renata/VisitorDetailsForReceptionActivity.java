package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.VisitorDetailsForReceptionFragment;

import android.support.v4.app.Fragment;

/**
 * Check-in, step 2: the visitor's details, host and photo.
 */
public class VisitorDetailsForReceptionActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new VisitorDetailsForReceptionFragment();
    }
}
