package android.support.v7.a;

/**
 * Fields are not listed in value order: one run from 2131165184 to 2131165196 is interleaved with
 * a second run from 2131165224 to 2131165227.
 */
public final class StringResources {
    public static final int abc_action_bar_home_description = 2131165184;
    /**
     * Like every field here, this value is inlined into reading classes at compile time, so
     * renumbering it needs those classes rebuilt.
     */
    public static final int abc_action_bar_home_description_format = 2131165224;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165225;
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    public static final int abc_search_hint = 2131165226;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    public static final int abc_toolbar_collapse_description = 2131165227;
}
