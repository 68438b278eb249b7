/*
 * Per-row cache of child views, stored as the row's tag so it is recovered when the row is reused;
 * each id goes through findViewById only until a view is found.
 */
package cn.raltero.framework.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表项的视图缓存，随convertView复用
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	ViewHolder(View convertView) {
		this.convertView = convertView;
		// CommonAdapter reads this tag back when a row is reused.
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		// The view with this id has to be a TextView, or the cast fails; returning this allows
		// chained calls.
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}
}
