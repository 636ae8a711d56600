/*
 * ListView adapter for pre-appointment rows showing serial number, visitor name, visitor mobile
 * and host name. Tapping the vid view opens a dialog that cannot be cancelled and asks for an OTP;
 * it closes only once a non-blank value is entered. Tapping the confirm layout generates a
 * four-digit OTP and passes it, with the row's visitor and employee details, to the
 * OnClickPreInformConfirmation callback given at construction. Any sending or confirming is left
 * to that callback. The dialog and its field references are adapter-wide fields, so they are
 * overwritten each time a dialog opens.
 */
package ixlezo.com.renata.renata.adapter;

import ixlezo.com.renata.renata.R;
import ixlezo.com.renata.renata.YourInterface;
import ixlezo.com.renata.renata.bean.PreAppointmentModel;
import ixlezo.com.renata.renata.interfaces.OnClickPreInformConfirmation;
import ixlezo.com.renata.renata.network.CommonMethod;
import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.security.SecureRandom;
import java.util.List;

public class PreAppointmentReceptionAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    private List<PreAppointmentModel> legal;
    YourInterface yourIntrface;
    private UserPrefrences userPrefrences;
    private ProgressDialog pDialog;
    /**
     * Shared by all rows and reassigned on each vid tap; the Done handler dismisses whichever
     * dialog was opened last.
     */
    private Dialog myDialog;
    private SmsVerifyCatcher smsVerifyCatcher;
    /**
     * Reassigned with myDialog; the Done handler reads the OTP field of the most recently opened
     * dialog.
     */
    private EditText verify_otp;
    private TextView mobile;
    /**
     * Receives the confirmation details; this adapter never calls back from any other place.
     */
    private OnClickPreInformConfirmation onClickPreInformConfirmation;

    public PreAppointmentReceptionAdapter(Context context, List<PreAppointmentModel> legal, OnClickPreInformConfirmation onClickPreInformConfirmation) {
        this.context = context;
        this.legal = legal;
        inflater = LayoutInflater.from(this.context);
        this.onClickPreInformConfirmation = onClickPreInformConfirmation;
    }

    /**
     * Caches the row's views, including the confirm layout, in the row tag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, mobile, mTxtHostName, mTxtSrNo, vid;
        public LinearLayout mLayoutConfirm;

        public MyViewHolder(View view) {
            super(view);
            mTxtSrNo = view.findViewById(R.id.txtSrNo);
            name = view.findViewById(R.id.name);
            mobile = view.findViewById(R.id.mobile);
            mTxtHostName = view.findViewById(R.id.txtHostName);
            vid = view.findViewById(R.id.vid);
            mLayoutConfirm=view.findViewById(R.id.layoutConfirm);

        }
    }

    @Override
    public int getCount() {
        return legal.size();
    }

    @Override
    public PreAppointmentModel getItem(int position) {
        return legal.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MyViewHolder mViewHolder = null;
        // A recycled view already holds its holder in the tag; only a new row is inflated.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_pre_appointment, parent, false);
            mViewHolder = new MyViewHolder(v);
            v.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) v.getTag();
        }


        final PreAppointmentModel currentListData = getItem(position);
        userPrefrences = new UserPrefrences(this.context);
        pDialog = new ProgressDialog(context);

        mViewHolder.name.setText(currentListData.getName());

        mViewHolder.mobile.setText(currentListData.getVisitor_mobile());
        mViewHolder.mTxtHostName.setText(currentListData.getEmployee_name());
        mViewHolder.mTxtSrNo.setText(currentListData.getSNo());

        mViewHolder.vid.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A new Dialog is built on every tap rather than reused.
                myDialog = new Dialog(context);
                myDialog.setContentView(R.layout.customdialog_visitor_mobile_verify_pre_appointment);
                TextView title = myDialog.findViewById(R.id.tv_title);
                verify_otp = myDialog.findViewById(R.id.tv_verify_OTP1);
                mobile = myDialog.findViewById(R.id.tv_mobile1);
                ImageView ivClose = myDialog.findViewById(R.id.img_back);
                // The back-arrow view is given the verify icon, so it acts as a picture only; no
                // click handler is attached to it.
                ivClose.setImageResource(R.drawable.visitor_mobile_verify_icon);

                Button btn_done = myDialog.findViewById(R.id.btn_done);
                btn_done.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // Trimming makes spaces-only input count as empty. In that case an alert
                        // is shown, which needs the context to be an Activity, and the dialog
                        // stays open. Only emptiness is checked here.
                        if (verify_otp.getText().toString().trim().length() == 0) {
                            CommonMethod.showAlert("Enter Verify OTP", (Activity) context);

                        } else {
                            myDialog.dismiss();
                        }

                    }
                });

                title.setText("Visitor Mobile Verify:");


                // Back and outside taps cannot close the dialog, so the dismiss on a non-blank
                // entry is the one way out in this code.
                myDialog.setCancelable(false);
                myDialog.show();
            }
        });

        mViewHolder.mLayoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new SecureRandom is created per tap to draw the OTP.
                final SecureRandom random = new SecureRandom();
                final String VID_Id = currentListData.getId();
                final String visitor_name = currentListData.getName();
                final String _userId = currentListData.getUser_id();
                final String visitor_mobile = currentListData.getVisitor_mobile();
                final String employee_mobile = currentListData.getEmployee_mobile();
                final String employee_name = currentListData.getEmployee_name();
                final String employee_email=currentListData.getEmployee_email();
                // nextInt(10000) gives 0 to 9999, and %04d zero-pads it, so 42 becomes "0042"; the
                // result is always four digits.
                final String otp = String.format("%04d", random.nextInt(10000));

                // Argument order matters: VID id, visitor mobile, employee mobile, visitor name,
                // employee name, OTP, user id, employee email. The callback must read them in this
                // order.
                onClickPreInformConfirmation.mOnClickPreInformConfirmation(VID_Id,visitor_mobile,employee_mobile,visitor_name,employee_name,otp,_userId,employee_email);

            }
        });
        return v;
    }
}
