/*
 * Holds a user's profile as exposed fields named to match the server's JSON, along with server
 * counters and a login type. updateInfo refreshes the counters and Achieves from a
 * FriendUserBasicInfo.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**   
* @ClassName: UserInfo 
* @Description: (用户信息) 
*/
//IMPORTANT:该类中的属性均和服务器json属性相同，所以请勿手动修改！！尤其是属性名称
public class UserInfo implements Serializable {


    /**
     * 服务器ID
     */
    @Expose
    public String UserId;


    /**
     * 邮箱
     */
    @Expose
    public String Account;


    /**
     * 网名
     */
    @Expose
    public String NickName;


    /**
     * 手机
     */
    @Expose
    public String Phone;


    /**
     * 性别   1.男    2.女
     */
    @Expose
    public int Gender;


    /**
     * 个性签名
     */
    @Expose
    public String PersonalitySignature;
    /**
     * 服务器系统当前时间
     */
    @Expose
    public long NowTicks;


    /**
     * 所在地址     “广东 湛江”
     */
    @Expose
    public String CustomAddress;


    /**
     * 善用其他工具    APP外            Null
     */
    @Expose
    public String SinaBlog;


    /**
     * 用户照片
     */
    @Expose
    public String Photo;


    /**
     * 关注人数
     */
    @Expose
    public int MyFollowCount;


    /**
     * 我的习惯
     */
    @Expose
    public int MyHabitCount;
    
    /***
     * SERVER: 积极值
     */
    public int PositiveCount;
    /***
     * SERVER: 消极值
     */
    public int NegativeCount;
    /***
     * SERVER: 未读消息
     */
    public int SysMsgCount;

    public ArrayList<String> Achieves;

    /**
     * 登录类型
     */
    public int loginType = -1;

    /**
     * Copies only PositiveCount, NegativeCount, SysMsgCount and Achieves; user must be non-null,
     * and Achieves ends up sharing its list.
     */
    public void updateInfo(FriendUserBasicInfo user){
    	PositiveCount = user.PositiveCount;
    	NegativeCount = user.NegativeCount;
    	SysMsgCount = user.SysMsgCount;
    	Achieves = user.Achieves;
    }
}
