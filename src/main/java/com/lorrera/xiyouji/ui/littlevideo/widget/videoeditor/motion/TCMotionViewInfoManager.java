package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.motion;

import java.util.ArrayList;
import java.util.List;

/**
 * The marks that the motion-effect timeline shows for the video being edited (one per applied
 * motion effect). clearMarkInfoList() empties it for the next video.
 */
public class TCMotionViewInfoManager {
    private static final TCMotionViewInfoManager sInstance = new TCMotionViewInfoManager();

    private final List<Object> mMarkInfoList = new ArrayList<>();

    private TCMotionViewInfoManager() {
    }

    public static TCMotionViewInfoManager getInstance() {
        return sInstance;
    }

    public void clearMarkInfoList() {
        mMarkInfoList.clear();
    }
}
