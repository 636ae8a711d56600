package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.VisitorConfirmationReceptionFragment;

import android.support.v4.app.Fragment;

/**
 * Today's visits of the office.
 */
public class VisitorConfirmationReceptionActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new VisitorConfirmationReceptionFragment();
    }
}
