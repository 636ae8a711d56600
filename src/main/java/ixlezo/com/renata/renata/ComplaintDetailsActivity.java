package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.ComplaintDetailsFragment;

import android.support.v4.app.Fragment;

/**
 * One complaint, which can be deleted here.
 */
public class ComplaintDetailsActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new ComplaintDetailsFragment();
    }
}
