/*
 * Receives broadcasts and passes each Intent unchanged to the broadcastReceiver callback given at
 * construction, leaving all handling to that callback.
 */
package com.example.LHsupermarket.activity.custom;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserCenterRecivey extends BroadcastReceiver {
    private Context context;  
    private broadcastReceiver receiver;  
  
    public UserCenterRecivey(Context context, broadcastReceiver onReceive) {  
        this.context = context;  
        this.receiver = onReceive;  
    }  
  
    @SuppressLint("NewApi")
	@Override  
    public void onReceive(Context context, Intent intent) {  
        // Throws if the callback given to the constructor was null.
        this.receiver.SetReceive(intent);  
    }  
  
    // 这个监听回掉借口  
    public interface broadcastReceiver {  
        void SetReceive(Intent intent);  
    } 
}
