/*
 * Lets the user compose and publish a headline post made of text and images. The image grid is
 * backed by imagelist, whose last entry is the "r.drawable" placeholder tile that opens the picker
 * popup. Each picked image is inserted just before that placeholder. Camera, album and big-image
 * results come back through onActivityResult as request codes 1000, 2000 and 101; each one extends
 * or rebuilds imagelist and then refreshes the adapter. Publishing requires login, uploads
 * imagelist through doAliOssUpload, sends the title and returned URLs as action 14008, and closes
 * the screen when onProcessUiResult reports success.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.ReleaseImageAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.callback.AliOssCallback;
import com.lorrera.xiyouji.common.view.MyGridView;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.ui.user.EditBigImageActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class XYPublishHeadLineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared with the grid adapter and with EditBigImageActivity. Every insert in this class goes
     * at size()-1 so the placeholder stays last.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    /**
     * Sent to the album picker as its default_list.
     */
    ArrayList<String> defaultDataArray = new ArrayList<>();
    MyGridView recyclerView;
    ReleaseImageAdapter releaseImageAdapter;
    private TextView  title,okBtn;
    SelectPicPopupWindow mPopupWindow;
    private Button LButton;
    private EditText et_text;
    String images;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xysend);
        // The placeholder is added before the adapter is built, so the grid starts with a single
        // picker tile.
        imagelist.add("r.drawable");
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        okBtn= (TextView) findViewById(R.id.okBtn);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("发表");
        okBtn.setText("发布");
        okBtn.setOnClickListener(this);
        et_text= (EditText) findViewById(R.id.et_text);
        recyclerView = (MyGridView) findViewById(R.id.rv);
        releaseImageAdapter = new ReleaseImageAdapter(imagelist, this);
        recyclerView.setAdapter(releaseImageAdapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //最后一个跳转图片选择
                if (position == imagelist.size() - 1) {
                    showPop(view);
                    KeyBoardUtils.closeKeybord(XYPublishHeadLineActivity.this, et_text);
                } else {
                    KeyBoardUtils.closeKeybord(XYPublishHeadLineActivity.this, et_text);
                    //查看大图
                    Intent intent = new Intent(XYPublishHeadLineActivity.this, EditBigImageActivity.class);
                    intent.putExtra("position",position);
                    intent.putStringArrayListExtra("list", imagelist);
                    // Request 101 lets the big-image screen return an edited list, which
                    // onActivityResult uses to replace imagelist.
                    startActivityForResult(intent,101);
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            if (data != null && data.getExtras() != null) {
                images = data.getExtras().getString("PICK_IMAGE_PATH");
                // A size of 1 means only the placeholder is present; add(0) and add(size()-1) then
                // put the new image in the same slot, ahead of it.
                if (imagelist.size()==1){
                    imagelist.add(0,images);
                }else{
                    imagelist.add(imagelist.size() - 1, images);
                }
                releaseImageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2000) {
            if (data == null) {
                return;
            }
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            if (result == null) {
                return;
            }
            for (int i = 0; i < result.size(); i++) {
                // Each insert at size()-1 keeps the selection order and the placeholder last: [A,
                // ph] with result [B, C] becomes [A, B, C, ph].
                imagelist.add(imagelist.size() - 1, result.get(i));
            }
            releaseImageAdapter.notifyDataSetChanged();
        } else if(101==requestCode){
            if(data==null)
                return;
            ArrayList<String> list=data.getExtras().getStringArrayList("list");
            if(list!=null&&list.size()>0){
                // The returned list replaces the current one instead of merging with it: the list
                // is cleared, the placeholder is re-added, and each path is inserted before it.
                imagelist.clear();
                imagelist.add("r.drawable");
                for (int i = 0; i < list.size(); i++) {
                    imagelist.add(imagelist.size() - 1, list.get(i));
                }
                releaseImageAdapter.notifyDataSetChanged();
            }else{
                // A missing or empty returned list leaves only the placeholder, so the grid shows
                // just the picker tile.
                imagelist.clear();
                imagelist.add("r.drawable");
                releaseImageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showPop(View view) {
        // The popup is dismissed before acting. Take-photo starts PickImageActivity in mode 1002
        // under request 1000, album allows up to 9 picks under request 2000, and cancel only
        // closes the popup.
        mPopupWindow = new SelectPicPopupWindow(this, (v -> {
            mPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    Intent intent = new Intent(this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1002);
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.btn_album:
                    Intent imgIntent = new Intent(this, MultiImageSelectorActivity.class);
                    imgIntent.putExtra("show_camera", true);
                    imgIntent.putExtra("max_select_count", 9);    //最多选择数
                    imgIntent.putExtra("select_count_mode", 1);
                    imgIntent.putStringArrayListExtra("default_list", defaultDataArray);
                    startActivityForResult(imgIntent, 2000);
                    break;
                case R.id.btn_cancel:
                    break;
                default:
                    break;
            }
        }));
        mPopupWindow.show(this, view);
    }

    @Override
    public void onClick(View v) {
        // Without a login the user is sent to the login screen, and no dialog or upload is
        // started.
        if (!Utils.isLogIn()) {
            JumpActivityUtil.goIntoLogInActivity(this);
            return;
        }
        createLoadingDialog(this, false, "正在发布文章...");
        showLoadingDialog();
        // The loading dialog stays up through the upload and the request. Only onError or
        // onProcessUiResult dismisses it.
        doAliOssUpload(imagelist, true, new AliOssCallback() {
            @Override
            public void onSuccess(ArrayList<String> list) {
                HashMap<String, String> jsonMap = new HashMap<>();
                jsonMap.put("news_type", String.valueOf(4001));
                jsonMap.put("title", String.valueOf(et_text.getText().toString().trim()));

                for (int i = 0; i < list.size(); i++) {
                    // Builds indexed form keys from the uploaded list; two URLs give images[0] and
                    // images[1].
                    jsonMap.put("images[" + String.valueOf(i) + "]", list.get(i));
                }
                // The reply arrives in onProcessUiResult with action id 14008.
                processNetAction(XYHeadLineProcessor.getInstance(), 14008, jsonMap);
            }

            @Override
            public void onError(int errcode, String msg) {
                // After an upload failure the screen stays open with its text and images, so the
                // user can tap publish again.
                dismissLoadingDialog();
            }

        });
    }

    @Override
    protected void onProcessUiResult(Request _request, Response _response) {
        super.onProcessUiResult(_request, _response);
        // A result code of 0 with another action id changes nothing here. Any nonzero code closes
        // the dialog and shows the server's description.
        if (_response.getResultCode() == 0) {
            if (14008 == _request.getActionId()) {
                dismissLoadingDialog();
                if (_response != null) {
                    String jsonData = (String) _response.getResultData();
                    show("发布成功");
                    // Records in user preferences that a new post was published, before the screen
                    // closes.
                    UserInfoPreferences.getInstance().setNewWeiPubish(1);
                    finish();
                }
            }
        } else {
            dismissLoadingDialog();
            show(_response.getResultDesc());
        }
    }
}
