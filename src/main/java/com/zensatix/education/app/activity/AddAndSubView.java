/*
 * A numeric stepper: an editable text field between plus and minus buttons, whose value moves by a
 * fixed step within a min and a max. The constructor inflates the child views first, then reads
 * the XML attributes and passes each through its setter, which stores the field and styles the
 * matching child view. Click and focus listeners are attached once inflation finishes. They parse
 * the current text, apply the step or the limits, and write the result back as text, so the
 * EditText content is the live value.
 */
package com.zensatix.education.app.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zensatix.education.app.R;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;

public class AddAndSubView extends LinearLayout {
	private Button btAdd, btReduce;
	private EditText mTextView;
	private int textFrameWidth;
	private int textColor;
	private int textSize;
	private Drawable textFrameBackground;
	private Drawable addBackground;
	private Drawable subBackground;
	private int addWidth;
	private int subWidth;
	private String addText;
	private String subText;
	/**
	 * Holds only the starting text. getInitValue keeps returning it after the user steps or types,
	 * and it is never checked against the limits.
	 */
	private float initValue;
	private float maxValue;
	private float minValue;
	/**
	 * The amount added or subtracted per button press; the space_value attribute defaults it to 1.
	 */
	private float space;

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before the setters below, because each of them writes to the child views that
		// this inflates and finds.
		initWidget(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubView);
		textColor = a.getColor(R.styleable.AddAndSubView_txt_color,
				getResources().getColor(android.R.color.black));
		textSize = a.getDimensionPixelSize(R.styleable.AddAndSubView_txt_size,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		textFrameBackground = a.getDrawable(R.styleable.AddAndSubView_txt_frame_background);
		textFrameWidth = a.getDimensionPixelSize(R.styleable.AddAndSubView_txt_frame_width, 48);
		addBackground = a.getDrawable(R.styleable.AddAndSubView_add_background);
		subBackground = a.getDrawable(R.styleable.AddAndSubView_sub_background);
		initValue = a.getFloat(R.styleable.AddAndSubView_init_value, 0.0f);
		maxValue = a.getFloat(R.styleable.AddAndSubView_max_value, 1000000000);
		minValue = a.getFloat(R.styleable.AddAndSubView_min_value, -1000000000);
		addWidth = a.getDimensionPixelSize(R.styleable.AddAndSubView_add_width, 48);
		subWidth = a.getDimensionPixelSize(R.styleable.AddAndSubView_sub_width, 48);
		addText = a.getString(R.styleable.AddAndSubView_add_txt);
		subText = a.getString(R.styleable.AddAndSubView_sub_txt);
		space = a.getFloat(R.styleable.AddAndSubView_space_value, 1.0f);
		
		setAddBackground(addBackground);
		setAddText(addText);
		setAddWidth(addWidth);
		// Shows the initial value before the limits are set. Neither the text nor initValue is
		// clamped here, so a value outside min..max is corrected only when the field's focus
		// changes.
		setInitValue(initValue);
		setMaxValue(maxValue);
		setMinValue(minValue);
		setSubBackground(subBackground);
		setSubText(subText);
		setSubWidth(subWidth);
		setTextColor(textColor);
		setTextFrameBackground(textFrameBackground);
		setTextFrameWidth(textFrameWidth);
		// Runs after initWidget's scaled text size, so the txt_size attribute (16sp converted to
		// pixels by default) wins for the text field.
		setTextSize(textSize);
		
		a.recycle();
	}

	public EditText getmTextView() {
		return mTextView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addListener();
	}

	/**
	 * Inflates add_sub_view into this layout and sizes the children by screen scale: the field is
	 * 100 by 74 scaled units and each button 74 by 74.
	 */
	public void initWidget(Context context) {
		PhoneScreenUtils utils = PhoneScreenUtils.getInstance(getContext());
		LayoutInflater.from(context).inflate(R.layout.add_sub_view, this);
		mTextView = findViewById(R.id.et01);
		mTextView.getLayoutParams().width = utils.getScale(100);
		mTextView.getLayoutParams().height = utils.getScale(74);
		mTextView.setTextSize(utils.getNormalTextSize());
		btAdd = findViewById(R.id.bt01);
		btAdd.getLayoutParams().width = utils.getScale(74);
		btAdd.getLayoutParams().height = utils.getScale(74);
		btAdd.setTextSize(utils.getBigTextSize());
		btReduce = findViewById(R.id.bt02);
		btReduce.getLayoutParams().width = utils.getScale(74);
		btReduce.getLayoutParams().height = utils.getScale(74);
		btReduce.setTextSize(utils.getBigTextSize());
	}

