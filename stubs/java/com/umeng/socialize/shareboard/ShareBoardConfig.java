/* Stand-in for Umeng share's board settings (not served): where the board shows and its item shape. */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    int mPosition = SHAREBOARD_POSITION_BOTTOM;
    int mMenuItemBackgroundShape = BG_SHAPE_NONE;

    public ShareBoardConfig setShareboardPostion(int position) {
        mPosition = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }

    public int getShareboardPosition() {
        return mPosition;
    }
}
