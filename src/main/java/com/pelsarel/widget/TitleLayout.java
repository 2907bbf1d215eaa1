/*
 * A custom title bar that inflates a title layout into itself, finds a title text view and three
 * buttons, and sets the title from the android:text attribute. The public setters then change the
 * title, icons and click listeners, and each skips the call when its target view is null, and the
 * int setters also skip ids of zero or below.
 */
package com.pelsarel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.pelsarel.R;

public class TitleLayout extends RelativeLayout {

	private Context context;

	private TextView textView;
	private ImageButton leftIconButton;
	private ImageButton rightIconButton;
	private Button righttextButton;

	/**
	 * With only a context nothing is inflated and every field stays null, so the public setters,
	 * which check for null views, do nothing.
	 */
	public TitleLayout(Context context) {
		super(context);
	}

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// With attachToRoot true the inflated views become children of this layout and the
		// returned view is this layout itself, so the lookups below search those new children.
		View view = layoutInflater.inflate(R.layout.title_layout, this, true);
		textView = (TextView) view.findViewById(R.id.txt_title);
		leftIconButton = (ImageButton) view.findViewById(R.id.btn_button_left);
		rightIconButton = (ImageButton) view
				.findViewById(R.id.btn_button_right);
		righttextButton = (Button) view
				.findViewById(R.id.btn_button_right_text);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleLayout);
		// getString gives null when the title is not set.
		String title = typedArray.getString(R.styleable.TitleLayout_android_text);
		// The array is recycled after its one value is read and must not be touched afterwards.
		typedArray.recycle();
		setTitle(title);
	}
	
	public void setTitle(String text){
		if (textView != null) {
			textView.setText(text);
		}
	}
	
	/**
	 * An id of zero or below is ignored, so setTitle(0) keeps the current title. context is set
	 * only by the two-argument constructor.
	 */
	public void setTitle(int id)
	{
		if (id > 0 && textView != null) {
			textView.setText(context.getResources().getString(id));
		}
	}

	public void setLeftIconButton(int resourceId) {
		if (resourceId > 0 && leftIconButton != null) {
			leftIconButton.setImageResource(resourceId);
		}
	}

	public void setRightIconButton(int resourceId) {
		if (resourceId > 0 && rightIconButton != null) {
			rightIconButton.setImageResource(resourceId);
		}
	}

	/**
	 * Hides the right icon and shows the text button in its place.
	 */
	private void dismissRightImg() {
		rightIconButton.setVisibility(View.GONE);
		righttextButton.setVisibility(View.VISIBLE);
	}

	private void setRightText(String text) {
		righttextButton.setText(text);
	}

	public void setOnLeftClickListener(OnClickListener listener) {
		if (leftIconButton != null && listener != null) {
			leftIconButton.setOnClickListener(listener);
		}
	}

	/**
	 * A null listener is ignored rather than clearing one already set.
	 */
	public void setOnRightClickListener(OnClickListener listener) {
		if (rightIconButton != null && listener != null) {
			rightIconButton.setOnClickListener(listener);
		}
	}

	public void setOnRightTextClickListener(OnClickListener listener) {
		if (righttextButton != null && listener != null) {
			righttextButton.setOnClickListener(listener);
		}
	}
}
