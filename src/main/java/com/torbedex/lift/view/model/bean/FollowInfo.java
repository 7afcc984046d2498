/*
 * Carries one user's profile fields plus a Relation value that isFollow interprets.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FollowInfo implements Serializable{
   
    @Expose
    public int Relation = -1;
    
	@Expose
    public String UserId;
	@Expose
    public String NickName;
    @Expose
    public String Photo;
	@Expose
    public String Id;
    @Expose
    public String PersonalitySignature;
    @Expose
    public String CustomAddress;
    

    /***
	 * 是否关注
	 */
	public boolean isFollow() {
		// Relation 1 and 2 both count as following; any other value, including the default -1,
		// does not.
		return Relation == 1 || Relation == 2;
	}

}
