/*
 * Collects a username and password, refuses empty ones, and hands them to the login service bound
 * in onCreate. The service reports back through a listener that is added once the binding
 * connects. A finished login closes the screen with RESULT_OK, an error shows the service's
 * message as a toast, and onDestroy removes the listener before unbinding.
 */
package com.gartetor.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.belvoro.R;
import com.chaoxing.core.util.StringUtil;
import com.gartetor.school.LoginService;
import com.gartetor.school.LoginStateListener;
import com.gartetor.util.ToastManager;

/**
 * The login form. A good login answers RESULT_OK to the screen that opened it.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
	private EditText etUsername;
	private EditText etPassword;
	/**
	 * Set in onServiceConnected and cleared on disconnect; onDestroy checks it for null before
	 * removing the listener.
	 */
	private LoginService.LoginServiceBinder loginServiceBinder;

	private final ServiceConnection loginServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			// The listener is attached only here, so login results reach this screen only after
			// the binding has connected.
			loginServiceBinder.addLogoinStateListener(loginStateListener);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			loginServiceBinder = null;
		}
	};

	private final LoginStateListener loginStateListener = new LoginStateListener() {
		@Override
		public void loginStart(int entrance) {
		}

		@Override
		public void loginFinish(int entrance) {
			// RESULT_OK tells the screen that started this one for a result that the login
			// succeeded.
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void loginError(int errorCode, String message) {
			ToastManager.showTextToast(LoginActivity.this, message);
		}

		@Override
		public void updateUI(int entrance) {
		}

		@Override
		public void onCompeleteInfoDialogDismiss(int entrance) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		bindService(new Intent(this, LoginService.class), loginServiceConn, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		if (loginServiceBinder != null) {
			loginServiceBinder.removeLoginStateListener(loginStateListener);
		}
		// Unbinding comes after the listener is removed, while the binder can still be used.
		unbindService(loginServiceConn);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			onBackBtnPressed();
			return;
		}
		// The username is trimmed but the password is sent as typed, so spaces in a password
		// count.
		String username = etUsername.getText().toString().trim();
		String password = etPassword.getText().toString();
		if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
			ToastManager.showTextToast(this, R.string.login_input_empty);
			return;
		}
		loginServiceBinder.login(username, password);
	}

	/** The form's back control. */
	public void onBackBtnPressed() {
		finish();
	}
}
