/*
 * Shows a feedback form with a required message field and an account field, and posts both to the
 * feedback endpoint. Views are bound in setupViews, and the top-bar submit button routes through
 * FeedbackSubmitClickListener to submitFeedback. That method validates the message and then sends
 * the request through the shared HTTP client held by HabitManager. The reply goes to
 * FeedbackResponseHandler, parsed as a BaseResponse.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.FeedbackParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;
import com.loopj.android.http.RequestHandle;

public class FeedbackActivity extends BaseActivity {

    /**
     * Message text; it must be non-empty before anything is sent.
     */
    private EditText inputEdit;
    /**
     * The account text is sent as typed, with no check, so an empty account still goes out with
     * the message.
     */
    private EditText accountEdit;
    /**
     * Holds the latest submit request; null until the first send.
     */
    private RequestHandle submitHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupViews();
    }

    /**
     * At most one submission runs at a time. While the request in submitHandle is still running,
     * further taps do nothing.
     */
    final void submitFeedback() {
        if (submitHandle == null || submitHandle.isFinished()) {
            String context = inputEdit.getText().toString();
            String account = accountEdit.getText().toString();
            // An empty message only shows a toast, and no request is made.
            if (TextUtils.isEmpty(context)) {
                ToastUtils.showToastRes(this, R.string.please_input_context);
            } else {
                FeedbackParams params = new FeedbackParams(account,context);
                FeedbackResponseHandler handler = new FeedbackResponseHandler(this, BaseResponse.class);
                // The returned handle is kept so that submitFeedback can tell whether this request
                // is still in flight.
                submitHandle = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.usingFeedbackUrl, params, handler);
            }
        }
    }

    @Override
    public void setupViews() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText(getString(R.string.feedback));
        // Back arrow and submit button use separate listener objects, each holding this activity.
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new FeedbackBackClickListener(this));
        Button btnTopRightBtn = (Button) findViewById(R.id.btnTopRightBtn);
        btnTopRightBtn.setText(R.string.submit);
        btnTopRightBtn.setOnClickListener(new FeedbackSubmitClickListener(this));
        inputEdit = (EditText) findViewById(R.id.etInput);
        accountEdit = (EditText) findViewById(R.id.etAccount);
    }
}
