/*
 * Shows the questions of one FAQ category in a vertical RecyclerView, with a title taken from the
 * launching intent. The "FAQIndex" extra selects the category. Its default of 100 maps to the
 * top-level category list, and 0 to 8 map to the question arrays faq_type_q1 to faq_type_q9. The
 * back arrow and the list rows all report clicks to one HelpCenterMoreClickListener that holds
 * this activity. faqIndex and getFaqAnswer are package-visible, so other code in the package can
 * read the answer that matches a category and row.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.adapter.StringListAdapter;
import com.torbedex.lift.view.ui.BaseActivity;

/**
 * 
 * 帮助中心的问题列表界面
 *
 */
public class HelpCenterMoreActivity extends BaseActivity{

	private RecyclerView recyclerView;
	/**
	 * Built once in setupViews from the question array of the current faqIndex.
	 */
	StringListAdapter adapter;
	
	/* FAQ Index */
	int faqIndex = 100;
	
	/**
	 * Created during field initialisation with this activity. It is shared by the back arrow and
	 * by every row of the adapter.
	 */
	private View.OnClickListener clickListener = new HelpCenterMoreClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		setupViews();
	}

	@Override
	protected void setupViews() {
		
		((TextView)findViewById(R.id.view_1)).setText(R.string.faq_type);
		
		String title = null;
		Bundle bundle = getIntent().getExtras();
		
		// Without extras, faqIndex keeps its default of 100 and the title stays null, so the
		// faq_more title is shown.
		if (null != bundle ) {
			// 标题
			title = bundle.getString("FAQTitle");
			
			// 问题列表索引
			faqIndex = bundle.getInt("FAQIndex", 100);
		}
		
		// An absent or empty "FAQTitle" falls back to the faq_more string.
		if(TextUtils.isEmpty(title)){
			((TextView)findViewById(R.id.tvTopTitle)).setText(R.string.faq_more);
		}else{
			((TextView)findViewById(R.id.tvTopTitle)).setText(title);
		}
		
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		
		// getFaqQuestions returns null for any index other than 0 to 8 or 100, and that null is
		// passed to the adapter unchanged.
		adapter = new StringListAdapter(getFaqQuestions(faqIndex), clickListener);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		
		recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
		// The row count is fixed once the adapter is built, because the question array is never
		// replaced.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}
	
	/**
	 * 根据主题类型ID获取答案内容
	 */
	String getFaqAnswer(int faqType, int index) {
		
		// Category 0 to 8 selects answer arrays faq_type_a1 to faq_type_a9, and the index picks
		// the row. An unknown category or an index at or past the array length returns "". For
		// example, index 5 in a five-element array gives "".
		String[] arr = null;
		
		switch (faqType) {
		case 0:
			arr = getResources().getStringArray(R.array.faq_type_a1);
			break;
		case 1:
			arr = getResources().getStringArray(R.array.faq_type_a2);
			break;
		case 2:
			arr = getResources().getStringArray(R.array.faq_type_a3);
			break;
		case 3:
			arr = getResources().getStringArray(R.array.faq_type_a4);
			break;
		case 4:
			arr = getResources().getStringArray(R.array.faq_type_a5);
			break;
		case 5:
			arr = getResources().getStringArray(R.array.faq_type_a6);
			break;
		case 6:
			arr = getResources().getStringArray(R.array.faq_type_a7);
			break;
		case 7:
			arr = getResources().getStringArray(R.array.faq_type_a8);
			break;
		case 8:
			arr = getResources().getStringArray(R.array.faq_type_a9);
			break;
		default:
			break;
		}
		
		if (arr != null && arr.length > index) {
			return arr[index];
		}
		
		return "";
	}
	
	/**
	 * 根据主题类型ID获取问题列表
	 */
	private String[] getFaqQuestions(int faqType) {
		
		// Values other than 0 to 8 and 100 fall to default, so the method returns null.
		String[] arr = null;
		
		switch (faqType) {
		case 0:
			arr = getResources().getStringArray(R.array.faq_type_q1);
			break;
		case 1:
			arr = getResources().getStringArray(R.array.faq_type_q2);
			break;
		case 2:
			arr = getResources().getStringArray(R.array.faq_type_q3);
			break;
		case 3:
			arr = getResources().getStringArray(R.array.faq_type_q4);
			break;
		case 4:
			arr = getResources().getStringArray(R.array.faq_type_q5);
			break;
		case 5:
			arr = getResources().getStringArray(R.array.faq_type_q6);
			break;
		case 6:
			arr = getResources().getStringArray(R.array.faq_type_q7);
			break;
		case 7:
			arr = getResources().getStringArray(R.array.faq_type_q8);
			break;
		case 8:
			arr = getResources().getStringArray(R.array.faq_type_q9);
			break;
		case 100:
			arr = getResources().getStringArray(R.array.faq_type);
			break;
		default:
			break;
		}
		
		return arr;
	}
}
