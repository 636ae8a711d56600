/*
 * Reception home screen: each menu entry starts another activity, and the entries for visitor
 * verification, pre-appointments and registered workers also finish this one, so back does not
 * return here. It registers itself as the host's back handler, and there back simply closes the
 * activity.
 */
package ixlezo.com.renata.renata.fragment;

import ixlezo.com.renata.renata.DailyVisitorListActivity;
import ixlezo.com.renata.renata.PreAppointmentReceptionActivity;
import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.ReceptionHomeActivity;
import ixlezo.com.renata.renata.ScanActivity;
import ixlezo.com.renata.renata.VisitorConfirmationReceptionActivity;
import ixlezo.com.renata.renata.Visitor_Mobile_Number_VerificationActivity;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ReceptionHomeFragment extends Fragment implements View.OnClickListener, ReceptionHomeActivity.OnBackPressedListener {

    public TextView tv_title1, tv_barcode11;
    public ProgressBar progree_bar1;
    private ReceptionHomeActivity.OnBackPressedListener onBackPressedListener;
    TextView tv_title, ed_home, ed_preinforme_visitor, ed_registered_worker, ed_logout;
    private Button btn_bar_code_done;
    /**
     * Static and public, so other classes can reach the field without a fragment instance; it
     * points at the view of the most recently created instance.
     */
    public static EditText tv_barcode1;
    private Dialog myDialog, myDialog1;
    private UserPrefrences userPrefrences;

    public ReceptionHomeFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout_ attributes in the XML have no
        // parent to resolve against and are dropped.
        View view = inflater.inflate(R.layout.fragment_reception_home, null);
        HomePageButtonClickDetails(view);
        ((ReceptionHomeActivity) getActivity()).setOnBackPressedListener(this);
        // Created after the views are bound; the code shown here does not read it.
        userPrefrences=new UserPrefrences(getActivity());

        return view;
    }

    private void HomePageButtonClickDetails(View view) {

        tv_title = view.findViewById(R.id.tv_title);
        ed_home = view.findViewById(R.id.ed_home);
        ed_preinforme_visitor = view.findViewById(R.id.ed_preinforme_visitor);
        ed_registered_worker = view.findViewById(R.id.ed_registered_worker);
        ed_logout = view.findViewById(R.id.ed_logout);
        tv_barcode1 = view.findViewById(R.id.tv_barcode1);
        tv_barcode1.setOnClickListener(this);

        ed_home.setOnClickListener(this);
        ed_logout.setOnClickListener(this);
        ed_registered_worker.setOnClickListener(this);
        ed_preinforme_visitor.setOnClickListener(this);
        tv_title.setText("Reception");
    }

    @Override
    public void onClick(View v) {
        // ed_logout and tv_barcode1 open their screens without finishing this one, so back returns
        // here; the other three entries finish it.
        switch (v.getId()) {

            case R.id.ed_home:
                startActivity(new Intent(getActivity(), Visitor_Mobile_Number_VerificationActivity.class));
                getActivity().finish();
                break;

            case R.id.ed_logout:
                startActivity(new Intent(getContext(), DailyVisitorListActivity.class));
                break;

            case R.id.ed_preinforme_visitor:
                startActivity(new Intent(getActivity(), PreAppointmentReceptionActivity.class));
                getActivity().finish();
                break;

            case R.id.tv_barcode1:
                startActivity(new Intent(getActivity(), ScanActivity.class));
                break;

            case R.id.ed_registered_worker:
                startActivity(new Intent(getActivity(), VisitorConfirmationReceptionActivity.class));
                getActivity().finish();
                break;
        }

    }
    @Override
    public void doBack() {
        getActivity().finish();
    }
}
