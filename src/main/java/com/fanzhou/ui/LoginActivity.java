/*
 * Login form. On a button press it signs in through LoginService.login with the typed name and
 * password. On success it returns RESULT_OK and closes; on refusal it shows a toast and stays
 * open.
 */
package com.fanzhou.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvoro.beichen.R;
import com.fanzhou.school.LoginService;

public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText etName, etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		etName = findViewById(R.id.etName);
		etPassword = findViewById(R.id.etPassword);
		findViewById(R.id.btnLogin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The name is trimmed but the password is not, so spaces in a password are kept as typed.
		String name = etName.getText().toString().trim();
		String password = etPassword.getText().toString();
		if (LoginService.login(this, name, password)) {
			// A caller that started this screen for a result gets RESULT_OK; leaving with the back
			// key keeps the default RESULT_CANCELED.
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, "请输入正确的用户名和密码", Toast.LENGTH_SHORT).show();
		}
	}

}
