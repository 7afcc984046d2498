/*
 * Dispatches the share screen's buttons to the matching channel on the activity's shareHelper.
 * Each branch builds its text through shareInfo.getShareContent with a byte mode. The WeChat and
 * QQ branches also fetch a title. Clicks on any other id do nothing.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

/**
 * 功能描述：分享点击监听器
 */
class ShareClickListener implements View.OnClickListener {

    final ShareNewActivity activity;

    ShareClickListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String shareContent;
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            // Weibo, QQ, SMS and the more option all build their text with mode 0.
            case R.id.view_1://微博
                shareContent = activity.shareInfo.getShareContent(activity, (byte) 0);
                activity.shareHelper.shareToWeibo(shareContent);
                break;
            // Friends and Moments use the same title and the same mode 2 text. Only the first
            // argument to shareToWechat differs: 0 here and 1 below.
            case R.id.view_2://微信好友
                String title = activity.shareInfo.getWechatTitle(activity);
                shareContent = activity.shareInfo.getShareContent(activity, (byte) 2);
                activity.shareHelper.shareToWechat(0, title, shareContent);
                break;
            case R.id.view_3://微信朋友圈
                String wechatTitle = activity.shareInfo.getWechatTitle(activity);
                shareContent = activity.shareInfo.getShareContent(activity, (byte) 2);
                activity.shareHelper.shareToWechat(1, wechatTitle, shareContent);
                break;
            case R.id.view_4://QQ
                String qqTitle = activity.shareInfo.getQQTitle(activity);
                shareContent = activity.shareInfo.getShareContent(activity, (byte) 0);
                activity.shareHelper.shareToQQ(qqTitle, shareContent);
                break;
            // SMS and the more option also pass the activity, unlike the other channels.
            case R.id.view_5://短信
                shareContent = activity.shareInfo.getShareContent(activity, (byte) 0);
                activity.shareHelper.shareToSms(activity, shareContent);
                break;
            case R.id.view_6://更多
                shareContent = activity.shareInfo.getShareContent(activity, (byte) 0);
                activity.shareHelper.shareToMore(activity, shareContent);
                break;
        }
    }

}
