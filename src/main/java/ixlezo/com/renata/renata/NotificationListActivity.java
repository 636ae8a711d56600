package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.NotificationListFragment;

import android.support.v4.app.Fragment;

/**
 * The office's notifications.
 */
public class NotificationListActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new NotificationListFragment();
    }
}
