/*
 * Extends the base habit with detail data: check days from the same month in past years, pictures,
 * descriptions and a message photo list. The photo getters read only index 0, and setMsgPhoto
 * calls cleanMsgPhoto first, so after it the list holds exactly one photo.
 */
package com.torbedex.lift.view.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
* @ClassName: HabitDesc
* @Description: (习惯详情)
*/
public class HabitDesc extends HabitObj{

    @Expose
    public long NowTicks;
    
    //历年相同月份的打卡日期数
  	@Expose
  	public ArrayList<Integer> SameMonthChecks;
  	//(图片)
  	@Expose
  	public ArrayList<String> PicUrls;
  	//(习惯描述)
  	@Expose
  	public ArrayList<HabitType> Des;
  	@Expose
  	public ArrayList<UserMsgPhoto> UserMsgPhotos;


  	/**
  	 * Linear scan over SameMonthChecks; a null list means no day matches.
  	 */
  	public boolean isCheckDayOfMonth(int day) {
  		if(SameMonthChecks != null){
  			int size = SameMonthChecks.size();
  			for(int i=0; i< size; i++){
  				if(day == SameMonthChecks.get(i)){
  					return true;
  				}
  			}
  		}
  		return false;
  	}

  	//获取 服务器时间 减去8个小时
  	public long getTimeStandard(){
  		// 28800000 ms is 8 hours, so a NowTicks of 28800000 gives 0.
  		return NowTicks - 28800000L;
  	}
  	
  	public String getPlanToString(){
  		// E.g. 3 completed out of a plan of 10 gives "3/10".
  		return PersonalPlanCompleted+"/"+PersonalPlan;
  	}

    public String getMsgPhotoOriginal() {
        return isMsgHavaPhoto() ? UserMsgPhotos.get(0).Original : null;
    }
  	
  	public String getMsgPhotoThumbnail() {
  		if(UserMsgPhotos!=null && UserMsgPhotos.size()>0){
            // TextUtils.isEmpty treats null and "" alike, so an empty thumbnail falls back to
            // Original, and null results when both are empty.
            if(!TextUtils.isEmpty(UserMsgPhotos.get(0).Thumbnail)){
                return UserMsgPhotos.get(0).Thumbnail;
            }
            if(!TextUtils.isEmpty(UserMsgPhotos.get(0).Original)){
                return UserMsgPhotos.get(0).Original;
            }
  		}
  		return null;
  	}
  	public boolean isMsgHavaPhoto() {
  		return UserMsgPhotos!=null && UserMsgPhotos.size()>0;
  	}
  	public void setMsgPhoto(UserMsgPhoto photo) {
  		// cleanMsgPhoto creates the list when it is null, so the add below always has a list to
  		// add to.
  		cleanMsgPhoto();
  		UserMsgPhotos.add(photo);
  	}
  	public void setMsgPhoto(String photo) {
  		cleanMsgPhoto();
  		UserMsgPhoto msgPhoto = new UserMsgPhoto();
  		msgPhoto.Original = photo;
  		msgPhoto.Thumbnail = photo;
  		UserMsgPhotos.add(msgPhoto);
  	}
  	public void cleanMsgPhoto() {
  		if(UserMsgPhotos!=null){
  			UserMsgPhotos.clear();
  		}else{
  			UserMsgPhotos = new ArrayList<UserMsgPhoto>(1);
  		}
  	}
  	
  	/**
  	 * Copies only the ID, count, streak and plan fields; Id, Name, HabitStatus, Privacy and
  	 * UserMsg keep their current values.
  	 */
  	public void writeAttr(HabitMyself src){
  		//MySelf
  		GenId = src.GenId;
  		JoinCount = src.JoinCount;
  		Amount = src.Amount;
  		ContinuousCheck = src.ContinuousCheck;
  		PersonalPlan = src.PersonalPlan;
  		PersonalPlanCompleted = src.PersonalPlanCompleted;
  		WeekPlan = src.WeekPlan;
  		WeekPlanCompleted = src.WeekPlanCompleted;
  	}

  	/**
  	 * Inner rather than static, so each instance belongs to an enclosing HabitDesc, and code
  	 * outside HabitDesc needs one to construct it.
  	 */
  	public class UserMsgPhoto implements Serializable {
  	    @Expose
  		public String Original;
  	    @Expose
  		public String Thumbnail;
  	}
}
