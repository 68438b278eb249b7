/*
 * Edits the user's live room: its title, description, background image, linked playback video and
 * category. initData requests action 2017, and the response fills both the form and the state
 * strings. Three child screens then replace parts of that state through onActivityResult: request
 * 1000 for the image, 12 for the video and 3 for the category. Saving validates the text, uploads
 * the current background image with doAliOssUpload, and sends action 12012 with the returned
 * address only after the upload succeeds. onProcessUiResult handles both loading and saving,
 * dispatching on the request's action id.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.callback.AliOssCallback;
import com.lorrera.xiyouji.logic.UserProcessor;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.model.LiveRoomMessageInfo;
import com.lorrera.xiyouji.ui.live.XYChooseCateActivity;
import com.lorrera.xiyouji.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XYEditLiveRoomActivity extends BaseActivity implements View.OnClickListener {

    private Button LButton;
    private EditText et_title;
    private EditText et_des;
    private ImageView iv_add;
    private TextView tv_add_video;
    private TextView tv_edit_type;
    private Button commit;
    /**
     * Used as the request code when opening the category picker, and matched against requestCode
     * in onActivityResult.
     */
    private final int RESULT_CODE = 3;
    /**
     * cate_id starts as "0" and is sent as is if neither the 2017 response nor the category picker
     * replaces it.
     */
    private String cate_id = "0";
    private String cate_name = "";
    private String title;
    private String detail_content;
    private String playback_id;
    /**
     * Holds either the remote value from the 2017 response or, after a pick, a local file path.
     * Whichever it holds is what gets uploaded on save.
     */
    private String bg_img;
    private String oldBgImg;
    private String path;
    private String vedio_name;

    SelectPicPopupWindow mPopupWindow;
    private LiveRoomMessageInfo liveRoomMessageInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyedit_live_room);
        ((TextView) findViewById(R.id.title)).setText("编辑直播间");
        ((Button) findViewById(R.id.LButton)).setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_des = (EditText) findViewById(R.id.et_des);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_add_video = (TextView) findViewById(R.id.tv_add_video);
        tv_edit_type = (TextView) findViewById(R.id.tv_edit_type);
        commit = (Button) findViewById(R.id.commit);
        iv_add.setOnClickListener(this);
        tv_add_video.setOnClickListener(this);
        tv_edit_type.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        processNetAction(UserProcessor.getInstance(), 2017, map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.commit:
                title = et_title.getText().toString().trim();
                detail_content = et_des.getText().toString().trim();
                // The title is checked before the description. Either one empty shows a prompt and
                // returns before the loading dialog appears.
                if (TextUtils.isEmpty(title)) {
                    show("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(detail_content)) {
                    show("请填写直播间描述");
                    return;
                }

                createLoadingDialog(this, false, "正在保存...");
                showLoadingDialog();
                ArrayList<String> mList = new ArrayList<>();
                // One image goes up, and on success the first returned entry becomes bg_img in the
                // save request.
                mList.add(bg_img);
                doAliOssUpload(mList, false, new AliOssCallback() {
                    @Override
                    public void onSuccess(ArrayList<String> list) {
                        if (list.size() > 0) {
                            // The text fields are read again when the callback runs, rather than
                            // reusing the values validated above.
                            title = et_title.getText().toString().trim();
                            detail_content = et_des.getText().toString().trim();
                            Map<String, String> map = new HashMap<>();
                            map.put("title", String.valueOf(title));
                            map.put("cate_id", String.valueOf(cate_id));
                            map.put("bg_img", String.valueOf(list.get(0)));
                            // vedio_id carries playback_id, and String.valueOf turns a null id
                            // into the text "null".
                            map.put("vedio_id", String.valueOf(playback_id));
                            map.put("detail_content", String.valueOf(detail_content));
                            processNetAction(XYLiveProcessor.getInstance(), 12012, map);
                            return;
                        }
                        // An empty result list counts as failure: the message is shown and the
                        // loading dialog closed, and no save request is sent.
                        show("上传图片失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // onError closes the dialog without a message and leaves the form as it
                        // was.
                        dismissLoadingDialog();
                    }
                });
                break;
            case R.id.iv_add:
                showPop(view);
                KeyBoardUtils.closeKeybord(this, et_title);
                break;
            case R.id.tv_add_video:
                Intent intent = new Intent(this, XYPlayBackActivity.class);
                intent.putExtra("playback_id", playback_id);
                startActivityForResult(intent, 12);
                break;
            case R.id.tv_edit_type:
                Intent intent1 = new Intent(this, XYChooseCateActivity.class);
                startActivityForResult(intent1, RESULT_CODE);
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissal happens first for every response, so each branch below runs with the loading
        // dialog already closed.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {

            if (4001 == request.getActionId()) {
                dismissLoadingDialog();
                show(response.getResultDesc());
                finish();
            } else if (12012 == request.getActionId()) {
                show("编辑成功");
                finish();
            } else if (2017 == request.getActionId()) {
                // The loaded background is stored twice. bg_img may later be replaced by a picked
                // file, while oldBgImg keeps the loaded value. The numeric video and category ids
                // are kept as strings through String.valueOf.
                if (response.getResultData() != null) {
                    liveRoomMessageInfo = (LiveRoomMessageInfo) response.getResultData();
                    et_title.setText(liveRoomMessageInfo.title);
                    et_des.setText(liveRoomMessageInfo.detail_content);
                    bg_img = liveRoomMessageInfo.bg_img;
                    oldBgImg = liveRoomMessageInfo.bg_img;
                    playback_id = String.valueOf(liveRoomMessageInfo.vedio_id);
                    cate_id = String.valueOf(liveRoomMessageInfo.cate_id);
                    ImageLoaderUtil.load(this, iv_add, liveRoomMessageInfo.bg_img, R.drawable.f_btn_add_pic);
                    tv_add_video.setText(liveRoomMessageInfo.vedio_name);
                    tv_edit_type.setText(liveRoomMessageInfo.cate_name);
                }
            }
        } else {
            dismissLoadingDialog();
            show(response.getResultDesc());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns no data or no extras leaves every field unchanged, whatever
        // the request code.
        if (data != null && data.getExtras() != null) {
            if (1000 == requestCode) {
                path = data.getExtras().getString("PICK_IMAGE_PATH");
                ImageLoaderUtil.loadCircleImg(this, iv_add, path, R.drawable.f_btn_add_pic, 5);
                iv_add.setTag(R.id.img_tag, path);
                // Picking an image replaces bg_img with a local path, and the path is also tagged
                // on the ImageView under R.id.img_tag.
                bg_img = path;
            } else if (12 == requestCode) {
                // The playback screen returns both the id sent on save and the name shown to the
                // user.
                playback_id = data.getExtras().getString("playback_id");
                vedio_name = data.getExtras().getString("vedio_name");
                tv_add_video.setText(vedio_name);
            } else if (RESULT_CODE == requestCode) {
                if (data != null) {
                    cate_id = data.getExtras().getString("cate_id");
                    cate_name = data.getExtras().getString("cate_name");
                    tv_edit_type.setText(cate_name);
                }
            } else {
                data.getExtras().getString("PICK_IMAGE_PATH");
            }
        }
    }

    private void showPop(View view) {
        // The popup's listener dismisses it before acting on any button, cancel included. The
        // take-photo and album buttons both open PickImageActivity under request 1000 and differ
        // only in PICK_IMAGE_MODE (1002 and 1001), so onActivityResult handles their results the
        // same way.
        mPopupWindow = new SelectPicPopupWindow(this, v -> {
            mPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo: {
                    Intent intent = new Intent(this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1002);
                    startActivityForResult(intent, 1000);
                    break;
                }
                case R.id.btn_album: {
                    Intent intent = new Intent(this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1001);
                    startActivityForResult(intent, 1000);
                    break;
                }
                case R.id.btn_cancel:
                    break;
                default:
                    break;
            }
        });
        mPopupWindow.show(this, view);
    }
}