	public void addListener(){
		btAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text starts from minValue, so with min 0 and step 1 the first press shows
				// 1.
				float val = !Strings.isNullOrEmpty(mTextView.getText().toString())
						? Float.parseFloat(mTextView.getText().toString()) : AddAndSubView.this.minValue;
				val += AddAndSubView.this.space;
				// With max 10 and step 1, "9" becomes 10, and a press at "10" is ignored; with max 4
				// and step 0.5, a press at "4" is ignored too.
				if (val > AddAndSubView.this.maxValue) {
					return;
				}
				// Strips a trailing ".0", so 3.0f is shown as "3" and 3.05f stays "3.05".
				mTextView.setText(Float.toString(val).replaceAll("\\.0$", ""));
			}
		});
		mTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Runs both when focus is gained and when it is lost, and clamps whatever was
				// typed: with min 0 and max 10, "15" becomes "10", "-3" becomes "0", and an empty
				// field becomes "0".
				float val = Strings.isNullOrEmpty(mTextView.getText().toString()) ? AddAndSubView.this.minValue
						: Float.parseFloat(mTextView.getText().toString());

				if (val < AddAndSubView.this.minValue) {
					mTextView.setText(String.valueOf(AddAndSubView.this.minValue).replaceAll("\\.0$", ""));
				} else if (val > AddAndSubView.this.maxValue) {
					mTextView.setText(String.valueOf(AddAndSubView.this.maxValue).replaceAll("\\.0$", ""));
				} else {
					// An in-range value is rewritten only to normalise its format, so "5.0"
					// becomes "5".
					mTextView.setText(Float.toString(val).replaceAll("\\.0$", ""));
				}
			}
		});
		btReduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text also counts as minValue here, so a first press lands below it and is
				// dropped.
				float val = !Strings.isNullOrEmpty(mTextView.getText().toString())
						? Float.parseFloat(mTextView.getText().toString()) : AddAndSubView.this.minValue;
				val -= AddAndSubView.this.space;
				// The cutoff is min minus one step. With min 0 and step 1, "1" becomes 0, and a
				// press at "0" gives -1, which is not above -1, so it is ignored.
				if (val <= AddAndSubView.this.minValue - AddAndSubView.this.space) {
					return;
				}
				mTextView.setText(Float.toString(val).replaceAll("\\.0$", ""));
			}
		});
	}

	public int getTextFrameWidth() {
		return textFrameWidth;
	}

	/**
	 * Uses one value for both width and height, which gives a square field.
	 */
	public void setTextFrameWidth(int textFrameWidth) {
		this.textFrameWidth = textFrameWidth;
		mTextView.setWidth(textFrameWidth);
		mTextView.setHeight(textFrameWidth);
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Applies one colour to the field text and to both button labels.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		mTextView.setTextColor(textColor);
		btAdd.setTextColor(textColor);
		btReduce.setTextColor(textColor);
	}

	public float getInitValue() {
		return initValue;
	}

	public void setInitValue(float initValue) {
		this.initValue = initValue;
		mTextView.setText(String.valueOf(initValue).replaceAll("\\.0$", ""));
	}

	public float getMaxValue() {
		return maxValue;
	}

	/**
	 * Only stores the value. The shown text is not re-checked until a listener next reads the
	 * field.
	 */
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public int getTextSize() {
		return textSize;
	}

	/**
	 * The size is in pixels, as the txt_size attribute is read.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public float getSpace() {
		return space;
	}

	/**
	 * Takes effect on the next press, because the listeners read this field each time.
	 */
	public void setSpace(float space) {
		this.space = space;
	}

	public Drawable getTextFrameBackground() {
		return textFrameBackground;
	}

	public void setTextFrameBackground(Drawable textFrameBackground) {
		this.textFrameBackground = textFrameBackground;
		mTextView.setBackgroundDrawable(textFrameBackground);
	}

	public Drawable getAddBackground() {
		return addBackground;
	}

	/**
	 * A null drawable falls back to a plain darker_gray fill on the button, but the field keeps
	 * null. getAddBackground can therefore return null while the button is painted.
	 */
	public void setAddBackground(Drawable addBackground) {
		this.addBackground = addBackground;
		int color = getResources().getColor(android.R.color.darker_gray);
		Drawable drawable = new ColorDrawable(color);
		btAdd.setBackgroundDrawable(addBackground == null ? drawable : addBackground);
	}

	public Drawable getSubBackground() {
		return subBackground;
	}

	/**
	 * Uses the same null fallback as setAddBackground, for the minus button.
	 */
	public void setSubBackground(Drawable subBackground) {
		this.subBackground = subBackground;
		int color = getResources().getColor(android.R.color.darker_gray);
		Drawable drawable = new ColorDrawable(color);
		btReduce.setBackgroundDrawable((subBackground == null ? drawable : subBackground));
	}


	public int getAddWidth() {
		return addWidth;
	}

	public void setAddWidth(int addWidth) {
		this.addWidth = addWidth;
		btAdd.setWidth(addWidth);
		btAdd.setHeight(addWidth);
	}

	public int getSubWidth() {
		return subWidth;
	}

	public void setSubWidth(int subWidth) {
		this.subWidth = subWidth;
		btReduce.setWidth(subWidth);
		btReduce.setHeight(subWidth);
	}

	public String getAddText() {
		return addText;
	}

	public Button getAddBtn() {
		return btAdd;
	}

	public Button getSubBtn() {
		return btReduce;
	}

	public void setAddText(String addText) {
		this.addText = addText;
		btAdd.setText(addText);
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
		btReduce.setText(subText);
	}

}
