/*
 * Builds the More page and routes its title-bar button and three rows to one
 * MoreFragmentClickListener. It also shows a dialog that first copies a fixed text to the
 * clipboard, then offers to open another app through WeixinJumpDialogListener.
 */
package com.torbedex.lift.view.ui.fragments;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.BaseFragment;

/*
 更多页面*/
public class MoreFragment extends BaseFragment {

	private View bindViews(View root) {
		((TextView) root.findViewById(R.id.tvTopTitle)).setText(R.string.more);
		Button rightButton = (Button) root.findViewById(R.id.btnTopRightBtn);
		rightButton.setText(R.string.set);
		rightButton.setOnClickListener(clickListener);
		root.findViewById(R.id.view_1).setOnClickListener(clickListener);
		root.findViewById(R.id.view_2).setOnClickListener(clickListener);
		root.findViewById(R.id.view_3).setOnClickListener(clickListener);
		return root;
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new MoreFragmentClickListener(this);

	/**
	 * The clipboard step has its own try, so a failure there is only logged and the dialog still
	 * opens.
	 */
	final void showWeixinDialog() {
		try {
			// 复制公众号名称到剪贴板
			ClipboardManager cm = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText("", "sampleapp"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The dialog has no title or icon; confirm and cancel are handled by separate listener
		// classes.
		new AlertDialog.Builder(getActivity()).setTitle(null)
				.setMessage(R.string.hint_title_jump_weixin).setIcon(null)
				.setNegativeButton(R.string.cancel, new CancelDialogListener(this))
				.setPositiveButton(R.string.confirm, new WeixinJumpDialogListener(this)).create()
				.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false, so the container adds the view itself.
		View root = inflater.inflate(R.layout.fragment_more, container, false);
		return bindViews(root);
	}
}
