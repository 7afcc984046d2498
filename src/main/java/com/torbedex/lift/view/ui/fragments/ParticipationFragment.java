/*
 * Shows the user's habits for a selected day, either as a check list with unchecked habits first
 * or, in edit mode, as a drag-sortable list for reordering and removing, together with a
 * collapsible panel for picking a habit group. The fragment holds the state the helper listeners
 * read and change directly: editMode, expanded, orderChanged, selectedDay and groupIndex.
 * HomeActionCallback events from the host activity drive reloading, and onCancel is the main
 * refresh that rebuilds the lists from HabitManager and updates the empty-state text and the
 * title. Checks are saved locally as offline entries and broadcast, while quit, check and sort
 * requests are posted through HabitManager's HTTP client.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.DetailActionParams;
import com.torbedex.lift.http.request.DetailCheckParams;
import com.torbedex.lift.http.request.HabitSortParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.http.response.IHabitCheckRes;
import com.torbedex.lift.view.adapter.HabitGroupAdapter;
import com.torbedex.lift.view.adapter.ParticipationAdapter;
import com.torbedex.lift.view.adapter.ParticipationEditAdapter;
import com.torbedex.lift.view.adapter.decoration.ListDividerDecoration;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.OffLineCheck;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.HomeActionCallback;
import com.torbedex.lift.view.ui.activity.MainHomeActivity;
import com.torbedex.lift.view.widget.dslv.DragSortListView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.torbedex.lift.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

/**
 * Must live in a MainHomeActivity, because onCreateView and onActivityCreated cast getActivity()
 * to that type.
 */
public class ParticipationFragment extends BaseFragment implements HomeActionCallback {
   private RecyclerView recyclerView;
   ParticipationAdapter habitAdapter;
   DragSortListView dragListView;
   ParticipationEditAdapter dragAdapter;
   RecyclerView groupRecyclerView;
   private HabitGroupAdapter groupAdapter;
   /**
    * When true, the drag list is shown instead of the day list; refreshList and updateEmptyState
    * branch on it.
    */
   boolean editMode;
   /**
    * Whether the group panel is open; animateLayout reads it to choose the end state.
    */
   boolean expanded;
   /**
    * Set by DragListener when an item really moves, and cleared by resetState.
    */
   boolean orderChanged;
   /**
    * Starts at 6 and is reset to 6, the current day in dayTimeMillis's counting.
    */
   int selectedDay = 6;
   /**
    * Selected habit group; 0 and positive values choose different empty-state texts.
    */
   int groupIndex;
   /**
    * Built on first touch by GestureTouchListener.
    */
   GestureDetector gestureDetector;
   MainHomeActivity activity;
   private TextView titleView;
   private ImageView arrowView;
   FrameLayout groupFrame;
   private Button topLeftButton;
   private Button topRightButton;
   private TextView remindView;
   /**
    * One listener serves the toolbar buttons, the reminder text, the title area and the group
    * adapter.
    */
   private View.OnClickListener clickListener = new HabitToolbarListener(this);
   /**
    * Shared by refreshList and toggleCheck, so the day list keeps unchecked habits first after
    * either one.
    */
   public final Comparator<HabitMyself> checkedFirstComparator = new CheckedFirstComparator(this);
   private final Comparator<HabitMyself> sortComparator = new SortOrderComparator(this);

   /**
    * Called last from bindViews; recyclerView, dragListView and groupRecyclerView must already be
    * found. The day adapter starts with the current selectedDay and stable ids.
    */
   private void setupAdapters() {
      this.habitAdapter = new ParticipationAdapter(this.activity, this.selectedDay, new HabitItemListener(this));
      this.habitAdapter.setHasStableIds(true);
      this.habitAdapter.buildWeekDays();
      this.recyclerView.setAdapter(this.habitAdapter);
      this.dragAdapter = new ParticipationEditAdapter(this.activity, new HabitDeleteCallback(this));
      this.dragListView.setAdapter(this.dragAdapter);
      this.groupAdapter = new HabitGroupAdapter(this.clickListener);
      this.groupRecyclerView.setAdapter(this.groupAdapter);
   }

