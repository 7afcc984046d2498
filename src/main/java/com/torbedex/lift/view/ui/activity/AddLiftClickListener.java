/*
 * Dispatches taps on AddLiftActivity's home screen. The search box opens the search screen and the
 * add button opens the create screen. A recommended-album image opens that album's introduction,
 * and a category cell opens the category page. Most branches then log an analytics event through
 * MobclickAgent.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.RecommendAlbum;
import com.torbedex.lift.view.model.bean.TopCategory;
import com.umeng.analytics.MobclickAgent;

class AddLiftClickListener implements View.OnClickListener
{
	final AddLiftActivity activity;
	AddLiftClickListener(AddLiftActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Bundle bundle;
		RecommendAlbum album;
		TopCategory category;
		switch(v.getId())
		{
			case R.id.etInput:
				// 搜索
				this.activity.openActivity(SearchForActivity.class, (byte) 0);
				MobclickAgent.onEvent(this.activity, "Home-ClickOnTheSearchBox");
				break;
			case R.id.tvAdd:
				// 创建新积习
				this.activity.openActivity(CreateLiftActivity.class, (byte) 2);
				MobclickAgent.onEvent(this.activity, "Home-ClickOnTheCreate");
				break;
			case R.id.ivTopLeftImg:
				this.activity.onBackPressed();
				break;
			case R.id.view_1:
				// 推荐图片
				if(this.activity.homeAdapter != null)
				{
					// The adapter position comes from the tag stored under the view_1 id. If
					// getAlbum returns null, or the home adapter is not built yet, the tap has no
					// effect.
					int position = (Integer)v.getTag(R.id.view_1);
					album = this.activity.homeAdapter.getAlbum(position);
					if(album != null)
					{
						bundle = new Bundle();
						bundle.putString("Id", album.Id);
						// NowTicks carries the server's current time in milliseconds, read from
						// HabitManager at the moment of the tap.
						bundle.putLong("NowTicks", HabitManager.getInstance().getServerNowMillis());
						this.activity.openActivity(IntroduceActivity.class, bundle);
						MobclickAgent.onEvent(this.activity, "Home-ClickProjectRecommendedByTheImage");
					}
				}
				break;
			case R.id.recyclerView:
				if(this.activity.homeAdapter != null)
				{
					int position = (Integer)v.getTag(R.id.recyclerView);
					category = this.activity.homeAdapter.getCategory(position);
					if(category != null)
					{
						// The category is handed over through TransientStore under key 45 instead
						// of through Intent extras, so it does not travel in the Bundle.
						TransientStore.put(45, category);
						// 打开分类页面
						this.activity.openActivity(HabitSubContentActivity.class);
						MobclickAgent.onEvent(this.activity, "Home-ClickTheHabitCategories");
					}
				}
				break;
			default:
				break;
		}
	}
}
