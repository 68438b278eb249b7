package com.lorrera.xiyouji.ui.littlevideo.widget.videoupload;

/**
 * The parameters, result and listener of a video upload (TXUGCPublish).
 */
public class TXUGCPublishTypeDef {

    /** publishVideo started the upload. */
    public static final int PUBLISH_RESULT_OK = 0;
    /** The upload key (signature) is empty. */
    public static final int PUBLISH_RESULT_SIGNATURE_EMPTY = 1001;
    /** The video file is missing. */
    public static final int PUBLISH_RESULT_FILE_NOT_EXIST = 1002;
    /** An upload is still running. */
    public static final int PUBLISH_RESULT_BUSY = 1003;
    /** The server refused a file or could not be reached. */
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1004;

    public static class TXPublishParam {
        /** The upload key from the server: the address (or the path on the app's server) to put the files to. */
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        /** Called on the main thread as the video and cover bytes go out. */
        void onPublishProgress(long uploadBytes, long totalBytes);

        /** Called once on the main thread; retCode 0 means both files were taken. */
        void onPublishComplete(TXPublishResult result);
    }
}
