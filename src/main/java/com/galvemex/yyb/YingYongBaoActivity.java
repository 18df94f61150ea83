/*
 * Ties the YSDK platform to this activity's lifecycle by forwarding every lifecycle callback, the
 * launch intent and any later intents to YSDKApi. It owns one YSdkImpl, created in onCreate after
 * the SDK has been set up and cleaned up in onDestroy before the SDK is torn down. Results from
 * the login chooser are passed to that YSdkImpl before YSDKApi sees them.
 */
package com.galvemex.yyb;

import android.content.Intent;
import android.os.Bundle;

import com.galvemex.operate.OperateActivity;
import com.galvemex.yyb.sdk.LoginActivity;
import com.galvemex.yyb.sdk.YSdkImpl;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class YingYongBaoActivity extends OperateActivity {

    private YSdkImpl sdkImpl = null;

    /**
     * Returns null before onCreate and after onDestroy, so callers outside that window must check.
     */
    protected final YSdkImpl getSdkImpl() {
        return sdkImpl;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YSDKApi.onCreate(this);
        YSDKApi.handleIntent(this.getIntent());

        this.sdkImpl = new YSdkImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the field after cleanup keeps cleanup from running twice and makes getSdkImpl
        // return null from then on.
        if (null != this.sdkImpl) {
            this.sdkImpl.cleanup();
            this.sdkImpl = null;
        }

        YSDKApi.onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        YSDKApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        YSDKApi.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        YSDKApi.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        YSDKApi.onStop(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login chooser returns the selected platform as the result code
        if (requestCode == LoginActivity.REQUEST) {
            // Relies on onCreate having already set sdkImpl, since the field is not checked for
            // null here.
            this.sdkImpl.onClickLogin(ePlatform.getEnum(resultCode));
        }
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running instance reach the SDK the same way as the
        // launch intent in onCreate.
        YSDKApi.handleIntent(intent);
    }

}
