/*
 * Gives several source types one common user form: each createFriendUser overload copies the
 * identity fields its source has and keeps the source in extra. updateFromSerivce later refreshes
 * profile and counters from a newer copy, leaving UserId and extra as they were. isFollow and
 * isRelationChange both read Relation.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendUserBasicInfo implements Serializable{
	
	//friends属性
	public String UserId;
	@Expose
	public String NickName;
	@Expose
	public int Relation;
	@Expose
	public int Gender;
	@Expose
	public String Photo;
	@Expose
	public String PersonalitySignature;
	@Expose
	public int PositiveCount;
	@Expose
	public int NegativeCount;
	@Expose
	public int SysMsgCount;
	@Expose
	public String CustomAddress;
	@Expose
	public ArrayList<String> Achieves;
	
	
	/**
	 * Points at the object this one was built from; only the createFriendUser overloads set it.
	 */
	public Object extra;
	
	public void updateFromSerivce(FriendUserBasicInfo nc){
	   	// A null source changes nothing; Achieves ends up sharing the source's list rather than a
	   	// copy.
	   	if(nc!=null){
	    	NickName = nc.NickName;
	        Relation = nc.Relation;
	        Gender = nc.Gender;
	        Photo = nc.Photo;
	        PersonalitySignature = nc.PersonalitySignature;
	        PositiveCount = nc.PositiveCount;
	        NegativeCount = nc.NegativeCount;
	        SysMsgCount = nc.SysMsgCount;
	        CustomAddress = nc.CustomAddress;
	        Achieves = nc.Achieves;
    	}
	}
    
    /**
     * info must be non-null; Gender and the three counters keep their default of 0.
     */
    public static FriendUserBasicInfo createFriendUser(FollowInfo info){
    	FriendUserBasicInfo obj = new FriendUserBasicInfo();
		obj.UserId = info.UserId;
		obj.NickName = info.NickName;
		obj.Photo = info.Photo;
		obj.Relation = info.Relation;
		obj.PersonalitySignature = info.PersonalitySignature;
		obj.CustomAddress = info.CustomAddress;
		obj.extra = info;
		return obj;
    }

    public static FriendUserBasicInfo createFriendUser(CompletedHabitUserInfo info){
    	FriendUserBasicInfo obj = new FriendUserBasicInfo();
		obj.UserId = info.UserId;
		obj.NickName = info.NickName;
		obj.Photo = info.Photo;
		obj.Relation = info.Relation;
		obj.extra = info;
		return obj;
    }
    /**
     * SquareInfo names its author fields differently: GenUser becomes UserId, GenNickName and
     * GenPhoto the name and photo, and Address the custom address.
     */
    public static FriendUserBasicInfo createFriendUser(SquareInfo ctx){
    	FriendUserBasicInfo obj = new FriendUserBasicInfo();
		obj.UserId = ctx.GenUser;
		obj.NickName = ctx.GenNickName;
		obj.Photo = ctx.GenPhoto;
		obj.Relation = ctx.Relation;
		obj.CustomAddress = ctx.Address;
		obj.extra = ctx;
		return obj;
    }

    /***
	 * 是否关注
	 */
	public boolean isFollow() {
		return Relation == 1 || Relation == 2;
	}

    /**
     * E.g. a stored Relation of 1 and a newValue of 0 gives true.
     */
    public boolean isRelationChange(int newValue){
    	return newValue != Relation;
    }
}
