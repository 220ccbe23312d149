// Stand-in for Tencent VOD upload's TVCNetWorkStateReceiver (com.tencent.ugcupload.videoupload.impl): the
// connectivity receiver the app registers while uploading. The real one resumes interrupted uploads;
// the stand-in's transfers are single requests that report a failure instead, so a change in
// connectivity needs no action here.
package com.tencent.ugcupload.videoupload.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TVCNetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
