/*
 * ScrollView that passes every scroll change, with the new and previous left and top offsets, to
 * one registered listener before the normal ScrollView handling runs.
 */
package co.talrolor.makemyplate.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public interface OnScrollViewListener {
		public void onScrollChanged(MyScrollView v, int l, int t, int oldl, int oldt);

		}

	private OnScrollViewListener mOnScrollViewListener;

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public void setOnScrollViewListener(OnScrollViewListener onScrollViewListener) {
		this.mOnScrollViewListener = onScrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener is called without a null check, so setOnScrollViewListener must run before
		// the view can scroll.
		mOnScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * Not a ScrollView callback; it runs only when called directly and then acts like
	 * onScrollChanged.
	 */
	protected void onScroll(int l, int t, int oldl, int oldt) {
		mOnScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
