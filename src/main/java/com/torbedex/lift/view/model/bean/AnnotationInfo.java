/*
 * Holds one exposed annotation record with its message and photos; getUrl returns the first
 * photo's Original, or null when Photos is null or empty.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnotationInfo implements Serializable {

    @Expose
    public String Id;
    @Expose
    public long CreateTime;
	@Expose
    public String Msg;
	@Expose
    public ArrayList<HabitDesc.UserMsgPhoto> Photos;
	
	public String getUrl(){
		if(Photos!=null && Photos.size()>0){
			return Photos.get(0).Original;
		}
		return null;
	}
	
}
