/*
 * Receives the square item behind a tapped message and caches it in squareInfoMap under the
 * message's GenId. It then opens MsgDetailActivity with the item placed under key 8 of
 * TransientStore. UserMsgItemClickListener reads the same cache, so later taps on that message
 * skip the request. Every outcome closes the progress dialog and clears squareRequest.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.ISquareSingleRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.UserMsg;
import com.loopj.android.http.GsonHttpResponseHandler;

class UserMsgDetailHandler extends GsonHttpResponseHandler {
		final UserMsgActivity activity;
		final UserMsg message;

        UserMsgDetailHandler(UserMsgActivity activity, Class resClass,
                             UserMsg message) {
            super(resClass);
            this.activity = activity;
            this.message = message;
        }

		public void handleResponse(String messageKey, int rescode,
				ISquareSingleRes response, String extras) {
			switch (rescode) {
			case CODE_PARSED:
				if (response != null && response.isSuccess()) {
					activity.squareInfoMap.put(message.GenId, response.Value);
					TransientStore.put(8,
							response.Value);
					activity.openActivity(MsgDetailActivity.class,
							8);
				}
				break;
			default:
				break;
			}
			activity.dismissProgressDialog();
			activity.squareRequest = null;
		}

		@Override
		public void onActionMsg(String messageKey, int rescode,
				Object response, String extras) {
			this.handleResponse(messageKey, rescode,
					(ISquareSingleRes) response, extras);
		}
	}
