/*
 * Receives the habit-participation response for the home screen; onActionMsg casts the result and
 * passes it to handleHabitResult. On success it marks habits ready, caches them, loads them into
 * HabitManager and notifies habitListener. On failure it retries through reloadHabits while a user
 * id exists.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IHabiParticipationRes;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.loopj.android.http.GsonHttpResponseHandler;

class MainHomeHabitHandler extends GsonHttpResponseHandler {

    final MainHomeActivity activity;

    MainHomeHabitHandler(MainHomeActivity activity, Class response) {
        super(response);
        this.activity = activity;
    }

    public void handleHabitResult(String action, int status, IHabiParticipationRes response, String errorMsg) {
        switch (status) {
            case CODE_PARSED: {
                if (response != null && response.isSuccess()) {
                    activity.habitsReady = true;
                    // 缓存习惯
                    MainHomeActivity.cacheHabits(response.Value.Habits);
                    HabitManager.getInstance().loadFromEntity(activity.getApplicationContext(),
                            response.Value);
                    if (activity.habitListener != null) {
                        activity.habitListener.onHabitsLoaded();
                    }
                    break;
                } else if (UserSession.getInstance().hasUserId()) {
                    activity.reloadHabits();
                    break;
                }
            }
            // Reached only from CODE_PARSED when the response failed and no user id is set,
            // because the success and retry cases break out earlier.
            activity.showResponseError(response);
            break;
            case CODE_HTTP_ERROR:
            case CODE_PARSE_ERROR:
            case CODE_CONNECT_ERROR: {
                if (UserSession.getInstance().hasUserId()) {
                    activity.reloadHabits();
                }
            }
            break;
        }
        // habitRequest is cleared and the UI refreshed for every status, including codes not
        // listed above.
        activity.habitRequest = null;
        activity.refreshUi();
    }

    @Override
    public void onActionMsg(String action, int status, Object response, String errorMsg) {
        handleHabitResult(action, status, (IHabiParticipationRes) response, errorMsg);
    }
}
