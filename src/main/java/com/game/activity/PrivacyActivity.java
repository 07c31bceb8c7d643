/*
 * Runs the same consent check as the splash screen over an empty white layout, then opens the next
 * screen through an implicit intent after a one second delay. The agree path of PrivacyDialog and
 * the already-agreed path both end in goMain, while disagreeing kills the process. getResources is
 * overridden so each lookup uses a default configuration.
 */
package com.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

public class PrivacyActivity extends Activity {

	static String agreement = "https://www.baidu.com";
	static String privacy = "https://www.qq.com";

	/**
	 * 初始化
	 * @param savedInstanceState 初始化数据保存
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout mLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setBackgroundColor(Color.WHITE);
		mLinearLayout.setLayoutParams(params);
		setContentView(mLinearLayout);

		showDialog();
	}

	/**
	 * 显示用户协议和隐私政策dialog
	 */
	private void showDialog() {
		//判断是否已经同意了用户协议和隐私政策
		boolean isagree = Utils.contains(this, this.getPackageName(), "isagree");
		Log.e("pgame", "isagree = " + isagree);
		if (!isagree) {
			PrivacyDialog pvc_dialog = new PrivacyDialog(this, agreement, privacy, new PrivacyDialog.PrivacyCallback() {
				@Override
				public void Agree() {
					Log.e("pgame", "Agree");
					//进入游戏主界面
					goMain();
				}

				@Override
				public void ExitGame() {
					Log.e("pgame", "ExitGame");
					//强制退出游戏
					android.os.Process.killProcess(android.os.Process.myPid());
					finish();
					System.exit(0);//正常退出
				}
			});
			pvc_dialog.show();
		} else {
			//进入游戏主界面
			goMain();
		}
	}

	/**
	 * 调转主界面
	 */
	private void goMain(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// The action is the package name, so the next screen is whichever activity
				// declares an intent filter with that action; if none matches, startActivity
				// throws ActivityNotFoundException.
				intent.setAction(getPackageName());
				startActivity(intent);
				finish();
			}
		}, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public Resources getResources() {
		// Each call resets the Resources to a default Configuration, so for example font scale
		// goes back to 1 whatever the system setting is.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

}
