package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.VisitorComplaintListAfterStatusFragment;

import android.support.v4.app.Fragment;

/**
 * The employee's complaints.
 */
public class VisitorComplaintListAfterStatusActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new VisitorComplaintListAfterStatusFragment();
    }
}
