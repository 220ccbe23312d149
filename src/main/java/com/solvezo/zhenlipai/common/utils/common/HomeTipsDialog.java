/*
 * Shows a blocking consent prompt whose text holds two coloured, tappable titles, along with
 * refuse and agree buttons. The caller learns the choice only from the what-code posted to its
 * Handler: after WHAT_BTN_AGREE the dialog closes itself, and after WHAT_BTN_REFUSE it stays open.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.x5.R;
import com.solvezo.zhenlipai.common.utils.widget.NolineClickSpan;

public class HomeTipsDialog extends Dialog {
    private Context context;
    private TextView tv_content;
    private Handler handler;
    private LinearLayout ll_refuse,ll_agree;
    /**
     * Distinct codes let one Handler tell the two buttons apart.
     */
    public static final int WHAT_BTN_AGREE = 5;
    public static final int WHAT_BTN_REFUSE = 6;
    public HomeTipsDialog(Context context, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler=handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(com.solvezo.doctorip.R.layout.dialog_home_tips);//设置渲染视图
        setCanceledOnTouchOutside(false); //设置点击外部是否能取消dialog
        // With both flags off, neither the back key nor an outside tap closes the dialog; it ends
        // only through dismiss, as the agree button calls.
        setCancelable(false);
        initWidge();

    }

    private void initWidge() {
        tv_content = findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString("请您阅读完整版《服务协议》及《隐私政策》了解详细信息。");
        NolineClickSpan clickSpan = new NolineClickSpan("https://legal.example/service");// 设置自己的链接
        // Offsets count characters of this exact sentence: 7 to 13 spans the first bracketed title
        // with both brackets, and 14 to 20 spans the second. Any edit to the text means recounting
        // them.
        spannableString.setSpan(clickSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        NolineClickSpan clickSpan1 = new NolineClickSpan("https://legal.example/privacy");// 设置自己的链接
        spannableString.setSpan(clickSpan1, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 14, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod, taps on the text are not routed to clickable spans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        ll_refuse=findViewById(com.solvezo.doctorip.R.id.ll_refuse);
        // Refuse leaves the dialog showing, so closing it is left to the caller.
        ll_refuse.setOnClickListener(v -> {
            //拒绝
            handler.sendEmptyMessage(WHAT_BTN_REFUSE);

        });

        ll_agree=findViewById(com.solvezo.doctorip.R.id.ll_agree);
        ll_agree.setOnClickListener(v -> {
            //同意
            handler.sendEmptyMessage(WHAT_BTN_AGREE);
            dismiss();

        });

    }

}
