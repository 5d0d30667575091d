package belrira.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.IdRes;
import app.base.LayoutIds;

/**
 * Title bar with a centre text, a left image, and a right text and right image; callers reach the
 * children through the public fields or the getters.
 */
public class TitleView extends RelativeLayout {

    public TextView centerTextView;
    public TextView rightTextView;
    public ImageView leftImageView;
    public ImageView rightImageView;

    /**
     * Every constructor calls initViews after super, so each construction path inflates the layout
     * and binds all four fields before any setter can be used.
     */
    public TitleView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Being final, the constructors always run this version and no subclass override.
     */
    public final void initViews(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the returned
        // view is this view and the lookups below search its own children.
        View view = View.inflate(context, LayoutIds.ui_common_title, this);
        // If an id is missing, findViewById returns null and the first setter call on that field
        // throws a NullPointerException.
        centerTextView = view.findViewById(IdRes.tv_center);
        rightTextView = view.findViewById(IdRes.tv_right);
        leftImageView = view.findViewById(IdRes.iv_left);
        rightImageView = view.findViewById(IdRes.iv_right);
        // The right-side text and image start hidden, so setting their text or image alone does
        // not show them.
        rightTextView.setVisibility(GONE);
        rightImageView.setVisibility(GONE);
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImage() {
        return rightImageView;
    }

    public TextView getRightText() {
        return rightTextView;
    }

    public void setCenterText(int resId) {
        centerTextView.setText(resId);
    }

    public void setCenterText(CharSequence text) {
        centerTextView.setText(text);
    }

    public void setLeftImageOnClickListener(OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        leftImageView.setImageResource(resId);
    }

    public void setLeftImageVisibility(int visibility) {
        leftImageView.setVisibility(visibility);
    }

    public void setRightImageOnClickListener(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImageView.setImageResource(resId);
    }

    /**
     * The value goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE and not a
     * resource id.
     */
    public void setRightImageVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
    }

    public void setRightText(int resId) {
        rightTextView.setText(resId);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    /**
     * Needed after setRightText, because initViews hides this view with GONE.
     */
    public void setRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }
}
