package com.nd.android.pandareader.zone.style;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.wydyc.R;
import com.nd.netprotocol.NdDataHelper;

/**
 * Shows whether the user has signed in today.
 */
public class StyleActivity extends BaseActivity {
	private TextView signState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		signState = new TextView(this);
		setContentView(signState);
		refreshSignState(false, false);
	}

	/**
	 * Shows the sign state kept by the last sign-in.
	 * The caller's two flags are not read: the state comes from NdDataHelper.
	 */
	public void refreshSignState(boolean paramBoolean1, boolean paramBoolean2) {
		signState.setText(NdDataHelper.isSignedToday() ? R.string.sign_state_signed
				: R.string.sign_state_unsigned);
	}
}
