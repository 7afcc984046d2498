/*
 * Keeps the province, city and district indices chosen in the address picker on UserInfoActivity
 * and sends the resulting location text as profile field 6.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.widget.AddressPickerListener;

class LocationPickListener implements AddressPickerListener {
    final UserInfoActivity activity;

    LocationPickListener(UserInfoActivity useinfoactivity) {
        activity = useinfoactivity;
    }

    @Override
    public void onDatePicked(int province, int city, int district) {
        activity.selectedProvince = province;
        activity.selectedCity = city;
        activity.selectedDistrict = district;
        // The text must be rebuilt before it is read for the update, or the previous location
        // would be sent.
        activity.updateLocationText(activity.selectedProvince,
                activity.selectedCity, activity.selectedDistrict);
        activity.updateProfileField(6,
                activity.locationView.getText().toString());
    }
}
