package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.VisitorMobileNumbeerVericationFragment;

import android.support.v4.app.Fragment;

/**
 * Check-in, step 1: the visitor's mobile and entry OTP.
 */
public class Visitor_Mobile_Number_VerificationActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new VisitorMobileNumbeerVericationFragment();
    }
}
