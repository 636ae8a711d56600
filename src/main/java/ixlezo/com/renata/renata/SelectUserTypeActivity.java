/*
 * Shows a choice between two entry points: the employee area opens LoginActivity and the reception
 * area opens ReceptionHomeActivity. Both taps call finish(), so pressing Back on the next screen
 * does not return to this chooser.
 */
package ixlezo.com.renata.renata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SelectUserTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_type);

        findViewById(R.id.tv_layout_employee_login_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });

        findViewById(R.id.tv_layout_reception_login_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReceptionHomeActivity.class));
                finish();
            }
        });
    }
}
