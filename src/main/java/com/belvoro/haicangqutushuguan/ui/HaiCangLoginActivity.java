/*
 * Login screen whose back key and back button both close it with a custom exit animation and
 * report RESULT_CANCELED.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.app.Activity;

import com.gartetor.ui.LoginActivity;
import com.belvoro.haicangqutushuguan.R;

public class HaiCangLoginActivity extends LoginActivity {
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.scale_in_left,R.anim.slide_out_right);
        setResult(Activity.RESULT_CANCELED);
    }
    public void onBackBtnPressed(){
        // Finishes directly rather than going through the base back handling.
        finish();
        overridePendingTransition(R.anim.scale_in_left,R.anim.slide_out_right);
        setResult(Activity.RESULT_CANCELED);
    }
}
