/*
 * LoginService always passes entrance 0, and passes errorCode -1 when the server's answer cannot
 * be read.
 */
package com.gartetor.school;

public interface LoginStateListener {
	void loginStart(int entrance);

	void loginFinish(int entrance);

	void loginError(int errorCode, String message);

	void updateUI(int entrance);

	void onCompeleteInfoDialogDismiss(int entrance);
}
