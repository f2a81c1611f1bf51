package com.nd.android.pandareader.bookshelf.usergrade;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.wydyc.R;
import com.nd.netprotocol.NdDataHelper;

/**
 * Shows whether the user has signed in today.
 */
public class UserGradeActivity extends BaseActivity {
	private TextView signState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		signState = new TextView(this);
		setContentView(signState);
		refreshSignState();
	}

	/**
	 * Shows the sign state kept by the last sign-in.
	 */
	public void refreshSignState() {
		signState.setText(NdDataHelper.isSignedToday() ? R.string.sign_state_signed
				: R.string.sign_state_unsigned);
	}
}
