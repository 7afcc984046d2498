/*
 * Records a check-in action taken offline: the detail it applies to, one of the ACTION_ constants,
 * and the time it happened.
 */
package com.torbedex.lift.view.model.bean;

import java.io.Serializable;

/**
 * 
 * @ClassName: OffLineCheck 
 * @Description: (离线打卡存储对象) 
 */
public class OffLineCheck implements Serializable {
	
	public  static final int ACTION_DELETE = 1;
	public  static final int ACTION_CHECK  = 2;
	public  static final int ACTION_UNCHECK  = 3;
	
	public OffLineCheck(String dtId){
		DetailId = dtId;
	}

	public String DetailId;
	
	/***
	 * {@link #ACTION_DELETE}
	 */
	public int Action;
	//操作时间
	public long OperateTime;

}
