/*
 * RecyclerView adapter for the question area above the options, where each TitleItem's item type
 * selects one of six layouts that bindTitle fills. Type 0 is a progress bar driven by the values
 * given to setProgress. Types 1 to 3 share one layout and render HTML in a web view, with the two
 * tag views coloured green, cleared or red. Type 4 adds a text title above the HTML, and type 5 is
 * a coloured divider whose text says the answer was right or wrong or asks whether it was right.
 */
package com.dravevex.pubmed.function.exercise;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.model.bean.TitleItem;
import com.dravevex.pubmed.util.Validators;
import com.dravevex.pubmed.view.RecyclerViewFitWebView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class TitleAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Both start at 1, so a progress row bound before setProgress shows 0 primary and 100
     * secondary: (1-1)*100/1 and 1*100/1.
     */
    private int progress = 1;
    private int total = 1;
    /**
     * Application context, used only to resolve colour resources.
     */
    private Context context = MyApplication.getAppContext();

    /**
     * 进行绑定
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTitle(helper, (TitleItem) item);
    }

    /**
     * 初始化，根据不同itemType进行不同布局
     */
    public TitleAdapter(List data) {
        super(data);
        this.addItemType(0, R.layout.item_title_progress);
        this.addItemType(1, R.layout.item_title_content);
        this.addItemType(2, R.layout.item_title_content);
        this.addItemType(3, R.layout.item_title_content);
        this.addItemType(4, R.layout.item_title_content_title);
        this.addItemType(5, R.layout.item_title_section);
    }

    /**
     * 设置进度条的数值
     */
    void setProgress(int progress, int total) {
        this.total = total;
        this.progress = progress;
    }

    /**
     * 根据itemType为不同的view填充内容,以及一些设置
     */
    protected void bindTitle(BaseViewHolder helper, TitleItem item) {
        //html预处理
        String content = Validators.wrapNormalText(item.getContent());
        switch (helper.getItemViewType()) {
            case 0:
                //部分item需要设置进度条
                ProgressBar progressBar = helper.getView(R.id.item_practise_progress);
                // A progress of 0 or below leaves the bar unchanged. The primary value is
                // (progress-1)*100/total and the secondary is progress*100/total, both in integer
                // division. For example, progress 3 of total 10 gives 20 and 30. A total of 0
                // would throw ArithmeticException.
                if (progress > 0) {
                    progressBar.setProgress((progress - 1) * 100 / total);
                    progressBar.setSecondaryProgress(progress * 100 / total);
                }
                break;
            case 1:
                //部分item需要设置webView的HTML代码
                ((RecyclerViewFitWebView) helper.getView(R.id.item_practise_content)).loadStringData(content);
                //设置透明背景
                helper.getView(R.id.item_practise_content).setBackgroundColor(Color.TRANSPARENT);
                //禁用长按事件
                helper.getView(R.id.item_practise_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                //部分item需要设置背景色
                helper.setBackgroundColor(R.id.item_practise_content_tag1, ContextCompat.getColor(context, R.color.green_progress_bar));
                helper.setBackgroundColor(R.id.item_practise_content_tag2, ContextCompat.getColor(context, R.color.green_progress_bar));
                break;
            case 2:
                //部分item需要设置webView的HTML代码
                ((RecyclerViewFitWebView) helper.getView(R.id.item_practise_content)).loadStringData(content);
                //设置透明背景
                helper.getView(R.id.item_practise_content).setBackgroundColor(Color.TRANSPARENT);
                //禁用长按事件
                helper.getView(R.id.item_practise_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                // Colour 0 is fully transparent, which clears any green or red left on a recycled
                // row of this shared layout.
                helper.setBackgroundColor(R.id.item_practise_content_tag1, 0);
                helper.setBackgroundColor(R.id.item_practise_content_tag2, 0);
                break;
            case 3:
                //部分item需要设置webView的HTML代码
                ((RecyclerViewFitWebView) helper.getView(R.id.item_practise_content)).loadStringData(content);
                //设置透明背景
                helper.getView(R.id.item_practise_content).setBackgroundColor(Color.TRANSPARENT);
                //禁用长按事件
                helper.getView(R.id.item_practise_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                //部分item需要设置背景色
                helper.setBackgroundColor(R.id.item_practise_content_tag1, ContextCompat.getColor(context, R.color.wrong_red));
                helper.setBackgroundColor(R.id.item_practise_content_tag2, ContextCompat.getColor(context, R.color.wrong_red));
                break;
            case 4:
                //部分item需要设置TextView的文本
                helper.setText(R.id.item_practise_content_tv, item.getTitle());
                //部分item需要设置webView的HTML代码
                ((RecyclerViewFitWebView) helper.getView(R.id.item_practise_content)).loadStringData(content);
                //设置透明背景
                helper.getView(R.id.item_practise_content).setBackgroundColor(Color.TRANSPARENT);
                break;
            case 5:
                //该section被作为分割线使用
                FrameLayout sectionLine = helper.getView(R.id.practise_section_line);
                TextView sectionTitle = helper.getView(R.id.practise_section_title);
                // Section type 0 shows the right-answer colour and text, 1 the wrong-answer colour
                // and text, and 2 the asking text. Any other value leaves the line and text as
                // they were last bound.
                switch (item.getSectionType()) {
                    case 0:
                        //设置背景色
                        sectionLine.setBackgroundColor(ContextCompat.getColor(context, R.color.exercise_button_right));
                        //设置文本
                        sectionTitle.setText("这道题你做对了");
                        sectionTitle.setTextColor(ContextCompat.getColor(context, R.color.exercise_button_right));
                        break;
                    case 1:
                        sectionLine.setBackgroundColor(ContextCompat.getColor(context, R.color.exercise_button_wrong));
                        sectionTitle.setText("这道题你做错了");
                        sectionTitle.setTextColor(ContextCompat.getColor(context, R.color.exercise_button_wrong));
                        break;
                    case 2:
                        sectionLine.setBackgroundColor(ContextCompat.getColor(context, R.color.exercise_button_show_answer));
                        sectionTitle.setText("这道题你做对了吗");
                        sectionTitle.setTextColor(ContextCompat.getColor(context, R.color.exercise_button_show_answer));
                        break;
                }
                break;
        }
    }
}
