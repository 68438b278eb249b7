package com.lorrera.xiyouji.ui.littlevideo.widget.videochoose;

import java.io.Serializable;

/**
 * A video (file type 0) or picture (1) on the device, as the local picker lists it. The duration
 * is in ms, 0 when the media store does not know it.
 */
public class LocalVideoFileInfo implements Serializable {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PICTURE = 1;

    private String filePath;
    private String fileName;
    private long duration;
    private int fileType = TYPE_VIDEO;
    private boolean selected;

    public LocalVideoFileInfo(String filePath, String fileName, long duration, int fileType) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.duration = duration;
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDuration() {
        return duration;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
