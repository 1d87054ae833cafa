// Stand-in for UMeng push's UmengNotificationClickHandler (com.umeng.message): the app overrides dealWithCustomAction,
// which PushAgent.deliver calls for a delivered notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
