/*
 * Handles the server's reply to quitting a habit in ParticipationFragment. A parsed success
 * deletes the habit by its Id. A rejected reply, or an HTTP, parse or connect error, refreshes the
 * list and its empty state. onActionMsg passes every result straight to handleResult.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitQuitHandler extends GsonHttpResponseHandler<IHabitAddedRes> {
   final ParticipationFragment fragment;
   /**
    * The habit being quit. Only its Id is used, as the key for the local delete.
    */
   final HabitMyself habit;

   HabitQuitHandler(ParticipationFragment fragment, Class<IHabitAddedRes> responseClass, HabitMyself habit) {
      super(responseClass);
      this.fragment = fragment;
      this.habit = habit;
   }

   public void handleResult(String request, int status, IHabitAddedRes response, String message) {
      // Status 9990 with success deletes the habit locally. A failed response or statuses
      // 9991–9993 reload the list from the store, bringing the row back. Other statuses change
      // nothing.
      switch(status) {
      case CODE_PARSED:
         if(response != null && response.isSuccess()) {
            this.fragment.deleteHabitById(this.habit.Id);
         } else {
            this.fragment.refreshList();
            this.fragment.updateEmptyState();
         }
         break;
      // A failed request is treated like a rejected reply: the list and the empty state are
      // refreshed.
      case CODE_HTTP_ERROR:
      case CODE_PARSE_ERROR:
      case CODE_CONNECT_ERROR:
         this.fragment.refreshList();
         this.fragment.updateEmptyState();
      default:
      }
   }

   @Override
   public void onActionMsg(String request, int status, IHabitAddedRes response, String message) {
      this.handleResult(request, status, response, message);
   }
}
