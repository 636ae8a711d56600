package ixlezo.com.renata.renata;

import ixlezo.com.renata.renata.fragment.PreAppointmentReceptionFragment;

import android.support.v4.app.Fragment;

/**
 * The office's open pre-appointments, as reception confirms them.
 */
public class PreAppointmentReceptionActivity extends FragmentHostActivity {

    public interface OnBackPressedListener extends FragmentHostActivity.OnBackPressedListener {
    }

    @Override
    protected Fragment newFragment() {
        return new PreAppointmentReceptionFragment();
    }
}
