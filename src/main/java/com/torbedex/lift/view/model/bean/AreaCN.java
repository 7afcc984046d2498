package com.torbedex.lift.view.model.bean;

import java.util.ArrayList;

/**
 * @ClassName: AreaCN
 * @Description: (省市区, 读自 assets/data/area_zh)
 */
public class AreaCN {
	public String name;
	public ArrayList<AreaCN> sub;
}
