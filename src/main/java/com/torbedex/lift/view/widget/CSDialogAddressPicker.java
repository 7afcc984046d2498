/*
 * Shows a dialog with three cascading wheels for province, city and district, filled from a tree
 * of AreaCN entries in which each entry's sub list holds the next level down. Each setter refills
 * its wheel from the current selection of the wheels above it, so the setters must run top to
 * bottom, as setAddressIndex and resetSelection do. Wheel changes, the confirm button and
 * dismissal are handled by helper classes that receive this dialog.
 */
package com.torbedex.lift.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.DensityUtils;
import com.torbedex.lift.view.model.bean.AreaCN;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class CSDialogAddressPicker extends Dialog {

    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView districtWheel;

    private ArrayList<AreaCN> areas;

    public AddressPickerListener addressListener;


    public CSDialogAddressPicker(Context context, AddressPickerListener listener, ArrayList<AreaCN> areas) {
        super(context, R.style.dialog);
        this.addressListener = listener;
        this.areas = areas;

        setContentView(R.layout.dialog_address_picker);

        initViews();
        // Starts on the first province, city and district; if there are no areas, the wheels are
        // given no items.
        resetSelection();
    }

    private void initViews() {
        provinceWheel = (WheelView) findViewById(R.id.wheelView1);
        cityWheel = (WheelView) findViewById(R.id.wheelView2);
        districtWheel = (WheelView) findViewById(R.id.wheelView3);

        provinceWheel.addChangingListener(wheelChangeListener);
        cityWheel.addChangingListener(wheelChangeListener);
        districtWheel.addChangingListener(wheelChangeListener);

        //1.init all the adapter
        provinceWheel.setViewAdapter(new AddressWheelAdapter(this));
        cityWheel.setViewAdapter(new AddressWheelAdapter(this));
        districtWheel.setViewAdapter(new AddressWheelAdapter(this));

        //2.init wheel height
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                getContext().getResources().getDisplayMetrics().widthPixels,
                (int) DensityUtils.dpToPx(getContext(), 200.0F));

        // Sizes the wheels' shared parent to the full screen width and a height of 200 dp.
        LinearLayout wheelContainer = (LinearLayout) provinceWheel.getParent();
        wheelContainer.setLayoutParams(lp1);

        //3.add confirm listener
        findViewById(R.id.btnConfirm).setOnClickListener(new ConfirmClickListener(this));

        setOnDismissListener(new DismissListener(this));
    }

    /**
     * Names are copied in list order, so a wheel position equals the index into the matching list,
     * which the setters below rely on; a null or empty list clears the wheel.
     */
    private void setWheelItems(AddressWheelAdapter adapter, ArrayList<AreaCN> areas) {
        if(areas == null || areas.size() == 0) {
            adapter.setItems((String[]) null);
        } else {
            String[] items = new String[areas.size()];
            int len = items.length;
            for(int i = 0; i < len; i++) {
               items[i] = areas.get(i).name;
            }
            adapter.setItems(items);
        }
    }

    private void resetSelection() {
        if(areas == null || areas.size() == 0) {
            return;
        }

        setProvinceIndex(0);
        setCityIndex(0);
        setDistrictIndex(0);
    }

    public void setProvinceIndex(int index) {
        if(provinceWheel == null || areas == null) {
            return;
        }

        setWheelItems((AddressWheelAdapter) provinceWheel.getViewAdapter(), areas);
        provinceWheel.setCurrentItem(index);
    }

    public void setAddressIndex(int province, int city, int district) {
        setProvinceIndex(province);
        setCityIndex(city);
        setDistrictIndex(district);
    }

    public void setCityIndex(int index) {
        if(cityWheel == null || areas == null) {
            return;
        }

        // Reads the province wheel's current item, so setProvinceIndex has to run first for the
        // city list to match.
        setWheelItems((AddressWheelAdapter) cityWheel.getViewAdapter(), areas.get(provinceWheel.getCurrentItem()).sub);
        cityWheel.setCurrentItem(index);
    }

    public void setDistrictIndex(int index) {
        if(districtWheel == null || areas == null) {
            return;
        }

        // A null or empty city list for the selected province clears this wheel.
        ArrayList<AreaCN> cities = areas.get(provinceWheel.getCurrentItem()).sub;
        setWheelItems((AddressWheelAdapter) districtWheel.getViewAdapter(), (cities == null || cities.size() == 0) ? null : cities.get(cityWheel.getCurrentItem()).sub);
        districtWheel.setCurrentItem(index);
    }

    /**
     * As a field initializer, this runs before the constructor body, so the listener already
     * exists when initViews registers it on the wheels.
     */
    private kankan.wheel.widget.OnWheelChangedListener wheelChangeListener = new AddressWheelChangedListener(this);
}
