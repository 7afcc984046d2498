package com.torbedex.lift.http;

/**
 * Addresses of the backend. Every address is built from one base, read once from the system
 * property {@code lift.server} (default {@code http://localhost:8787}, no trailing slash).
 */
public class ApiUrls {
	public static final String BASE = System.getProperty("lift.server", "http://localhost:8787");

	// account and profile
	public static String loginUrl = BASE + "/login";
	public static String loginPlatformUrl = BASE + "/loginPlatform";
	public static String registerUserUrl = BASE + "/registerUser";
	public static String forgetPwdUrl = BASE + "/forgetPwd";
	public static String changePwdUrl = BASE + "/changePwd";
	public static String changeUserInfoUrl = BASE + "/changeUserInfo";
	public static String uploadPictureUrl = BASE + "/uploadPicture";
	public static String usingFeedbackUrl = BASE + "/usingFeedback";
	public static String triggerAchieveUrl = BASE + "/triggerAchieve";
	public static String followDetailUrl = BASE + "/followDetail";

	// habits
	public static String keySearchUrl = BASE + "/keySearch";
	public static String categorySubdivisionUrl = BASE + "/categorySubdivision";
	public static String createCustomHabitUrl = BASE + "/createCustomHabit";
	public static String myHabitActionUrl = BASE + "/myHabitAction";
	public static String habitCircumstanceUrl = BASE + "/habitCircumstance";
	public static String sameMonthChecksUrl = BASE + "/sameMonthChecks";
	public static String habitCheckUrl = BASE + "/habitCheck";
	public static String changeUserHabitUrl = BASE + "/changeUserHabit";
	public static String setHabitPrivacyUrl = BASE + "/setHabitPrivacy";
	public static String sortHabitsUrl = BASE + "/sortHabits";
	public static String yearCheckReportUrl = BASE + "/yearCheckReport";
	public static String todayCheckUserUrl = BASE + "/todayCheckUser";
	public static String moreHabitNotesUrl = BASE + "/moreHabitNotes";
	public static String zoneUserMsgUrl = BASE + "/zoneUserMsg";

	// square, comments, follows
	public static String zoneMsgsUrl = BASE + "/zoneMsgs";
	public static String squareSingleUrl = BASE + "/squareSingle";
	public static String genCommentUrl = BASE + "/genComment";
	public static String delCommentUrl = BASE + "/delComment";
	public static String moreCommentUrl = BASE + "/moreComment";
	public static String changePraiseUrl = BASE + "/changePraise";
	public static String changeFollowUrl = BASE + "/changeFollow";
	public static String positiveListUrl = BASE + "/positiveList";
	public static String negativeListUrl = BASE + "/negativeList";
	public static String praiseListUrl = BASE + "/praiseList";
	public static String friendCheckStatusUrl = BASE + "/friendCheckStatus";
	public static String sketchUserSysMsgUrl = BASE + "/sketchUserSysMsg";
	public static String myRelevantListUrl = BASE + "/myRelevantList";
	public static String dataContrastUrl = BASE + "/dataContrast";

	// home, add habit, find friends, achievements
	public static String myHabitListUrl = BASE + "/myHabitList";
	public static String checkNotifyUrl = BASE + "/checkNotify";
	public static String syncOfflineUrl = BASE + "/syncOffline";
	public static String categoryListUrl = BASE + "/categoryList";
	public static String recommendListUrl = BASE + "/recommendList";
	public static String searchUserUrl = BASE + "/searchUser";
	public static String achieveListUrl = BASE + "/achieveList";
	public static String achievePersonalUrl = BASE + "/achievePersonal";

	/** Share target page (QQ, WeChat). */
	public static String appShareUrl = BASE + "/share";

	/** Current network state; written on start, on login and on connectivity changes. */
	public static ConnectionState ConnectionState = com.torbedex.lift.http.ConnectionState.DISCONNECTED;

	/**
	 * Turns a server file reference into a URL: null/"" gives "", http(s) URLs stay as they are,
	 * a local path ("/...") becomes a file:// URL, any other name is served under /files/.
	 */
	public static String resolveUrl(String ref) {
		if (ref == null || ref.length() == 0) {
			return "";
		}
		if (ref.startsWith("http://") || ref.startsWith("https://")) {
			return ref;
		}
		if (ref.startsWith("/")) {
			return "file://" + ref;
		}
		return BASE + "/files/" + ref;
	}
}
