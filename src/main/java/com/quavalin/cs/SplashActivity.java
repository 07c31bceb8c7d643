/*
 * Splash screen that routes the player to MainActivity, showing the consent dialog first when the
 * "isagree" entry stored under the package name is not found. PrivacyDialog writes that same entry
 * when Agree is pressed. Agree then opens MainActivity, and ExitGame ends the process. A player
 * who has already agreed gets MainActivity after a 2000 ms delay.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.game.activity.PrivacyDialog;
import com.game.activity.Utils;

public class SplashActivity extends Activity {
    private String TAG = "hm_yxt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash closes before
        // any layout or dialog is created, so the running task is shown as it was.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        boolean isagree = Utils.contains(this, this.getPackageName(), "isagree");
        if (!isagree) {
            PrivacyDialog pvc_dialog = new PrivacyDialog(this, "http://www.studio.example/pages/2941", "http://www.studio.example/pages/2940", new PrivacyDialog.PrivacyCallback() {
                @Override
                public void Agree() {
                    Log.i("tag", "Agree");
                    startMainActivity();
                }

                @Override
                public void ExitGame() {
                    Log.i("tag", "ExitGame");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    finish();
                    System.exit(0);
                }
            });
            pvc_dialog.show();
        } else {
            //两秒后跳转主页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            }, 2000);
        }
    }

    /**
     * Finishing right after the start keeps the splash off the back stack, and the fade pair must
     * be set just after startActivity to apply to this switch.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the splash and its dialog cannot be left that
        // way; all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
