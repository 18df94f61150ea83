/*
 * Launch activity that initializes the SDK layer with a YgbkmProvider after base setup, then
 * starts the app.
 */
package com.cc25.joli;

import android.os.Bundle;

import com.galvemex.yyb.YingYongBaoActivity;

public class MainActivity extends YingYongBaoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSdkImpl().init(new YgbkmProvider());
		runApp();
	}
}
