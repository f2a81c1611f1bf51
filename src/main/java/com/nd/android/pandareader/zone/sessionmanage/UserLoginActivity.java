package com.nd.android.pandareader.zone.sessionmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.wydyc.R;

import java.util.UUID;

/**
 * A plain stand-in for the sign-in service, which is not rebuilt: it takes a user name, starts a session
 * for it in UserSession with a new session id and finishes with RESULT_OK. No password, no server.
 */
public class UserLoginActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText name = new EditText(this);
		name.setHint(R.string.login_user_name);
		layout.addView(name);
		Button button = new Button(this);
		button.setText(R.string.login_sign_in);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				String userName = name.getText().toString().trim();
				if (userName.length() == 0)
					return;
				UserSession.save(UUID.randomUUID().toString(), userName);
				setResult(RESULT_OK);
				finish();
			}
		});
		layout.addView(button);
		setContentView(layout);
	}
}
