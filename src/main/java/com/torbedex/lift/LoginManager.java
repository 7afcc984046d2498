/*
 * Serves as the single entry point for signing in. It starts account logins, drives three
 * third-party login helpers, replays a saved login and reports outcomes as
 * "global_message_callback" broadcasts. The saved PlatformObj's loginType picks the route: 0 posts
 * the stored account and password; 1, 2 and 3 go to the TencentLogin, WeiboLogin and WxAuth
 * helpers; anything else counts as failure. Helpers are created lazily, reused across calls and
 * dropped by logout. The loginInProgress flag separates the silent replay in login(), which sets
 * it, from the user-started logins, which clear it; refreshLogin and ContextLoginHandler read it
 * to decide whether to show and dismiss the progress dialog.
 */
package com.torbedex.lift;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.AccountLoginParams;
import com.torbedex.lift.http.request.PlatformLoginParams;
import com.torbedex.lift.http.response.ILoginRes;
import com.torbedex.lift.login.TencentLogin;
import com.torbedex.lift.login.WeiboLogin;
import com.torbedex.lift.login.WxAuth;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class LoginManager {
    private TencentLogin wechatHelper;
    private WeiboLogin weiboHelper;
    private WxAuth qqHelper;
    /**
     * Built lazily by getInstance and shared for the life of the process.
     */
    private static LoginManager instance;
    private boolean loginInProgress;

    private LoginManager() {}

    /**
     * The null test outside the lock avoids locking after first use; the one inside keeps two
     * racing threads from each building an instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public static Oauth2AccessToken getWeiboToken(Context context) {
        PlatformObj platformObj = PlatformStorage.loadPlatformObj(context);
        // Only a type-2 save, the type that login() routes to WeiboLogin, yields a token; every
        // other type gives null.
        return platformObj.loginType == 2 ? WeiboLogin.createTokenFrom(platformObj) : null;
    }

    /**
     * Forwards the result to whichever of the Weibo and TencentLogin helpers exist, in that order;
     * the WxAuth helper is not called here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboHelper != null) {
            weiboHelper.handleActivityResult(requestCode, resultCode, data);
        }
        if (wechatHelper != null) {
            wechatHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void loginWithWechat(Activity activity) {
        // Clears the silent-login flag so that a later refreshLogin shows its progress dialog.
        loginInProgress = false;
        if (wechatHelper == null) {
            wechatHelper = new TencentLogin();
        }
        wechatHelper.login(activity);
    }

    public void loginWithQq(Activity activity) {
        loginInProgress = false;
        if (qqHelper == null) {
            qqHelper = new WxAuth();
        }
        qqHelper.login(activity);
    }

    /**
     * Reuses or creates the WxAuth helper but, unlike loginWithQq, leaves loginInProgress as it
     * is.
     */
    public void loginWithQqAccount(Activity activity, String qqAccount) {
        if (qqHelper == null) {
            qqHelper = new WxAuth();
        }
        qqHelper.requestAccessToken(activity, qqAccount);
    }

    public void loginWithWeibo(Activity activity) {
        loginInProgress = false;
        if (weiboHelper == null) {
            weiboHelper = new WeiboLogin();
        }
        weiboHelper.authorize(activity);
    }

    public void loginWithAccount(Activity activity, String account, String password) {
        loginInProgress = false;
        ProgressDialog progressDialog = null;
        if (activity instanceof BaseActivity) {
            progressDialog = ((BaseActivity) activity).showProgressDialog(R.string.logining);
        } else if (activity instanceof BaseFragmentActivity) {
            progressDialog = ((BaseFragmentActivity) activity).showProgressDialog(R.string.logining);
        }
        if (progressDialog != null) {
            // Dismissing this dialog, for any reason, broadcasts a login failure through
            // LoginDismissListener.
            progressDialog.setOnDismissListener(new LoginDismissListener(this, activity));
        }

        // Type 0 marks an account login. The credentials travel in this object so the handler can
        // persist them on success.
        PlatformObj platformObj = new PlatformObj(0);
        platformObj.username = account;
        platformObj.password = password;
        HabitManager.getInstance().getHttpClient().post(activity, ApiUrls.loginUrl, new AccountLoginParams(activity, account, password), new ActivityLoginFinishHandler(this, ILoginRes.class, activity, platformObj));
    }

    /**
     * Each helper is released and set to null so the next login builds a fresh one; the saved
     * preferences are not touched here.
     */
    public void logout(Context context) {
        if (weiboHelper != null) {
            weiboHelper.logout(context);
            weiboHelper = null;
        }
        if (wechatHelper != null) {
            wechatHelper.logout(context);
            wechatHelper = null;
        }
        if (qqHelper != null) {
            qqHelper.release();
            qqHelper = null;
        }
    }

    public void login(Activity activity) {
        // Set before dispatch so that handlers reached from this path know the login is silent.
        loginInProgress = true;
        PlatformObj platformObj = PlatformStorage.loadPlatformObj(activity);
        if (platformObj.loginType == 1) {
            if (wechatHelper == null) {
                wechatHelper = new TencentLogin();
            }
            wechatHelper.restoreSession(activity, platformObj);
        } else if (platformObj.loginType == 2) {
            if (weiboHelper == null) {
                weiboHelper = new WeiboLogin();
            }
            weiboHelper.login(activity, platformObj);
        } else if (platformObj.loginType == 3) {
            if (qqHelper == null) {
                qqHelper = new WxAuth();
            }
            qqHelper.checkAuth(activity, platformObj);
        } else if (platformObj.loginType == 0) {
            loginWithStoredAccount(platformObj, activity);
        } else {
            broadcastLoginFailure(activity);
        }
    }

    private void loginWithStoredAccount(PlatformObj platformObj, Activity activity) {
        // Both fields must be non-empty. An empty password, such as clearLoginKeepAccount stores,
        // turns this into a failure broadcast instead of a request.
        if (!TextUtils.isEmpty(platformObj.username) && !TextUtils.isEmpty(platformObj.password)) {
            HabitManager.getInstance().getHttpClient().post(activity, ApiUrls.loginUrl, new AccountLoginParams(activity, platformObj.username, platformObj.password), new ActivityLoginHandler(this, ILoginRes.class, activity, platformObj));
        } else {
            broadcastLoginFailure(activity);
        }
    }

    public boolean isLoggingIn() {
        return loginInProgress;
    }

    public void refreshLogin(Context context, PlatformObj request) {
        // During a silent login no dialog is shown; ContextLoginHandler applies the same test to
        // skip dismissing it.
        if (!isLoggingIn()) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog(R.string.logining);
            } else if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).showProgressDialog(R.string.logining);
            }
        }
        HabitManager.getInstance().getHttpClient().post(context, ApiUrls.loginPlatformUrl, new PlatformLoginParams(context, request), new ContextLoginHandler(this, ILoginRes.class, request, context));
    }

    /**
     * Every broadcast below uses the action "global_message_callback" with Act 1000 and differs
     * only in its "msg" code: 6 here, 4 for error text, 2 for cancel, 5 for failure and 3 for
     * success. A null or empty code sends nothing.
     */
    public void broadcastErrorCode(Context context, String errorCode) {
        if (context != null && !TextUtils.isEmpty(errorCode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg", 6);
            bundle.putString("code", errorCode);
            Intent intent = new Intent("global_message_callback");
            intent.putExtra("Act", 1000);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }
    }

    public void broadcastErrorMessage(Context context, String errorMessage) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg", 4);
            // A null message is still sent, because the handlers pass null when the response
            // itself was null.
            bundle.putString("exception", errorMessage);
            Intent intent = new Intent("global_message_callback");
            intent.putExtra("Act", 1000);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }
    }

    public void broadcastLoginCancel(Context context) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg", 2);
            Intent intent = new Intent("global_message_callback");
            intent.putExtra("Act", 1000);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }
    }

    public void broadcastLoginFailure(Context context) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg", 5);
            Intent intent = new Intent("global_message_callback");
            intent.putExtra("Act", 1000);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }
    }

    public void broadcastLoginSuccess(Context context, PlatformObj platformObj) {
        // Sends nothing unless both the context and platformObj are present; the object travels as
        // a Parcelable under "PlatformObj".
        if (context != null && platformObj != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg", 3);
            bundle.putParcelable("PlatformObj", platformObj);
            Intent intent = new Intent("global_message_callback");
            intent.putExtra("Act", 1000);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }
    }
}
