/*
 * Shows a login screen with two buttons and returns the player's choice as the activity result
 * code, ePlatform.QQ.val() or ePlatform.WX.val(), with no data Intent. The back key is swallowed,
 * so the screen closes only through one of the buttons.
 */
package com.galvemex.yyb.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.galvemex.yyb.R;
import com.tencent.ysdk.framework.common.ePlatform;

/**
 * 手游QQ登录界面
 */
public class LoginActivity extends Activity {

	/**
	 * Request code that YSdkImpl.openLoginUI passes to startActivityForResult.
	 */
	public static final int REQUEST = 2017090118;

	private ImageButton m_btnQQ = null;
	private ImageButton m_btnWX = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getRes("activity_login", "layout"));

		m_btnQQ = findViewById(R.id.qqLogin);
		m_btnQQ.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(ePlatform.QQ.val(), null); // QQ平台登录
				finish();
			}
		});

		m_btnWX = findViewById(R.id.wechatLogin);
		m_btnWX.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(ePlatform.WX.val(), null); // 微信平台登录
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks the resource up by name in this app's package; getIdentifier returns 0 when no such
	 * resource exists.
	 */
	private int getRes(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}
}
