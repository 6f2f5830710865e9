/*
 * A LinearLayout that draws sections as a grid of up to 12 coloured cells per row and opens
 * stacked popups when one is tapped. setModuleData fills the grid. setChapterModuleData also keeps
 * one list per chapter and installs a tap listener. A tap finds the chapter, records the cell's y,
 * calls the optional will-show callback, then shows a chapter popup, optionally after a delay.
 * That popup holds a nested ChapterModule showing only that chapter's sections. Dragging across it
 * reports a section index to this outer instance, which shows or moves a section popup with four
 * scores and a button that selects the module if it has been passed.
 */
package com.dravevex.pubmed.view.MyChapterModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.DensityUtils;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.SectionBean;
import com.dravevex.pubmed.view.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChapterModule extends LinearLayout {

	private Context context;

	@Bind(R.id.statistic_recyclerView)
	RecyclerView statisticRecyclerView;

	@Bind(R.id.chapter_module_explain)
	TextView chapterModuleExplain;

	private ChapterModuleAdapter adapter;
	private GridLayoutManager layoutManager; // gridview 用这个

	// 数据源
	private List<SectionBean> sectionList = new ArrayList<>();
	/**
	 * One inner list per chapter, in grid order; getCurChapter maps a flat grid position onto this
	 * list by walking the chapter sizes.
	 */
	private List<List<SectionBean>> chapterList = new ArrayList<>();

	private int chapterWindowW = DensityUtils.dpToPx(270);	// 浮窗宽
	private int chapterWindowH = DensityUtils.dpToPx(140);	// 浮窗高

	private int sectionWindowW = DensityUtils.dpToPx(180);	// 浮窗宽
	private int sectionWindowH = DensityUtils.dpToPx(240);	// 浮窗高

	/**
	 * Y of the last tapped cell, used to place all three popups vertically; it stays 0 until a
	 * cell is tapped.
	 */
	private float offsetY;

	private PopupWindow chapterWindow;
	private PopupWindow sectionWindow;
	private PopupWindow explainWindow;

	private TextView section;
	private TextView sectionProficiency;
	private TextView sectionSkill;
	private TextView sectionCalculation;
	private TextView sectionComprehensive;

	/**
	 * Section index within curChapter, shared by the drag listener, the section popup and its
	 * button; it is -1 until the first drag or popup.
	 */
	private int curSection = -1;

	private int sectionCount;
	/**
	 * Index into chapterList for the chapter whose popup is showing.
	 */
	private int curChapter;

	/**
	 * Set once by needDelay and never cleared; while true, each tap waits 200 ms before the
	 * chapter popup is shown.
	 */
	private boolean delay = false;

	public ChapterModule(Context context) {
		super(context);
		initView(context);
	}

	public ChapterModule(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChapterModule(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with this as root attaches the layout as this view's child, and
		// ButterKnife.bind then fills the two @Bind fields through ChapterModule$$ViewBinder.
		View view = LayoutInflater.from(context).inflate(R.layout.my_statistic, this);
		ButterKnife.bind(this, view);
		view.findViewById(R.id.chapter_module_explain).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showExplain();
			}
		});
		// setModuleData changes sectionList in place and then notifies the adapter built on it, so
		// the adapter is created only once.
		adapter = new ChapterModuleAdapter(sectionList);
		statisticRecyclerView.setAdapter(adapter);
		// Twelve columns until setModuleData picks a span count that fits the data.
		layoutManager = new GridLayoutManager(context, 12);
		statisticRecyclerView.setLayoutManager(layoutManager);
		// Keeps the grid out of nested scrolling with a scrolling parent.
		statisticRecyclerView.setNestedScrollingEnabled(false);
	}

	public void needDelay() {
		delay = true;
	}

	/**
	 * Example: 5 sections give 5 columns of one cell each, while 30 sections give 12 columns over
	 * three rows; an empty list gets 1 column because GridLayoutManager rejects a span count below
	 * 1.
	 */
	public void setModuleData(final List<SectionBean> list) {
		sectionList.clear();
		sectionList.addAll(list);
		sectionCount = list.size();

		if (list.size() < 12) {
			int spanCount = list.size() > 0 ? list.size() : 1;
			layoutManager = new GridLayoutManager(context, spanCount);
		} else {
			layoutManager = new GridLayoutManager(context, 12);
		}
		// The field must hold the manager actually in use, because the drag listener reads its
		// span count to turn x into an index.
		statisticRecyclerView.setLayoutManager(layoutManager);
		adapter.notifyDataSetChanged();
	}

	public void setChapterModuleData(List<SectionBean> list, List<List<SectionBean>> listList) {
		chapterList.clear();
		chapterList.addAll(listList);
		setModuleData(list);
		statisticRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Recorded before the popup is shown, because showChapterWindow and
				// showSectionWindow read it for their y offsets.
				offsetY = view.getY();
				// getCurChapter overwrites this with the chapter index whenever the position falls
				// inside chapterList.
				curChapter = position;
				getCurChapter(position);
				// The callback runs before the possibly delayed show; with a delay of 0 the show
				// is still posted to run later, not run inline.
				if (chapterWindowWillShow != null) chapterWindowWillShow.chapterWindowWillShow();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showChapterWindow();
					}
				}, delay ? 200 : 0);
			}
		});
	}

	// 获取当前章节
	private void getCurChapter(int position) {
		// Subtracts each chapter's size until the position goes negative. Example: sizes 3 and 4
		// with position 5 give 5-3=2, then 2-4=-2, so the chapter is 1.
		for (int i = 0; i < chapterList.size(); i++) {
			position -= chapterList.get(i).size();
			if (position < 0) {
				curChapter = i;
				break;
			}
		}
	}

	/**
	 * Used on the nested copy inside the chapter popup, where the explain text is not wanted.
	 */
	public void hideExplainText() {
		chapterModuleExplain.setVisibility(GONE);
	}

	// 章节筛选监听
	interface OnSectionTouchListener {
		void touchSection(float x, int position);
	}

	OnSectionTouchListener sectionTouchListener;

	/**
	 * Only ACTION_MOVE events are used, so a drag picks sections. The listener is called only for
	 * indexes in 0..sectionCount-1, and a touch in an empty part of the last row reports nothing.
	 */
	public void setOnSectionTouchListener(OnSectionTouchListener listener) {
		sectionTouchListener = listener;
		statisticRecyclerView.setTag(1);
		statisticRecyclerView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Only the left 90% of the width counts as the cell area; with 4 sections and
					// innerWidth 360 px each cell is 90 px, so x=200 picks section 2. Past 12 sections
					// the cells wrap into rows of 12, and each row above the touched one adds 12.
					double innerWidth = getWidth() * 0.9;
					if (0 < event.getX() && event.getX() < innerWidth) {
						int spanCount = layoutManager.getSpanCount();
						double childWidth = innerWidth / spanCount;
						curSection = (int) (event.getX() / childWidth);
						if (sectionCount > spanCount) curSection += spanCount * (int) (event.getY() / statisticRecyclerView.getChildAt(0).getHeight());
						if (curSection >= 0 && curSection < sectionCount) {
							sectionTouchListener.touchSection(event.getX(), curSection);
						}
					}
				}
				// Returning false leaves the event unconsumed, so the RecyclerView still handles
				// its own scrolling and clicks.
				return false;
			}
		});
	}

	// 显示筛选浮动窗口
	private void showChapterWindow() {
		// The chapter popup is rebuilt on every tap, so it always shows the current chapter.
		if (chapterWindow != null) {
			chapterWindow.dismiss();
			chapterWindow = null;
		}

		View view = LayoutInflater.from(getContext()).inflate(R.layout.window_chapter, this, false);
		chapterWindow = new PopupWindow(view,chapterWindowW, chapterWindowH);
		chapterWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		chapterWindow.setOutsideTouchable(true);

		// The nested module gets only this chapter's sections and no chapterList, so taps on it do
		// nothing. Its drags call this outer instance's showSectionWindow, which reads the outer
		// curChapter.
		final ChapterModule chapterModule = view.findViewById(R.id.window_statistic);
		chapterModule.setModuleData(chapterList.get(curChapter));
		chapterModule.setOnSectionTouchListener(new OnSectionTouchListener() {
			@Override
			public void touchSection(float x, int position) {
				showSectionWindow(x, position);
			}
		});
		chapterModule.hideExplainText();
		TextView chapter = view.findViewById(R.id.window_chapter);
		// The title comes from the chapter id of the chapter's first section, so each chapter list
		// needs at least one entry.
		chapter.setText(RealmUtil.getChapterNameById(chapterList.get(curChapter).get(0).getChapterId()));

		if (chapterWindow.isShowing()) {
			chapterWindow.dismiss();
		}
		// showAsDropDown places the window below this view's bottom edge. Subtracting getHeight()
		// moves the reference to the top edge; adding offsetY and subtracting the window height
		// puts the popup above the tapped row, overlapping it by 16 dp. The x offset centres the
		// 270 dp width on the screen, shifted 16 dp left.
		chapterWindow.showAsDropDown(this, (Constant.SCREEN_WIDTH - chapterWindowW) / 2 - DensityUtils.dpToPx(16), (int) offsetY - getHeight() - chapterWindowH + DensityUtils.dpToPx(16));

		// Opens the section popup at once for the chapter's first section.
		showSectionWindow(0, 0);
	}

	// 显示筛选浮动窗口
	private void showSectionWindow(float x, int position) {

		if (curSection != position) {
			curSection = position;
		}

		// The section popup is built once and reused; its text views are kept in fields so later
		// calls only refresh the text.
		if (sectionWindow == null) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.window_section, this, false);
			section = view.findViewById(R.id.window_section_name);
			sectionWindow = new PopupWindow(view, sectionWindowW, sectionWindowH);
			sectionWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			sectionWindow.setOutsideTouchable(true);

			view.findViewById(R.id.window_btn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sectionWindow.dismiss();

					// Reads curChapter and curSection when the button is clicked, so it acts on
					// the section shown last. chapterClickListener must already be set when a
					// passed module is clicked.
					int moduleId = chapterList.get(curChapter).get(curSection).getModuleId();
					if (ScheduleFragment.passedModuleIds.contains(moduleId)) {
						chapterClickListener.selectChapterModule(chapterList.get(curChapter).get(curSection).getModuleId());
					} else {
						// Shown for modules not in passedModuleIds; it says the section is not yet
						// unlocked for intensive practice.
						MyToast.makeText("该节还未解锁，不能进行强化练习");
					}
				}
			});

			sectionProficiency = view.findViewById(R.id.window_section_proficiency);
			sectionSkill = view.findViewById(R.id.window_section_skill);
			sectionCalculation = view.findViewById(R.id.window_section_calculation);
			sectionComprehensive = view.findViewById(R.id.window_section_comprehensive);
		}

		if (section != null) {
			List<SectionBean> list = chapterList.get(curChapter);
			String sectionName = RealmUtil.getModuleNameById(list.get(curSection).getModuleId());
			section.setText(sectionName);

			// Scores are cut to whole numbers, so 79.9 shows as 79.
			sectionProficiency.setText(String.valueOf((int) list.get(curSection).getProficiency()));
			sectionSkill.setText(String.valueOf((int) list.get(curSection).getSkill()));
			sectionCalculation.setText(String.valueOf((int) list.get(curSection).getCalculation()));
			sectionComprehensive.setText(String.valueOf((int) list.get(curSection).getComprehensive()));
		}

		// A popup already on screen is moved with update, and the -1 width and height keep its
		// size. Otherwise it is shown, 40 dp left of the finger and above the chapter popup with
		// 40 dp of overlap.
		if (sectionWindow.isShowing()) {
			sectionWindow.update(this, (int) x - DensityUtils.dpToPx(40), (int) offsetY - getHeight() - chapterWindowH - sectionWindowH + DensityUtils.dpToPx(40), -1, -1);
		} else {
			sectionWindow.showAsDropDown(this, (int) x - DensityUtils.dpToPx(40), (int) offsetY - getHeight() - chapterWindowH - sectionWindowH + DensityUtils.dpToPx(40));
		}
	}

	/**
	 * Rebuilt on each click. Its x offset is half of the screen width minus 180 dp, and its y is
	 * 440 dp above the last tapped cell.
	 */
	private void showExplain() {
		if (explainWindow != null) {
			explainWindow.dismiss();
			explainWindow = null;
		}

		View view = LayoutInflater.from(getContext()).inflate(R.layout.window_explain, this, false);
		view.findViewById(R.id.explain_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				explainWindow.dismiss();
			}
		});
		explainWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		explainWindow.setOutsideTouchable(true);
		explainWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		if (explainWindow.isShowing()) {
			explainWindow.dismiss();
		}
		explainWindow.showAsDropDown(this, (Constant.SCREEN_WIDTH - DensityUtils.dpToPx(180)) / 2, (int) offsetY - DensityUtils.dpToPx(440));
	}

	OnChapterModuleSelectListener chapterClickListener;
	public interface OnChapterModuleSelectListener {
		void selectChapterModule(int moduleId);
	}
	public void setOnChapterModuleSelectListener(OnChapterModuleSelectListener listener) {
		chapterClickListener = listener;
	}

	OnChapterWindowWillShow chapterWindowWillShow;
	public interface OnChapterWindowWillShow {
		void chapterWindowWillShow();
	}
	public void setOnChapterWindowListener(OnChapterWindowWillShow listener) {
		chapterWindowWillShow = listener;
	}
}