   /**
    * INVISIBLE keeps the button's space, so the bar layout does not shift between
    * modes.
    */
   final void updateEditButtons() {
      if(this.editMode) {
         this.topLeftButton.setText(this.getString(R.string.finish));
         this.topRightButton.setVisibility(View.INVISIBLE);
      } else {
         this.topLeftButton.setText(this.getString(R.string.edit));
         this.topRightButton.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Rebuilds whichever list is showing. Edit mode loads every habit sorted by descending sort
    * value and clears the old selection; day mode loads only the current group for selectedDay,
    * unchecked first. Nothing happens if the matching adapter or view is null.
    */
   final void refreshList() {
      ArrayList habits;
      if(this.editMode) {
         if(this.dragAdapter != null && this.dragListView != null) {
            habits = this.loadAllHabits();
            Collections.sort(habits, this.sortComparator);
            this.dragAdapter.setItems(habits);
            this.dragAdapter.clearSelection();
         }
      } else if(this.habitAdapter != null && this.recyclerView != null) {
         habits = this.loadHabitsForGroup(this.groupIndex);
         this.habitAdapter.setSelectedDay(this.selectedDay);
         Collections.sort(habits, this.checkedFirstComparator);
         this.habitAdapter.setHabits(habits);
      }

   }

   /**
    * Chooses which list and which reminder text show. Without a user id both lists hide and the
    * no-habits text appears. Otherwise the reminder follows habitAdapter's count: with no habits,
    * group 0 shows the no-habits text and a later group shows the empty-group text.
    */
   final void updateEmptyState() {
      // remindView is null after onDestroyView, which makes the whole method do nothing.
      if(this.remindView != null) {
         if(!UserSession.getInstance().hasUserId()) {
            this.recyclerView.setVisibility(View.GONE);
            this.dragListView.setVisibility(View.GONE);
            this.remindView.setText(R.string.habits_nonexistence);
            this.remindView.setVisibility(View.VISIBLE);
         } else {
            if(this.editMode) {
               this.recyclerView.setVisibility(View.GONE);
               this.dragListView.setVisibility(View.VISIBLE);
            } else {
               this.recyclerView.setVisibility(View.VISIBLE);
               this.dragListView.setVisibility(View.GONE);
            }

            if(this.groupIndex == 0 && this.habitAdapter != null && this.habitAdapter.getHabitCount() == 0) {
               this.remindView.setText(R.string.habits_nonexistence);
               this.remindView.setVisibility(View.VISIBLE);
            } else if(this.groupIndex > 0 && this.habitAdapter != null && this.habitAdapter.getHabitCount() == 0) {
               this.remindView.setText(R.string.habits_group_nonexistence);
               this.remindView.setVisibility(View.VISIBLE);
            } else {
               this.remindView.setVisibility(View.GONE);
            }
         }
      }

   }

   /**
    * Requires dragAdapter, which setupAdapters creates.
    */
   ArrayList<HabitMyself> getHabitOrder() {
      return this.dragAdapter.getItems();
   }

   final ArrayList<HabitMyself> loadAllHabits() {
      return HabitManager.getInstance().getHabits(this.activity.getApplicationContext());
   }

   /**
    * Returns to the defaults: group 0, today, day mode, unchanged order and a closed panel. The
    * buttons are relabeled only when they exist, and the panel closes without animation.
    */
   private void resetState() {
      this.groupIndex = 0;
      this.selectedDay = 6;
      this.editMode = false;
      this.orderChanged = false;
      this.expanded = false;
      if(this.topLeftButton != null && this.topRightButton != null) {
         this.updateEditButtons();
      }

      this.animateLayout(false);
   }

   /**
    * Shows the indicator screen at most once: the flag is stored only when the list has habits,
    * and the screen opens 300 ms later on the activity's handler.
    */
   private void showIndicatorIfNeeded() {
      if(this.activity != null && this.habitAdapter != null) {
         boolean result = SettingsStore.getInstance().getBooleanOrFalse(this.activity, "indicate_participation");
         if(!result) {
            if(this.habitAdapter.getHabitCount() > 0) {
               SettingsStore.getInstance().putBoolean(this.activity, "indicate_participation", true);
               this.activity.getHandler().postDelayed(new ShowIndicatorRunnable(this), 300L);
            }
         }
      }

   }

   /**
    * Flips the habit's check for day index method and saves an offline entry timed at that day,
    * then broadcasts update code 3. Action is set only when getCheck returns 1 (check) or 4
    * (uncheck).
    */
   void recordCheck(int method, HabitMyself habit) {
      // Toggled first, so Action and the check posted after it carry the new state.
      this.toggleCheck(habit, method);
      int action = habit.getCheck(method);
      OffLineCheck check = new OffLineCheck(habit.Id);
      if(action == 1) {
         check.Action = OffLineCheck.ACTION_CHECK;
      } else if(action == 4) {
         check.Action = OffLineCheck.ACTION_UNCHECK;
      }

      check.OperateTime = this.dayTimeMillis(method);
      HabitManager.getInstance().saveOffLineCheck(this.activity, check);
      HabitManager.sendUpdateBroadcast(this.activity, 3);
   }

   /**
    * Finds the views and wires their listeners, then calls setupAdapters last, because the
    * adapters attach to the views found here.
    */
   private void bindViews(View container) {
      this.topLeftButton = (Button)container.findViewById(R.id.btnTopLeftBtn);
      this.topLeftButton.setOnClickListener(this.clickListener);
      this.topRightButton = (Button)container.findViewById(R.id.btnTopRightBtn);
      this.topRightButton.setOnClickListener(this.clickListener);
      this.remindView = (TextView)container.findViewById(R.id.tvRemind);
      this.remindView.setOnClickListener(this.clickListener);
      container.findViewById(R.id.linearLayout1).setOnClickListener(this.clickListener);
      this.titleView = (TextView)container.findViewById(R.id.tvTopTitle);
      this.arrowView = (ImageView)container.findViewById(R.id.ivArrow);
      this.groupFrame = (FrameLayout)container.findViewById(R.id.frameLayout);
      this.groupFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ParticipationLayoutListener(this));
      this.groupRecyclerView = (RecyclerView)container.findViewById(R.id.recyclerViewGroup);
      this.groupRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
      this.groupRecyclerView.setOnTouchListener(new GestureTouchListener(this));
      this.recyclerView = (RecyclerView)container.findViewById(R.id.recyclerView);
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
      this.recyclerView.addItemDecoration(new ListDividerDecoration(this.activity));
      this.dragListView = (DragSortListView)container.findViewById(R.id.listview);
      this.dragListView.setDropListener(new DragListener(this));
      this.dragListView.setRemoveListener(new RemoveListener(this));
      this.setupAdapters();
   }

   /**
    * Posts action 4 for the habit; HabitQuitHandler deletes it locally only on a successful
    * response.
    */
   void quitHabit(HabitMyself habit) {
      DetailActionParams param = new DetailActionParams(habit.Id, 4);
      HabitManager.getInstance().getHttpClient().post(this.activity, ApiUrls.myHabitActionUrl, param, new HabitQuitHandler(this, IHabitAddedRes.class, habit));
   }

   /**
    * Sends the habit's current check value for day method together with that day's time; the
    * response handler gets the same time, habit and day.
    */
   void postCheck(HabitMyself habit, int method) {
      int action = habit.getCheck(method);
      long timeMillis = this.dayTimeMillis(method);
      DetailCheckParams param = new DetailCheckParams(habit.Id, timeMillis, action);
      HabitManager.getInstance().getHttpClient().post(ApiUrls.habitCheckUrl, param, new CheckHabitResponseHandler(this, IHabitCheckRes.class, timeMillis, habit, method));
   }

   void deleteHabitById(String habitId) {
      HabitManager.getInstance().removeHabit(this.activity.getApplicationContext(), habitId);
   }

   /**
    * An empty list sends no request.
    */
   void saveHabitOrder(ArrayList<HabitMyself> habits) {
      int count = habits.size();
      if(count != 0) {
         HabitSortParams param = new HabitSortParams(habits);
         HabitManager.getInstance().getHttpClient().post(ApiUrls.sortHabitsUrl, param, new PromptResponseHandler(this, BaseResponse.class));
      }
   }

   /**
    * Brings the toolbar buttons, arrow and group panel in line with expanded. When animated is
    * true the arrow turns over 400 ms and the panel slides over 300 ms; when false both jump to
    * the end state. While the panel is open both buttons are INVISIBLE.
    */
   void animateLayout(boolean animated) {
      boolean visible = this.expanded;
      if(this.topLeftButton != null && this.topRightButton != null) {
         if(visible) {
            this.topLeftButton.setVisibility(View.INVISIBLE);
            this.topRightButton.setVisibility(View.INVISIBLE);
         } else {
            this.topLeftButton.setVisibility(View.VISIBLE);
            this.topRightButton.setVisibility(View.VISIBLE);
         }
      }

      this.animateArrow(animated, visible);
      this.animateGroupPanel(animated, visible);
   }

   /**
    * Opening turns the arrow from 0 to 180 degrees and closing from 180 to 360, which looks the
    * same as 0, so the closed pose matches the non-animated one.
    */
   private void animateArrow(boolean animated, boolean visible) {
      if(this.arrowView != null) {
         ObjectAnimator animator;
         if(animated) {
            if(visible) {
               animator = ObjectAnimator.ofFloat(this.arrowView, "rotation", new float[]{0.0F, 180.0F});
               animator.setDuration(400L).start();
            } else {
               animator = ObjectAnimator.ofFloat(this.arrowView, "rotation", new float[]{180.0F, 360.0F});
               animator.setDuration(400L).start();
            }
         } else if(visible) {
            ViewHelper.setRotation(this.arrowView, 180.0F);
         } else {
            ViewHelper.setRotation(this.arrowView, 0.0F);
         }
      }

   }

   /**
    * Offline removal: queues a delete entry timed at the selected day, then drops the habit from
    * local storage.
    */
   void removeHabit(HabitMyself habit) {
      OffLineCheck check = new OffLineCheck(habit.Id);
      check.Action = OffLineCheck.ACTION_DELETE;
      check.OperateTime = this.dayTimeMillis(this.selectedDay);
      HabitManager.getInstance().saveOffLineCheck(this.activity, check);
      this.deleteHabitById(habit.Id);
   }

   /**
    * Flips the check for day method, then re-sorts the adapter's list in place so a newly checked
    * habit moves below the unchecked ones, and redraws.
    */
   void toggleCheck(HabitMyself habit, int method) {
      boolean isCheck = habit.isCheck(method);
      if(isCheck) {
         habit.cancelCheck(method);
      } else {
         habit.setCheck(method);
      }

      if(this.habitAdapter != null) {
         Collections.sort(this.habitAdapter.getHabits(), this.checkedFirstComparator);
         this.habitAdapter.notifyDataSetChanged();
      }

   }

   /**
    * When animated, a fraction from -1 to 0 opens the panel and 0 to -1 closes it. The frame
    * becomes visible at once so the slide can be seen, and VisibilityAnimatorListener sets the
    * final visibility at the end. Without animation the margin and alpha jump straight to their
    * end values.
    */
   private void animateGroupPanel(boolean animated, boolean visible) {
      if(this.groupRecyclerView != null && this.groupFrame != null) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.groupRecyclerView.getLayoutParams();
         ValueAnimator animator;
         if(animated) {
            if(visible) {
               animator = ObjectAnimator.ofFloat(new float[]{-1.0F, 0.0F});
            } else {
               animator = ObjectAnimator.ofFloat(new float[]{0.0F, -1.0F});
            }

            animator.addUpdateListener(new MarginAnimatorUpdateListener(this, params));
            animator.addListener(new VisibilityAnimatorListener(this, visible));
            animator.setDuration(300L).start();
            this.groupFrame.setVisibility(View.VISIBLE);
         } else {
            if(visible) {
               params.topMargin = 0;
               this.groupFrame.getBackground().setAlpha(60);
            } else {
               // Shifts the list up by the frame's full height, e.g. -400 for a 400 px frame, the
               // same position as fraction -1.
               params.topMargin = -this.groupFrame.getHeight();
               this.groupFrame.getBackground().setAlpha(0);
            }

            this.groupRecyclerView.setLayoutParams(params);
            // 0 is VISIBLE and 8 is GONE.
            this.groupFrame.setVisibility(visible?0:8);
         }
      }

   }

