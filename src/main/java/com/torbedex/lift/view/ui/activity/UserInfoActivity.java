/*
 * Shows and edits the signed-in user's profile. Fields are read from UserSession and rewritten on
 * each resume. Gender and region are chosen in dialogs, and each change is sent as a field type
 * and value through updateProfileField, whose handler gets both. Region data in areas comes from
 * UserInfoLoadTask. The selected indices stay at -1 until a choice is made, and the address picker
 * is built on first use. view_2 is shown only for a phone login.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.ActionDataParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.AreaCN;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.CSDialogAddressPicker;
import com.torbedex.lift.view.widget.DialogBuilder;
import com.torbedex.lift.view.widget.ListAlertDialog;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {

    private TextView nameView, signatureView;
    TextView genderView;
    TextView locationView;
    private CSDialogAddressPicker addressPicker;
    ArrayList<AreaCN> areas;
    /**
     * -1 means nothing has been chosen yet; these values are passed to the picker as its starting
     * position.
     */
    int selectedProvince = -1, selectedCity = -1, selectedDistrict = -1;
    private View.OnClickListener clickListener = new UserInfoClickListener(this);

    /**
     * Appends names down the province, city and district levels, with no separator, and stops at
     * the first index that is out of range. For example, a valid province with cityIndex 2 in a
     * two-city list shows only the province name.
     */
    void updateLocationText(int provinceIndex, int cityIndex, int districtIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        if (areas != null && areas.size() > provinceIndex) {
            AreaCN areaCN = areas.get(provinceIndex);
            stringBuilder.append(areaCN.name);
            if (areaCN.sub != null && areaCN.sub.size() > cityIndex) {
                areaCN = areaCN.sub.get(cityIndex);
                stringBuilder.append(areaCN.name);
                if (areaCN.sub != null && areaCN.sub.size() > districtIndex) {
                    areaCN = areaCN.sub.get(districtIndex);
                    stringBuilder.append(areaCN.name);
                }
            }
        }
        locationView.setText(stringBuilder.toString());
    }

    void updateProfileField(int fieldType, String value) {
        HabitManager.getInstance().getHttpClient()
                .post(this, ApiUrls.changeUserInfoUrl, new ActionDataParams(fieldType, value),
                        new UserInfoUpdateHandler(this, BaseResponse.class, fieldType, value));
    }

    final void showUserInfo() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            nameView.setText(userInfo.NickName);
            // Gender 0 shows the man string, and any other value shows the woman string.
            genderView.setText(userInfo.Gender == 0 ? R.string.man : R.string.woman);
            signatureView.setText(userInfo.PersonalitySignature);
            // The location line shows CustomAddress, not names derived from the area indices.
            locationView.setText(userInfo.CustomAddress);
        }
    }

    private void updateBadgeVisibility() {
        View view2 = findViewById(R.id.view_2);
        // view_2 is visible only when a user id exists and the login is by phone.
        if (UserSession.getInstance().hasUserId()) {
            if (!UserSession.getInstance().isPhoneLogin())
                view2.setVisibility(View.GONE);
            else
                view2.setVisibility(View.VISIBLE);
        } else {
            view2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(getString(R.string.my_profile));
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout1).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout2).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout3).setOnClickListener(clickListener);
        findViewById(R.id.view_1).setOnClickListener(clickListener);
        findViewById(R.id.view_2).setOnClickListener(clickListener);
        nameView = (TextView) findViewById(R.id.tvName);
        genderView = (TextView) findViewById(R.id.tvSex);
        signatureView = (TextView) findViewById(R.id.tvContent);
        locationView = (TextView) findViewById(R.id.tvLocation);
    }

    final void showGenderDialog() { //显示性别对话框
        int checkedItem = currentGenderIndex();
        DialogBuilder builder = new DialogBuilder(this, 0)
                .setCheckedItem(checkedItem)
                .setMessage(R.string.gender_change)
                .setItems(R.array.gender_opt)
                .setNegativeListener(new GenderDialogCancelListener(this))
                .setItemListener(new GenderChoiceListener(this));
        new ListAlertDialog(this, builder).show();
    }

    /**
     * Reads the gender back from the displayed text: a match with the man string gives 0, and
     * anything else gives 1.
     */
    private int currentGenderIndex() {
        return getString(R.string.man).equals(genderView.getText().toString()) ? 0 : 1;
    }

    final boolean hasAreas() {
        return areas != null && areas.size() > 0;
    }

    final void showAddressPicker() {
        // The picker is built once with the current areas, and later calls only reset its indices.
        // Areas loaded after the first show therefore do not reach it.
        if (addressPicker == null)
            addressPicker = new CSDialogAddressPicker(this, new LocationPickListener(this), areas);
        addressPicker.setAddressIndex(selectedProvince, selectedCity, selectedDistrict);
        addressPicker.show();
    }

    final void loadAreas() {
        // Runs the area loading task asynchronously.
        new UserInfoLoadTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // setupViews binds the text views, so it must run before showUserInfo.
        setupViews();
        showUserInfo();
        updateBadgeVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the fields on every resume, so changes made on other screens appear; on first
        // launch this repeats the call from onCreate.
        showUserInfo();
    }
}
