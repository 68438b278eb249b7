// A small replacement written for this app, of BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter
// (com.chad.library.adapter.base; no registry serves the 2.x API). Only the members the app calls.
// Rows, in adapter positions: [header] [data...] [load-more] ; with no data and an empty view set:
// [header, if setHeaderAndEmpty(true)] [empty view].
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = -0x111;
    public static final int LOADING_VIEW = -0x222;
    public static final int EMPTY_VIEW = -0x555;

    static final int LOAD_MORE_DEFAULT = 1;
    static final int LOAD_MORE_LOADING = 2;
    static final int LOAD_MORE_FAIL = 3;
    static final int LOAD_MORE_END = 4;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private int mPendingEmptyLayoutId;
    private boolean mHeadAndEmptyEnable;
    private RecyclerView mRecyclerView;

    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    private boolean mLoading;

    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ---- counts and positions ----

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() != 0 && mData.isEmpty() ? 1 : 0;
    }

    int getLoadMoreViewCount() {
        return mLoadMoreListener == null || mData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable ? 1 + getHeaderLayoutCount() : 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable && header == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < header) {
            return HEADER_VIEW;
        }
        int dataPosition = position - header;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    public static boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == LOADING_VIEW || type == EMPTY_VIEW;
    }

    // ---- view holders ----

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(mHeaderLayout);
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(createLoadMoreView(parent.getContext()));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                final K dataHolder = holder;
                holder.itemView.setOnClickListener(v -> {
                    int position = dataHolder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(this, v, position);
                    }
                });
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            bindLoadMoreView(holder.itemView);
            autoLoadMore();
        } else if (!isFixedViewType(type)) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    // ---- recycler view ----

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // In this stub a second bind just replaces the RecyclerView, unlike the library, which
        // throws when the adapter is already bound.
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
        inflatePendingEmptyView();
    }

    RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        inflatePendingEmptyView();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFixedViewType(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    // ---- header ----

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    /** Puts the view in place of the first header view (or adds it when there is none). */
    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return addHeaderView(header);
        }
        mHeaderLayout.removeViewAt(0);
        detach(header);
        mHeaderLayout.addView(header, 0);
        return 0;
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    /** This replacement holds no footer views (the app adds none); the load-more row stays. */
    public void removeAllFooterView() {
    }

    // ---- empty view ----

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams own = emptyView.getLayoutParams();
            if (own != null) {
                params.width = own.width;
                params.height = own.height;
            }
            mEmptyLayout.setLayoutParams(params);
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    /** Inflates into the bound RecyclerView; before one is bound, when it attaches. */
    public void setEmptyView(int layoutResId) {
        // The library throws here when no RecyclerView is bound yet, whereas this stub keeps the
        // id until one is bound.
        mPendingEmptyLayoutId = layoutResId;
        inflatePendingEmptyView();
    }

    private void inflatePendingEmptyView() {
        if (mPendingEmptyLayoutId != 0 && mRecyclerView != null) {
            int id = mPendingEmptyLayoutId;
            mPendingEmptyLayoutId = 0;
            setEmptyView(id, mRecyclerView);
        }
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        mLoading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
            inflatePendingEmptyView();
        }
    }

    /** The page has arrived: the next time the last row shows, the next page is asked for. */
    public void loadMoreComplete() {
        endLoadMore(LOAD_MORE_DEFAULT);
    }

    /** No more pages: the last row says so and asks for none until loadMoreComplete. */
    public void loadMoreEnd() {
        endLoadMore(LOAD_MORE_END);
    }

    /** The page failed: the last row says so, and a tap on it asks for the page again. */
    public void loadMoreFail() {
        endLoadMore(LOAD_MORE_FAIL);
    }

    private void endLoadMore(int status) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreStatus = status;
        notifyItemChanged(getHeaderLayoutCount() + mData.size());
    }

    private void autoLoadMore() {
        if (mLoadMoreListener == null || mLoadMoreStatus != LOAD_MORE_DEFAULT || mLoading) {
            return;
        }
        mLoadMoreStatus = LOAD_MORE_LOADING;
        mLoading = true;
        final RequestLoadMoreListener listener = mLoadMoreListener;
        if (mRecyclerView != null) {
            mRecyclerView.post(listener::onLoadMoreRequested);
        } else {
            listener.onLoadMoreRequested();
        }
    }

    private View createLoadMoreView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void bindLoadMoreView(View view) {
        if (mLoadMoreStatus == LOAD_MORE_FAIL) {
            ((TextView) view).setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
            view.setOnClickListener(v -> endLoadMore(LOAD_MORE_DEFAULT));
            return;
        }
        view.setOnClickListener(null);
        ((TextView) view).setText(mLoadMoreStatus == LOAD_MORE_END ? "\u6ca1\u6709\u66f4\u591a\u4e86" : "\u6b63\u5728\u52a0\u8f7d...");
    }

    // ---- animation ----

    /** Data rows fade in the first time each one shows. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (mOpenAnimation && !isFixedViewType(holder.getItemViewType())
                && holder.getLayoutPosition() > mLastAnimatedPosition) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
            mLastAnimatedPosition = holder.getLayoutPosition();
        }
    }
}
