/*
 * Turns each custom JPush message into an AddFriendEvent on the default EventBus, where any
 * registered @Subscribe method receives it.
 */
package com.ralnebex.dingwei.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.ralnebex.dingwei.event.AddFriendEvent;

import org.greenrobot.eventbus.EventBus;

/** Hands each push message (title, message) to the screens as an AddFriendEvent. */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored; a missing title or message extra yields a null
        // field in the event.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new AddFriendEvent(intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_MESSAGE)));
        }
    }
}
