/*
 * Modal consent dialog that loads its layout and style by resource name and turns the agreement
 * and policy phrases in its message into red clickable spans. The spans open their URLs through a
 * VIEW intent, or show an error toast when a URL is null or empty. The URLs and host activity live
 * in static fields that the spans read at click time, so the most recently constructed dialog
 * decides what every span opens. Agree stores "isagree" under the package name and then calls
 * back; disagree dismisses and calls ExitGame.
 */
package com.game.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 绘制隐私政策和用户协议
 */
public class PrivacyDialog extends Dialog {
    static String agreement_url;//用户协议地址
    static String privacy_url;//隐私政策地址
    public TextView dia_tv_title;//标题
    public TextView dia_tv_message;//副标题
    Button dia_btn_disagree;//不同意
    Button dia_btn_agree;//同意
    static Activity mActivity;


    /**
     * 初始化
     */
    public PrivacyDialog(final Activity context, String agreementUrl, String privacyUrl, final PrivacyCallback callback) {
        super(context, Utils.getStyleId(context, "privacy_style"));
        mActivity = context;
        agreement_url = agreementUrl;
        privacy_url = privacyUrl;
        Log.i("tag","agreement_url = "+agreement_url);
        Log.i("tag","privacy_url = "+privacy_url);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(context.getResources().getIdentifier("privacy_show", "layout", context.getPackageName()));
        // Neither the back key nor an outside touch closes the dialog, so it only goes away
        // through one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        dia_btn_disagree = findViewById(Utils.getViewId(context, "pri_disagree"));
        dia_btn_agree = findViewById(Utils.getViewId(context, "pri_agree"));
        dia_tv_title = findViewById(Utils.getViewId(context, "pri_title"));
        dia_tv_message = findViewById(Utils.getViewId(context, "pri_message"));

        dia_tv_title.setText("服务协议和隐私政策");
        String msg = "为了保护您的隐私和使用安全，请您务必点击后方超链接仔细阅读我们的用户协议和隐私政策，在确定充分了解并同意后再开始游戏。\n注意：不同意将退出游戏。";
        String agreement = "用户协议";
        String privacy = "隐私政策";
        // Starts are indexOf positions, and the second array holds lengths, not end offsets. In
        // this message the agreement phrase starts at 32 and the policy phrase at 37, both four
        // characters long, giving spans [32,36) and [37,41).
        int[] starts = new int[]{msg.indexOf(agreement), msg.indexOf(privacy)};
        int[] lengths = new int[]{agreement.length(), privacy.length()};
        SpannableString sp = formatMessage(context, msg, starts, lengths);
        dia_tv_message.setText(sp);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        dia_tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        dia_btn_disagree.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          dismiss();
                                          callback.ExitGame();
                                      }
                                  }
        );
        dia_btn_agree.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                      	dismiss();
                                        // The consent is recorded before the callback moves on to
                                        // the next screen.
                                        Utils.putSPstring(context,context.getPackageName(), "isagree","true");
                                       	callback.Agree();
                                   }
                               }
        );

    }

    /**
     * 格式化内容
     *
     * @param msg 文本
     */
    public static SpannableString formatMessage(final Context context, String msg, int[] start, int[] length) {
        // An empty message, or a first start at or past its end, gets no spans.
        if (TextUtils.isEmpty(msg)||start[0] >= msg.length()) {
            return new SpannableString(msg);
        }
        SpannableString sp = new SpannableString(msg);
        // An end past the message is pulled back to length - 1; for a 10-character message, start
        // 8 and length 4 give end 9 instead of 12.
        int agreementEnd = start[0] + length[0]>msg.length()? msg.length()- 1:start[0] + length[0];
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (agreement_url == null||agreement_url.equals("")){
                    Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                }else {
                    web_load(mActivity,agreement_url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the default link color and underline are not
                // applied, and the phrase is drawn in opaque red with no shadow.
                ds.setColor(Color.RED);
                ds.clearShadowLayer();
            }
        }, start[0], agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyEnd = start[1] + length[1]>msg.length()? msg.length()- 1:start[1] + length[1];
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (privacy_url == null||privacy_url.equals("")){
                    Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                }else {
                    web_load(mActivity,privacy_url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.clearShadowLayer();
            }
        }, start[1], privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 打开外链接
     * @param url 外链地址
     */
    public static void web_load(Activity mActivity , String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        // ACTION_VIEW on the parsed URI lets the system choose a handler app, and startActivity
        // throws ActivityNotFoundException if nothing can handle it.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        mActivity.startActivity(intent);
    }

    /**
     * Agree is called after the flag is stored, and ExitGame after the dialog is dismissed; both
     * run from the click that closes the dialog.
     */
    public interface PrivacyCallback {
        /**
         * 同意
         */
        void Agree();

        /**
         * 不同意
         */
        void ExitGame();
    }

}
