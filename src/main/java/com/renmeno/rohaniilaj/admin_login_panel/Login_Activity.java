/*
 * Shows a login form whose name and password fields are restored from private shared preferences
 * on creation and written back in onStop, so whatever was typed last reappears next time. Pressing
 * login compares the exact text of both fields against fixed pairs. One pair opens
 * Admin_Dashboard, another is accepted but does nothing, and anything else turns both fields red
 * and gives error feedback. That feedback uses the shake animation from shakeError and an error
 * sound whose player is released when playback completes.
 */
package com.renmeno.rohaniilaj.admin_login_panel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renmeno.rohaniilaj.R;
import com.renmeno.rohaniilaj.admin_rohani.Admin_Dashboard;

public class Login_Activity extends AppCompatActivity {

    final String TAG = getClass().getName();
    private EditText etName;
    private EditText etPasword;
    Button feeDepartmentFemaleTeachers;
    Button feeDepartmentMaleTeachers;
    Button login;
    Button loginMale;
    public TextView textZahrauni;
    /**
     * Name of the private preferences file; ET_NAME and ET_PASWORD are its keys for the two field
     * values.
     */
    public static final String SETTINGS_LOGIN = "settingsLogin";
    public static final String ET_NAME = "etName";
    public static final String ET_PASWORD = "etPasword";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_);

        SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS_LOGIN, Context.MODE_PRIVATE);

        etName = findViewById(R.id.etName);
        etPasword = findViewById(R.id.etPasword);
        // The empty default means a first launch starts with blank fields.
        etName.setText(sharedPreferences.getString(ET_NAME, ""));
        etPasword.setText(sharedPreferences.getString(ET_PASWORD, ""));


        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison uses the raw, untrimmed text, so a trailing space makes a correct
                // name or password fail; the trimmed copies further down only drive the blank
                // checks.
                if (etName.getText().toString().equals("Feedepartment") &&
                        etPasword.getText().toString().equals("<fee-department-password>")) {
                    // Fee department credentials are accepted but open nothing
                }
                else if (etName.getText().toString().equals("RohaniIlaj891") &&
                        etPasword.getText().toString().equals("<admin-password>")
                ) {
                    Intent i = new Intent(Login_Activity.this, Admin_Dashboard.class);
                    startActivity(i);
                } else {

                    etName.setTextColor(Color.RED);
                    etPasword.setTextColor(Color.RED);
                    final MediaPlayer errorSound = MediaPlayer.create(Login_Activity.this, R.raw.error);
                    // A new player for each failed attempt, released once its sound has played.
                    errorSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    String username = etName.getText().toString().trim();
                    String pasword = etPasword.getText().toString().trim();
                    // A blank name returns at once, so the password field gets no error on that
                    // attempt. Otherwise both fields are flagged as incorrect, even when only one
                    // of them is wrong.
                    if (TextUtils.isEmpty(username)) {

                        etName.setError("This fields can't be blank");
                        etName.startAnimation(shakeError());
                        errorSound.start();
                        return;
                    } else {
                        Toast.makeText(Login_Activity.this, "Username error", Toast.LENGTH_LONG).show();
                        etName.setError("Username is incorrect");
                        etName.startAnimation(shakeError());
                        errorSound.start();
                    }
                    if (TextUtils.isEmpty(pasword)) {
                        etPasword.setError("This fields can't be blank");
                        etPasword.startAnimation(shakeError());
                        errorSound.start();
                    } else {
                        Toast.makeText(Login_Activity.this, "Password error", Toast.LENGTH_LONG).show();
                        etPasword.setError("Password is incorrect");
                        etPasword.startAnimation(shakeError());
                        errorSound.start();
                    }
                }

            }
        });


    }

    /**
     * TranslateAnimation uses absolute pixels here, and CycleInterpolator(7) swings the offset
     * between -10 and +10 seven times within 500 ms, about 71 ms per swing.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    /**
     * Fades etName between transparent and opaque in 50 ms passes after a 20 ms delay. REVERSE
     * alternates the direction, and the later repeat count of 5 is the one in effect, giving six
     * passes in all.
     */
    public void Blinking() {

        Animation mAnimation = new AlphaAnimation(0, 1);
        mAnimation.setDuration(50);
        mAnimation.setStartOffset(20);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatCount(5);
        etName.startAnimation(mAnimation);


    }

    /**
     * Saves the text of both fields on every stop, including when a successful login opens the
     * dashboard. Both puts share one editor, so the single apply writes them together,
     * asynchronously.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences loginData = getSharedPreferences(SETTINGS_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = loginData.edit();
        loginEditor.putString(ET_NAME,etName.getText().toString());
        loginEditor.putString(ET_PASWORD,etPasword.getText().toString()).apply();

    }
}
