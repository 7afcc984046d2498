/*
 * Builds share text. build picks one of the SHART_TYPE_ kinds, the add methods fill the fields
 * that kind's text needs, and getShareContent picks a per-platform builder that formats a string
 * resource from those fields. Each builder reads the fields only when getShareContent runs, so
 * they must be set before that call. An unknown type or platform yields an empty string.
 */
package com.torbedex.lift.view.model.bean;

import android.content.Context;

public class ShareBuilderInfo {
	public final static byte SHART_TYPE_DEFAULT = 0;
	public final static byte SHART_TYPE_STATISTICS = 1;
	public final static byte SHART_TYPE_ACHIEVEMENT = 2;
	public final static byte SHART_TYPE_MEDAL = 3;
	public final static byte SHART_TYPE_PK = 4;
	public final static byte SHART_TYPE_CHECK = 5;

	// 分享类型
	public byte type;

	public static ShareBuilderInfo build(byte type) {
		return new ShareBuilderInfo(type);
	}

	/**
	 * Private, so build is the only way to create one.
	 */
	private ShareBuilderInfo(byte type) {
		this.type = type;
	}

	/***
	 * 习惯名称
	 */
	public String habitName;
	/***
	 * 徽章名称
	 */
	public String medal;

	/***
	 * 签名
	 */
	public String annotation;

	/***
	 * 连续天数
	 */
	public int continuousCheck;

	/**
	 * Each add method returns this so calls can be chained, e.g.
	 * build(SHART_TYPE_CHECK).addHabitName(name).addContinuousCheck(7).addAnnotation(text).
	 */
	public ShareBuilderInfo addHabitName(String str) {
		this.habitName = str;
		return this;
	}

	public ShareBuilderInfo addMedal(String str) {
		this.medal = str;
		return this;
	}

	public ShareBuilderInfo addAnnotation(String str) {
		this.annotation = str;
		return this;
	}

	public ShareBuilderInfo addContinuousCheck(int val) {
		this.continuousCheck = val;
		return this;
	}

	/**
	 * Both title getters ignore type and the fields, returning one fixed resource each.
	 */
	public String getWechatTitle(Context context) {
		return context.getString(com.gohkd.lift.R.string.share_app_title3);
	}

	public String getQQTitle(Context context) {
		return context.getString(com.gohkd.lift.R.string.share_app_qq_title1);
	}

	private String createDefaultContent(Context context) {

		String readStr = "";
		// Statistics uses habitName and continuousCheck, medal uses habitName and medal, and check
		// uses habitName, continuousCheck and annotation; achievement, PK and default take no
		// arguments.
		switch (type) {
		case SHART_TYPE_STATISTICS:
			readStr = context.getString(com.gohkd.lift.R.string.share_statistics_content1, habitName, continuousCheck);
			break;
		case SHART_TYPE_ACHIEVEMENT:
			readStr = context.getString(com.gohkd.lift.R.string.share_achievement_content1);
			break;
		case SHART_TYPE_MEDAL:
			readStr = context.getString(com.gohkd.lift.R.string.share_medal_content1, habitName, medal);
			break;
		case SHART_TYPE_PK:
			readStr = context.getString(com.gohkd.lift.R.string.share_pk_content1);
			break;
		case SHART_TYPE_CHECK:
			readStr = context.getString(com.gohkd.lift.R.string.share_check_content1, habitName, continuousCheck, annotation);
			break;
		case SHART_TYPE_DEFAULT:
			readStr = context.getString(com.gohkd.lift.R.string.share_app_content1);
			break;
		// An unrecognized type lands here and leaves the empty string.
		default:
			break;
		}

		return readStr;
	}

	/**
	 * Unlike the default text, the medal text here takes only medal, and the check text leaves out
	 * annotation.
	 */
	private String createFriendContent(Context context) {
		String readStr = "";
		switch (type) {
		case SHART_TYPE_STATISTICS:
			readStr = context.getString(com.gohkd.lift.R.string.share_statistics_content2, habitName, continuousCheck);
			break;
		case SHART_TYPE_ACHIEVEMENT:
			readStr = context.getString(com.gohkd.lift.R.string.share_achievement_content2);
			break;
		case SHART_TYPE_MEDAL:
			readStr = context.getString(com.gohkd.lift.R.string.share_medal_content2, medal);
			break;
		case SHART_TYPE_PK:
			readStr = context.getString(com.gohkd.lift.R.string.share_pk_content2);
			break;
		case SHART_TYPE_CHECK:
			readStr = context.getString(com.gohkd.lift.R.string.share_check_content2, habitName, continuousCheck);
			break;
		case SHART_TYPE_DEFAULT:
			readStr = context.getString(com.gohkd.lift.R.string.share_app_content2);
			break;
		}

		return readStr;
	}

	/**
	 * Takes the same arguments per type as createFriendContent but reads the third set of
	 * resources.
	 */
	private String createWechatContent(Context context) {
		// 微信
		String readStr = "";
		switch (type) {
		case SHART_TYPE_STATISTICS:
			readStr = context.getString(com.gohkd.lift.R.string.share_statistics_content3, habitName, continuousCheck);
			break;
		case SHART_TYPE_ACHIEVEMENT:
			readStr = context.getString(com.gohkd.lift.R.string.share_achievement_content3);
			break;
		case SHART_TYPE_MEDAL:
			readStr = context.getString(com.gohkd.lift.R.string.share_medal_content3, medal);
			break;
		case SHART_TYPE_PK:
			readStr = context.getString(com.gohkd.lift.R.string.share_pk_content3);
			break;
		case SHART_TYPE_CHECK:
			readStr = context.getString(com.gohkd.lift.R.string.share_check_content3, habitName, continuousCheck);
			break;
		case SHART_TYPE_DEFAULT:
			readStr = context.getString(com.gohkd.lift.R.string.share_app_content3);
			break;
		}

		return readStr;
	}

	/**
	 * @Title: getShareContent
	 * @Description: (获取所有平台的分享内容)
	 * @param context
	 * @param shartPlatform
	 */
	public String getShareContent(Context context, byte shartPlatform) {

		String readStr = "";

		// Only the three SHART_PLATFORM_ values are handled; any other byte returns "".
		if (shartPlatform == SHART_PLATFORM_DEFAULT)
			readStr = createDefaultContent(context);
		else if (shartPlatform == SHART_PLATFORM_FRIEND_)
			readStr = createFriendContent(context);
		else if (shartPlatform == SHART_PLATFORM_WECHAT)
			readStr = createWechatContent(context);

		return readStr;
	}

	/**
	 * 分享 默认平台
	 */
	public final static byte SHART_PLATFORM_DEFAULT = 0;
	/**
	 * 分享 微信平台 朋友圈
	 */
	public final static byte SHART_PLATFORM_FRIEND_ = 1;
	/**
	 * 分享 微信平台
	 */
	public final static byte SHART_PLATFORM_WECHAT = 2;

}
