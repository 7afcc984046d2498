/*
 * An AlertDialog whose content is inflated from a list-dialog layout and configured entirely in
 * the constructor from a DialogBuilder. The title shows only for a non-empty message. The list
 * shows only when both items and itemListener are set. Each button is wired and shown only when
 * its listener is set. Each listener object receives this dialog.
 */
package com.torbedex.lift.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gohkd.lift.R;

public class ListAlertDialog extends AlertDialog{
	
	LayoutInflater inflater;
	DialogBuilder config;

	public ListAlertDialog(Context context, DialogBuilder config) {
		super(context, 0);
		this.config = config;
		inflater = LayoutInflater.from(context);
		// Must run before the content is set, since window features cannot be requested after
		// that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView(createContentView());
	}
	
	private View createContentView() {
		View contentView = inflater.inflate(R.layout.fragment_list_dialog, null, false);

		TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
		if(TextUtils.isEmpty(config.message)){
			tvTitle.setVisibility(View.GONE);
		}else{
			tvTitle.setText(config.message);
			tvTitle.setVisibility(View.VISIBLE);
		}

		ListView listView = (ListView) contentView.findViewById(R.id.listview);
		if(config.items == null || config.itemListener == null){
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			// The adapter gets the items and the initially checked position from config.
			DialogListAdapter dialogListAdapter = new DialogListAdapter(ListAlertDialog.this, config.items, config.checkedItem);
			listView.setAdapter(dialogListAdapter);
			listView.setOnItemClickListener(new ListItemClickListener(this));
		}

		if(config.positiveListener != null){
			Button btnPositive = (Button) contentView.findViewById(R.id.btnConfirm);
			// An empty label keeps the button's text from the layout.
			if(!TextUtils.isEmpty(config.positiveText)){
				btnPositive.setText(config.positiveText);
			}
			btnPositive.setOnClickListener(new PositiveClickListener(this));
			// Without a listener the button keeps whatever visibility the layout gives it.
			btnPositive.setVisibility(View.VISIBLE);
		}

		if(config.negativeListener != null){
			Button btnNegative = (Button) contentView.findViewById(R.id.btnCancel);
			if(!TextUtils.isEmpty(config.negativeText)){
				btnNegative.setText(config.negativeText);
			}
			btnNegative.setOnClickListener(new NegativeClickListener(this));
			btnNegative.setVisibility(View.VISIBLE);
		}
		return contentView;
	}
}
