package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.NotificationDetailsFragment;

import android.support.v4.app.Fragment;

/**
 * One notification.
 */
public class NotificationDetailsActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new NotificationDetailsFragment();
    }
}
