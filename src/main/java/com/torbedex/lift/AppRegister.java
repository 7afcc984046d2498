/*
 * On any broadcast it receives, registers the app id string with the API object that WXAPIFactory
 * creates for the context.
 */
package com.torbedex.lift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
  }
}
