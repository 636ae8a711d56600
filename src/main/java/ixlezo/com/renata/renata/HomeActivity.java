package ixlezo.com.renata.renata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The employee's menu. Each entry replaces this screen, since those screens reopen it on back.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.tv_register_complaint).setOnClickListener(this);
        findViewById(R.id.tv_complaint_list).setOnClickListener(this);
        findViewById(R.id.tv_notification).setOnClickListener(this);
        findViewById(R.id.tv_regular_visitor).setOnClickListener(this);
        findViewById(R.id.tv_add_visitor).setOnClickListener(this);
        findViewById(R.id.tv_pre_inform).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_complaint:
                startActivity(new Intent(this, RegisterYourComplaintActivity.class));
                break;
            case R.id.tv_complaint_list:
                startActivity(new Intent(this, VisitorComplaintListAfterStatusActivity.class));
                break;
            case R.id.tv_notification:
                startActivity(new Intent(this, NotificationListActivity.class));
                break;
            case R.id.tv_regular_visitor:
                startActivity(new Intent(this, ApprovedAndUnApproved.class));
                break;
            case R.id.tv_add_visitor:
                startActivity(new Intent(this, Select_category_list.class));
                break;
            case R.id.tv_pre_inform:
                startActivity(new Intent(this, PreInformeVisitorActivity.class));
                break;
        }
        finish();
    }
}