   /**
    * True only if every stored habit, across all groups, is checked on day method; an empty list
    * gives true.
    */
   boolean isAllChecked(int method) {
      ArrayList habits = this.loadAllHabits();
      int N = habits.size();

      for(int i = 0; i < N; ++i) {
         HabitMyself h = (HabitMyself)habits.get(i);
         if(!h.isCheck(method)) {
            return false;
         }
      }

      return true;
   }

   // Day index 6 is today; each lower index goes back one day.
   long dayTimeMillis(int index) {
      GregorianCalendar calendar = new GregorianCalendar();
      long millis = HabitManager.getInstance().getServerNowMillis();
      calendar.setTimeInMillis(millis);
      if(index != 6) {
         // Field 5 is Calendar.DATE, so index 4 moves back two days from server time and keeps the
         // time of day.
         calendar.add(5, index - 6);
      }

      return calendar.getTimeInMillis();
   }

   ArrayList<HabitMyself> loadHabitsForGroup(int index) {
      return HabitManager.getInstance().getHabitsFiltered(this.activity.getApplicationContext(), index);
   }

   /**
    * Falls back to the default participation title when the group name is empty or null.
    */
   void updateTitle(int groupIndex) {
      if(this.groupAdapter != null && this.titleView != null) {
         String group = this.groupAdapter.getGroup(groupIndex);
         String title = TextUtils.isEmpty(group)?this.getString(R.string.participation):group;
         this.titleView.setText(title);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.activity = (MainHomeActivity)this.getActivity();
      // Inflated without a parent, so the container's layout params are not applied to the root.
      View view = inflater.inflate(R.layout.fragment_participation, (ViewGroup)null);
      this.bindViews(view);
      return view;
   }

   /**
    * Main refresh, also reached from onStarted, onFinish, onActivityCreated and onActivityResult.
    * habitAdapter is used without a null check, so the views must be bound first. The method
    * reloads group names and the title, and it may open the indicator screen.
    */
   @Override
   public void onCancel() {
      this.habitAdapter.buildWeekDays();
      this.refreshList();
      this.updateEmptyState();
      if(this.groupAdapter != null) {
         this.groupAdapter.setGroups(HabitManager.getInstance().getGroupNames(this.activity.getApplicationContext()));
         this.updateTitle(this.groupIndex);
      }

      this.showIndicatorIfNeeded();
   }

   @Override
   public void onProgress(int progress) {
   }

   /**
    * Starts a load if the activity has no habits yet; otherwise it resets to the defaults and
    * refreshes at once.
    */
   @Override
   public void onStarted() {
      if(this.activity != null) {
         if(!this.activity.habitsReady) {
            this.activity.loadHabits(true);
         } else {
            this.resetState();
            this.onCancel();
         }
      }

   }

   @Override
   public void onFinish() {
      // Resets before refreshing, so the list shows group 0 for today in day mode.
      this.resetState();
      this.onCancel();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 46 with result code 999 passes this test.
      if(resultCode == 999 && requestCode != 5 && requestCode != 3 && requestCode == 46) {
         this.groupIndex = 0;
         this.onCancel();
      }

   }

   /**
    * Registers as the activity's home callback and starts a load when signed in and habits are
    * neither loaded nor loading; signed-out users fall back to group 0. The buttons and lists are
    * refreshed either way.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.activity = (MainHomeActivity)this.getActivity();
      this.activity.setHomeActionCallback(this);
      if(UserSession.getInstance().hasUserId()) {
         if(!this.activity.isLoadingData() && !this.activity.habitsReady) {
            this.activity.loadHabits(false);
         }
      } else {
         this.groupIndex = 0;
      }

      this.updateEditButtons();
      this.onCancel();
   }

   /**
    * Refreshes from stored data; unlike onCancel it leaves the groups, the title and the indicator
    * alone.
    */
   @Override
   public void onError() {
      this.habitAdapter.buildWeekDays();
      this.refreshList();
      this.updateEmptyState();
   }

   /**
    * Clears the mode flags and the view references; methods that null-check these views do nothing
    * until the views are rebuilt.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.editMode = false;
      this.expanded = false;
      this.titleView = null;
      this.arrowView = null;
      this.groupFrame = null;
      this.topLeftButton = null;
      this.topRightButton = null;
      this.remindView = null;
      this.dragListView = null;
      this.groupRecyclerView = null;
   }
}
