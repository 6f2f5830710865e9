/*
 * RecyclerView adapter for an exercise's answer options. Rows of type 0 render one option's HTML
 * in a web view with a hidden highlight shadow, and rows of type 1 hold a no-answer control.
 * Touches on option rows drive a two-tap selection: a short tap highlights an option and calls
 * onOptionSelected, and a second short tap on the same option calls onConfirm with its position. A
 * long press hides the highlight after a delay and calls onSelectionCleared. The four shadow
 * fields, selectedIndex and selected are shared by binding, touch handling and the shadow helpers.
 */
package com.dravevex.pubmed.function.exercise;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.model.bean.SelectionItem;
import com.dravevex.pubmed.util.AnimationHelper;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.util.Validators;
import com.dravevex.pubmed.view.MySelectedShadow;
import com.dravevex.pubmed.view.RecyclerViewFitWebView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class SelectionAdapter extends BaseMultiItemQuickAdapter implements View.OnTouchListener{

    /**
     * Shadows of the rows at adapter positions 0 to 3, captured during binding. Other positions
     * are not kept. showShadow sets all four, so all four must have been bound before any option
     * is highlighted.
     */
    private MySelectedShadow optionShadow0;
    private MySelectedShadow optionShadow1;
    private MySelectedShadow optionShadow2;
    private MySelectedShadow optionShadow3;
    /**
     * Millisecond timestamps taken at press and release. A gap under 150 ms counts as a short tap.
     */
    private long downTime=0;
    private long upTime;
    /**
     * Adapter position of the highlighted option, or -1 when there is none. selected is true while
     * that option waits for a confirming second tap.
     */
    private int selectedIndex=-1;
    private boolean selected=false;
    /**
     * Stays null until setListener is called. The touch and click handlers call it without a
     * check, so it must be set before the user interacts with the list.
     */
    private SelectionListener listener=null;

    /**
     * 进行绑定
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to SelectionItem, so the data list must hold only SelectionItem
        // objects.
        bindSelection(helper, (SelectionItem) item);
    }

    /**
     * 初始化，根据不同itemType进行不同布局
     */
    SelectionAdapter(List data) {
        super(data);
        this.addItemType(0, R.layout.item_selection);
        this.addItemType(1, R.layout.item_selection_no_answer);
    }


    /**
     * 绑定数据
     */
    protected void bindSelection(BaseViewHolder helper, SelectionItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                String selectionContent= Validators.wrapNormalText(item.getSelection());
                ((RecyclerViewFitWebView)helper.getView(R.id.item_selection_content)).loadStringData(selectionContent);
                helper.getView(R.id.item_selection_content).setBackgroundColor(Color.TRANSPARENT);
                helper.getView(R.id.item_selection_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
                helper.getView(R.id.item_selection_content).setOnTouchListener(this);
                // The row's adapter position at bind time is stored as the tag, and onTouch reads
                // it back as the option index.
                helper.getView(R.id.item_selection_content).setTag(helper.getAdapterPosition());
                switch (helper.getAdapterPosition()){
                    case 0:
                        optionShadow0=helper.getView(R.id.item_selection_shadow);
                        break;
                    case 1:
                        optionShadow1=helper.getView(R.id.item_selection_shadow);
                        break;
                    case 2:
                        optionShadow2=helper.getView(R.id.item_selection_shadow);
                        break;
                    case 3:
                        optionShadow3=helper.getView(R.id.item_selection_shadow);
                        break;
                }
                // Each bind starts with the shadow hidden, so a recycled row does not show an old
                // highlight.
                helper.getView(R.id.item_selection_shadow).setVisibility(View.INVISIBLE);
                break;
            case 1:
                // An identity level of 0 in shared preferences hides the no-answer control; any
                // other level wires it to onNoAnswerClick.
                if (SharedPrefs.getInt("identity_level")==0){
                    helper.setVisible(R.id.selection_no_answer,false);
                }else {
                    helper.getView(R.id.selection_no_answer).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onNoAnswerClick();
                        }
                    });
                }

                break;
        }
    }

    /**
     * 选项item的触摸监听：短按选中，再次短按确认，长按则隐藏点击效果
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so the listener does not consume the event and the web view still
        // receives it.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Pressing an option other than the highlighted one cancels the pending
                // confirmation, so releasing it highlights that option instead of confirming.
                if ((int)view.getTag()!=selectedIndex){
                    selected=false;
                }
                downTime=System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upTime=System.currentTimeMillis();
                // For example, a release 100 ms after the press is a short tap, while a release
                // 400 ms after it counts as a long press and clears the highlight.
                if ((upTime-downTime)<150){
                    if (selected){
                        listener.onConfirm(selectedIndex);
                        selected=false;
                        selectedIndex=-1;
                    }else {
                        showShadow((int)view.getTag());
                        selected=true;
                        listener.onOptionSelected();
                    }
                }else {
                    hideShadowDelayed();
                    listener.onSelectionCleared();
                }
                break;
        }
        return false;
    }

    /**
     * 显示点击效果
     */
    private void showShadow(int index) {
        // Records index as the selection, then makes that shadow visible and the other three
        // invisible before fading it in over 300 ms. An index outside 0 to 3 only updates
        // selectedIndex.
        selectedIndex=index;
        switch (index){
            case 0:
                optionShadow0.setVisibility(View.VISIBLE);
                optionShadow1.setVisibility(View.INVISIBLE);
                optionShadow2.setVisibility(View.INVISIBLE);
                optionShadow3.setVisibility(View.INVISIBLE);
                AnimationHelper.fadeIn(optionShadow0,300);
                break;
            case 1:
                optionShadow0.setVisibility(View.INVISIBLE);
                optionShadow1.setVisibility(View.VISIBLE);
                optionShadow2.setVisibility(View.INVISIBLE);
                optionShadow3.setVisibility(View.INVISIBLE);
                AnimationHelper.fadeIn(optionShadow1,300);
                break;
            case 2:
                optionShadow0.setVisibility(View.INVISIBLE);
                optionShadow1.setVisibility(View.INVISIBLE);
                optionShadow2.setVisibility(View.VISIBLE);
                optionShadow3.setVisibility(View.INVISIBLE);
                AnimationHelper.fadeIn(optionShadow2,300);
                break;
            case 3:
                optionShadow0.setVisibility(View.INVISIBLE);
                optionShadow1.setVisibility(View.INVISIBLE);
                optionShadow2.setVisibility(View.INVISIBLE);
                optionShadow3.setVisibility(View.VISIBLE);
                AnimationHelper.fadeIn(optionShadow3,300);
                break;
        }
    }


    /**
     * 延时隐藏点击效果
     */
    void hideShadowDelayed(){
        // Hides the shadow for whatever selectedIndex is when the 300 ms delay ends, not for its
        // value when the task was scheduled. The no-argument Handler binds to the calling thread's
        // Looper, so this must be called on a thread that has one, such as the UI thread.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (selectedIndex){
                    case 0:
                        optionShadow0.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        optionShadow1.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        optionShadow2.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        optionShadow3.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        },300);
    }

    void setListener(SelectionListener listener){
        this.listener=listener;
    }

    /**
     * onConfirm receives the adapter position of the confirmed option.
     */
    interface SelectionListener{
        void onConfirm(int tag);
        void onOptionSelected();
        void onSelectionCleared();
        void onNoAnswerClick();
    }
}
