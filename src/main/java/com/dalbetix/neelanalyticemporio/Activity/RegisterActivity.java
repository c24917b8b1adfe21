/*
 * Collects registration details one field at a time behind a single floating button, toggling only
 * the visibility of the EditTexts. Each press finds the current step by checking which field is
 * visible while the next one is gone. It advances only if that field's text is non-empty, and
 * otherwise shows a toast naming the missing field. The collected values are not sent anywhere in
 * the code shown.
 */
package com.dalbetix.neelanalyticemporio.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.dalbetix.neelanalyticemporio.R;

import io.reactivex.annotations.Nullable;

public class RegisterActivity extends AppCompatActivity {


    private TextInputLayout tiUname;
    private EditText etUfirstName;
    private TextInputLayout tiLast;
    private EditText etUlastName;
    private TextInputLayout tiEmail;
    private EditText etEmailid;
    private TextInputLayout tiUnameForLogin;
    private EditText etUserName;
    private TextInputLayout tiPassword;
    private EditText etPassword;
    private FloatingActionButton fabClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        initView();

        fabClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // All five texts are read on every press, although each step checks only one of
                // them.
                String ufname = etUfirstName.getText().toString();
                String ulname = etUlastName.getText().toString();
                String emailid = etEmailid.getText().toString();
                String password = etPassword.getText().toString();
                String username = etUserName.getText().toString();

                // The steps run first name, last name, email, password, then user name, and each
                // condition matches only while the current field is visible and the next is still
                // gone.
                if (etUfirstName.getVisibility() == View.VISIBLE && etUlastName.getVisibility() == View.GONE) {

                    // TextUtils.isEmpty treats only zero-length text as missing, so an entry of
                    // spaces counts as filled.
                    if (TextUtils.isEmpty(ufname)) {
                        Toast.makeText(RegisterActivity.this, "Please Enter First Name", Toast.LENGTH_SHORT).show();

                    } else {
                        // Hiding the current field and showing the next keeps one field visible,
                        // so the next press matches the following branch.
                        etUfirstName.setVisibility(View.GONE);
                        etUlastName.setVisibility(View.VISIBLE);
                    }


                } else if (etUlastName.getVisibility() == View.VISIBLE && etEmailid.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(ulname)) {
                        Toast.makeText(RegisterActivity.this, "Please Enter Last Name", Toast.LENGTH_SHORT).show();
                    } else {
                        etUlastName.setVisibility(View.GONE);
                        etEmailid.setVisibility(View.VISIBLE);
                    }


                } else if (etEmailid.getVisibility() == View.VISIBLE && etPassword.getVisibility() == View.GONE) {

                    if (TextUtils.isEmpty(emailid)) {
                        Toast.makeText(RegisterActivity.this, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    } else {
                        etEmailid.setVisibility(View.GONE);
                        etPassword.setVisibility(View.VISIBLE);
                    }

                } else if (etPassword.getVisibility() == View.VISIBLE && etUserName.getVisibility() == View.GONE) {

                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(RegisterActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                    } else {
                        etPassword.setVisibility(View.GONE);
                        etUserName.setVisibility(View.VISIBLE);
                    }

                } else if (etUserName.getVisibility() == View.VISIBLE && etPassword.getVisibility() == View.GONE) {

                    if (TextUtils.isEmpty(username)) {
                        Toast.makeText(RegisterActivity.this, "Please Enter User Name", Toast.LENGTH_SHORT).show();
                    } else {
                        etUlastName.setVisibility(View.GONE);
                        etUserName.setVisibility(View.VISIBLE);
                    }

                }

            }


        });
    }

    /**
     * Must run after setContentView, because the IDs are looked up in the activity_register
     * layout.
     */
    private void initView() {
        tiUname = findViewById(R.id.ti_uname);
        etUfirstName = findViewById(R.id.et_ufirst_name);
        tiLast = findViewById(R.id.ti_last);
        etUlastName = findViewById(R.id.et_ulast_name);
        tiEmail = findViewById(R.id.ti_email);
        etEmailid = findViewById(R.id.et_emailid);
        tiUnameForLogin = findViewById(R.id.ti_uname_for_login);
        etUserName = findViewById(R.id.et_user_name);
        tiPassword = findViewById(R.id.ti_password);
        etPassword = findViewById(R.id.et_password);
        fabClick = findViewById(R.id.fabClick);
    }
}
