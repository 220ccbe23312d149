/*
 * Shows a modal prompt with a message and two labelled buttons, filled from the texts given to the
 * constructor. The dialog reports a choice only by posting what-code 100 to the caller's Handler.
 * Views are bound once in onCreate, which runs on the first show.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.x5.R;

public class ExitAppDialog extends Dialog {
    private Context context;
    private String notice;
    private String cancel;
    private String affirm;
    private int postion;
    private LinearLayout ll_sure,ll_cancel;
    private TextView tv_content,tv1,tv2;
    private Handler handler;

    /**
     * notice, cancel and affirm fill the three text views; handler must be non-null by the time
     * ll_cancel is tapped, or the tap throws.
     */
    public ExitAppDialog(Context context,String notice,String cancel,String affirm,int postion,Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.notice=notice;
        this.cancel=cancel;
        this.affirm=affirm;
        this.postion=postion;
        this.handler=handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(com.zhy.zhyutil.R.layout.dialog_common_operate);//设置渲染视图
        setCanceledOnTouchOutside(false); //设置点击外部是否能取消dialog
        initWidget();
    }

    private void initWidget() {
        tv_content=findViewById(R.id.tv_content);
        tv_content.setText(notice);
        tv1=findViewById(com.zhy.zhyutil.R.id.tv1);
        tv1.setText(cancel);
        tv2=findViewById(com.zhy.zhyutil.R.id.tv2);
        // Only the affirm label is recoloured; the cancel label keeps the layout's colour.
        tv2.setTextColor(Color.parseColor("#2280ff"));
        tv2.setText(affirm);

        ll_sure=findViewById(com.zhy.zhyutil.R.id.ll_sure);
        // ll_sure only closes the dialog and posts nothing, so the Handler never hears of this
        // choice.
        ll_sure.setOnClickListener(v -> {
            //取消
            dismiss();

        });
        ll_cancel=findViewById(com.zhy.zhyutil.R.id.ll_cancel);
        // ll_cancel queues message 100 and then dismisses, so the Handler runs after the dialog is
        // already gone.
        ll_cancel.setOnClickListener(v -> {
            //确认
            handler.sendEmptyMessage(100);
            dismiss();
        });
    }

}
