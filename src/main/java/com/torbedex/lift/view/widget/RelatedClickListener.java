/*
 * Turns a tap on a related-article row into an activity start. The URL travels as the TargetUrl
 * extra, and the title is the related_articles string.
 */
package com.torbedex.lift.view.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.activity.WebViewActivity;

/**
 * Opens a related article (its URL is the R.id.tvTitle tag of the row) in WebViewActivity.
 */
class RelatedClickListener implements View.OnClickListener {

	final CSLinearLayoutDesc layout;

	RelatedClickListener(CSLinearLayoutDesc layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		Object url = v.getTag(R.id.tvTitle);
		// A missing, non-string or empty tag does nothing, so a row without a link can still be
		// tapped.
		if (url instanceof String && !TextUtils.isEmpty((String) url)) {
			Intent intent = new Intent(layout.getContext(), WebViewActivity.class);
			intent.putExtra("TargetUrl", (String) url);
			intent.putExtra("Title", layout.getContext().getString(R.string.related_articles));
			layout.getContext().startActivity(intent);
		}
	}
}
