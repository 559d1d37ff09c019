/*
 * Collects a login ID and password and hands them to AsyncData with the LOGIN parser, which runs
 * the "GetDataSet" call. On creation it also asks for the phone-state permission when it is not
 * yet granted.
 */
package com.lanritix.winerpconnect.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanritix.winerpconnect.NetWorkUtills.AsyncData;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edtLoginID, edtPassword;
    Button btnLogin;
    /**
     * Identifies this permission request when the system reports the user's answer.
     */
    private static final int REQUEST_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtLoginID = findViewById(R.id.edtLoginID);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);

        // LoginDataParser reads the device id with this permission, else the Android id
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Text is sent as typed, so empty fields go on as empty strings.
                String loginId = edtLoginID.getText().toString();
                String password = edtPassword.getText().toString();
                // An AsyncTask can execute only once, so each click builds a new one.
                new AsyncData(this, enumData.enumParser.LOGIN, new String[]{loginId, password}).execute("GetDataSet");
                break;
        }
    }
}
