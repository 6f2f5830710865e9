/*
 * A custom title bar that inflates its layout into itself, reads the title and right text from XML
 * attributes, and forwards taps as numeric ids to a single listener. Pages register through
 * setOnToolbarClickListener and switch on the id. Setters can change the title and left text and
 * show the two icons.
 */
package com.dravevex.pubmed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevex.pubmed.R;

/**
 * 标题栏：返回图标、左侧文字、标题、右侧确认文字和两个图标。
 * Title and right text come from the XML attributes app:toolbarTitle / app:toolbarRightText; the
 * right text shows only when set. Clicks report: -1 back icon, 0 right text, 1 icon 1, 2 icon 2.
 */
public class MyToolbar extends FrameLayout implements View.OnClickListener {

    private ImageView backImage;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private ImageView icon1;
    private ImageView icon2;
    private OnToolbarClickListener listener;

    public MyToolbar(Context context) {
        // Passing null attrs makes the attribute reads below return null, so the title is empty
        // and the right text is not shown.
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout to the toolbar, and the returned view is the
        // toolbar itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_toolbar, this);
        backImage = view.findViewById(R.id.my_toolbar_back);
        leftText = view.findViewById(R.id.my_toolbar_left_text);
        titleText = view.findViewById(R.id.my_toolbar_title);
        rightText = view.findViewById(R.id.my_toolbar_right_text);
        icon1 = view.findViewById(R.id.my_toolbar_icon1);
        icon2 = view.findViewById(R.id.my_toolbar_icon2);
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyToolbar);
        // A missing title attribute sets null, which shows as empty text.
        titleText.setText(typedArray.getString(R.styleable.MyToolbar_toolbarTitle));
        String right = typedArray.getString(R.styleable.MyToolbar_toolbarRightText);
        // Only a set attribute changes visibility; otherwise the right text keeps the state its
        // layout gives it.
        if (right != null) {
            rightText.setText(right);
            rightText.setVisibility(VISIBLE);
        }
        // The TypedArray must be recycled after reading the attributes.
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        // Views are matched by identity against the fields set in the constructor.
        if (v == backImage) {
            listener.clickIcon(-1);
        } else if (v == rightText) {
            listener.clickIcon(0);
        } else if (v == icon1) {
            listener.clickIcon(1);
        } else if (v == icon2) {
            listener.clickIcon(2);
        }
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.listener = listener;
    }

    public void hideBackButton() {
        // GONE also removes the icon's space from the layout.
        backImage.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setToolbarIcon1(int resId) {
        // Setting an icon also makes it visible; there is no matching hide method.
        icon1.setImageResource(resId);
        icon1.setVisibility(VISIBLE);
    }

    public void setToolbarIcon2(int resId) {
        icon2.setImageResource(resId);
        icon2.setVisibility(VISIBLE);
    }

    /**
     * Exposes the second icon view itself, for callers that need the view rather than its click.
     */
    public View getToolbarIcon2() {
        return icon2;
    }

    public interface OnToolbarClickListener {
        void clickIcon(int id);
    }
}
