/*
 * Holds one feed row: a post's author, location, habit, photos, praises and comments. The mutators
 * keep the local lists in step with actions by the current session user, reading that user from
 * UserSession each time. New praises and comments go in at index 0, and removals match by user ID
 * or comment ID. UserSession must return a non-null user and user ID for these calls.
 */
package com.torbedex.lift.view.model.bean;

import com.torbedex.lift.view.model.UserSession;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: SquareInfo
 * @Description: (广场Row对象)
 */
public class SquareInfo implements Serializable{
	
	//坐标
	@Expose
	public double[] Position;
	
	@Expose
	public String Address;
	
	@Expose
	public String UserMsg;
	@Expose
	public double Distance;
	//0 不是  非0 是
	@Expose
	public int IsPraise;
	@Expose
	public int CommentCount;
	@Expose
	public int Relation;
	@Expose
	public int PraiseCount;
	@Expose
	public ArrayList<CommentObj> CommentList;
	@Expose
	public ArrayList<ReplyObj> PraisePhotos;
	
	
	// 生成用户ID
	@Expose
	public String GenId;
	// 生成用户名字
	@Expose
	public String GenNickName;
	// 生成用户照片
	@Expose
	public String GenPhoto;
	@Expose
	public String GenUser;
    @Expose
    public int Checks;
    @Expose
    public long CheckTime;
	
	// 习惯名字
	@Expose
	public String HabitName;
	// 图片集
	@Expose
	public ArrayList<HabitDesc.UserMsgPhoto> Photos;
	
	@Expose
	public int Row;
	@Expose
	public String DetailId;
	
	/**
	 * Returns the first photo's Original, or null when there are no photos.
	 */
	public String getSignPhoto(){
		if(Photos!=null && Photos.size()>0){
			return Photos.get(0).Original;
		}
		return null;
	}
	
	/***
	 * 如果评论列表不存在，则创建评论列表，并添加评论人，并索引0
	 * @param msg
	 */
	public void addCommentUser(String msg, CommentObj fistReply, String commentId) {
		//添加评论
		if(CommentList==null){
			CommentList = new ArrayList<CommentObj>(5);
		}
		ReplyObj sender = new ReplyObj();
		UserInfo user = UserSession.getInstance().getUserInfo();
		sender.UserId = user.UserId;
		sender.NickName = user.NickName;
		
		CommentObj obj = new CommentObj();
		obj.CommentId = commentId;
		obj.Msg = msg;
		obj.ReplySender = sender;
		
		// For a reply, the receiver is the sender of the comment being answered; otherwise
		// ReplyReceiver stays null.
		if(fistReply!=null){//回复评论
			obj.ReplyReceiver = fistReply.ReplySender;
		}
		
		// Index 0 puts the newest comment first.
		CommentList.add(0, obj);
	}

	/***
	 * 如果点赞列表不存在，则创建点赞列表，并添加点赞人，并索引0
	 */
	public void insertPraiseUser() {
		if(PraisePhotos==null){
			PraisePhotos = new ArrayList<ReplyObj>(5);
		}
		ReplyObj sender = new ReplyObj();
		UserInfo user = UserSession.getInstance().getUserInfo();
		sender.UserId = user.UserId;
		sender.Photo = user.Photo;
		
		PraisePhotos.add(0, sender);
	}
	
	public void delPraiseUser() {
		String curUserId = UserSession.getInstance().getUserId();
		if( PraisePhotos!=null){
			int cnt = PraisePhotos.size();
			for(int i=0; i<cnt; i++){
				ReplyObj reply = PraisePhotos.get(i);
				// Removes only the first praise whose UserId equals the current user's ID; a
				// praise with a null UserId never matches.
				if(curUserId.equals(reply.UserId)){
					PraisePhotos.remove(i);
					break;
				}
			}
		}
	}
	
	/***
	 * 判断是否为当前用户的评论，是则返回评论ID
	 * @param index  评论索引
	 * @return
	 */
	public String isUserComment(int index) {
		// -1 means no comment is selected; any other index must be 0 or greater.
		if(index==-1){
			return null;
		}
		String curUserId = UserSession.getInstance().getUserId();
		if(CommentList!=null && CommentList.size()>index){
			CommentObj obj = CommentList.get(index);
			if(obj!=null && obj.ReplySender!=null && curUserId.equals(obj.ReplySender.UserId)){
				return obj.CommentId;
			}
		}
		return null;
	}
	
	/***
	 * 评论内容
	 */
	public void addAllComment(ArrayList<CommentObj> lst){
		if(lst!=null){
			if(CommentList==null){
				// A null list is replaced by lst itself, so later additions here also show up in
				// the caller's list.
				CommentList = lst;
			}else{
				CommentList.addAll(lst);
			}
		}
	}

    /***
     * 删除评论人
     * @param datas
     */
    public int delCommentUser(ArrayList<String> datas) {
        // Removes each comment whose CommentId appears in datas, also removing the matched IDs
        // from datas, and returns how many were removed. E.g. comments [a, b, c] and datas [b, c]:
        // a stays and i moves to 1; b is removed, leaving [a, c] and [c] with i still 1; then c is
        // removed, datas empties, and 2 is returned.
        int dlCount = 0;
        if( datas!=null && CommentList!=null){
            int len = CommentList.size();
            int dlen = datas.size();
            int i = 0;
            while(i<len){
                boolean isRemoved = false;
                for(int j=0; j<dlen; j++){
                    if(CommentList.get(i).CommentId.equals(datas.get(j))){
                        CommentList.remove(i);
                        datas.remove(j);
                        dlCount++;
                        len = CommentList.size();
                        dlen = datas.size();
                        // Stops early once either list is empty, since nothing more can match.
                        if(dlen==0 || len==0){
                            return dlCount;
                        }
                        isRemoved = true;
                        break;
                    }
                }
                // after a removal the next comment has moved to index i
                if(!isRemoved){
                    i++;
                }
            }
        }
        return dlCount;

    }
	
	
	
}
