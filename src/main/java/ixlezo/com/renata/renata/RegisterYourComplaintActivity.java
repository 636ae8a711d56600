package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.RegisterYourComplaintFragment;

import android.support.v4.app.Fragment;

/**
 * The employee's complaint form.
 */
public class RegisterYourComplaintActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new RegisterYourComplaintFragment();
    }
}
