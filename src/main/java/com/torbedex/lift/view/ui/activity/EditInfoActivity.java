/*
 * Edits either the nickname or the signature of the current user. The "ACTION" extra picks the
 * mode: 1 is the nickname with a 6-character limit, 2 is the signature with a 48-character limit,
 * and 0 or below closes the screen. setupEditField fills the field from UserSession, and
 * submitEdit posts only when the text differs from that starting value.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.ActionDataParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.torbedex.lift.view.ui.BaseActivity;

/**
 * 修改昵称，个性签名
 */
public class EditInfoActivity extends BaseActivity {

	private TextView titleView, countView;
	private EditText inputView;
	/**
	 * Mode from the "ACTION" extra, also sent with the update as the action type.
	 */
	int actionType;
	private int maxLength;
	/**
	 * Starting text from UserInfo; stays null when there is no user info or the mode is neither 1
	 * nor 2.
	 */
	private String originalValue = null;
	private TextWatcher textWatcher = new EditInfoTextWatcher(this);
	private View.OnClickListener clickListener = new EditInfoClickListener(this);

	/**
	 * Shows the typed length over the limit; for example, 3 characters with the nickname limit
	 * shows 3/6.
	 */
	void updateCount(Editable s) {
		countView.setText(new StringBuilder().append(s.length()).append("/").append(maxLength));
	}

	private void setupEditField() {		
		// With no user info, or a mode other than 1 or 2, the defaults stay: the edit_profile
		// title and a maxLength of 0, so the length filter accepts no characters.
		int titleId = R.string.edit_profile;
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		if (userInfo != null) {
			if (actionType == 1) {
				titleId = R.string.nickname_modify;
				originalValue = userInfo.NickName;
				maxLength = 6;
			} else if (actionType == 2) {
				titleId = R.string.personalized_sign;
				originalValue = userInfo.PersonalitySignature;
				maxLength = 48;
			}
		}
		titleView.setText(titleId);
		InputFilter[] lengthFilter = new InputFilter[1];
		lengthFilter[0] = new InputFilter.LengthFilter(maxLength);
		inputView.setFilters(lengthFilter);	
		inputView.setText(originalValue);
		// Sets the counter for the filled-in text right away.
		updateCount(inputView.getText());
	}

	final void submitEdit() {
		final String inputValue = inputView.getText().toString();
		// Unchanged text just goes back without sending a request.
		if (inputValue.equals(originalValue)) {
			onBackPressed();
			return;
		} 
		showProgressDialog(R.string.please_wait, false);
		HabitManager.getInstance().getHttpClient().post(this, ApiUrls.changeUserInfoUrl, new ActionDataParams(actionType, inputValue), new EditInfoUpdateHandler(this, BaseResponse.class, inputValue));
	}

	@Override
	protected void setupViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		inputView = (EditText) findViewById(R.id.etInput);
		inputView.addTextChangedListener(textWatcher);
		countView = (TextView) findViewById(R.id.tvCount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			actionType = extras.getInt("ACTION");
		}
		if (actionType <= 0) {
			finish();
			return;
		}
		setupViews();
		setupEditField();
	}
}
