/*
 * Untyped single-layout adapter that splits row work in two. newView runs once when a row is
 * inflated, so a subclass can set up its own holder there. holderView runs for every display,
 * whether the row is fresh or reused.
 */
package cn.raltero.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的列表适配器：新建的行交给newView（建立自己的holder），每次显示交给holderView
 */
public abstract class MBaseAdapter extends BaseAdapter {
	protected Context context;
	protected List<?> list;
	private final int layoutId;

	public MBaseAdapter(Context context, List<?> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	/**
	 * Only swaps the reference; the caller still has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List<?> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			// Called only for freshly inflated rows, so per-row setup placed here is not repeated
			// on reuse.
			newView(convertView, position);
		}
		// Gets the current position, which on reuse differs from the one newView saw for this row.
		holderView(convertView, getItem(position), position);
		return convertView;
	}

	protected abstract void newView(View convertView, int position);

	protected abstract void holderView(View convertView, Object item, int position);
}
