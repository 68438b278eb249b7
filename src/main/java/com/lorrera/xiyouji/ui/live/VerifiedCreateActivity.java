/*
 * Collects and submits a real-name verification application. Its images live in imagelist, whose
 * last entry is always a placeholder tile that opens the picker. Prefill comes from the "info"
 * extra. Images arrive through onActivityResult under request codes 1000, 2000 and 101, and each
 * insert goes before the placeholder. Submit checks the fields and uploads the images through
 * doAliOssUpload. The returned paths are then sent with the form as action 4001, and a successful
 * reply closes the screen.
 */
package com.lorrera.xiyouji.ui.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.VerifiedImageAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.callback.AliOssCallback;
import com.lorrera.xiyouji.common.view.MyGridView;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.ui.user.EditBigImageActivity;
import com.lorrera.xiyouji.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 实名认证——申请
 */
public class VerifiedCreateActivity extends BaseActivity implements View.OnClickListener {
    private EditText mNameEt;
    private EditText mTroupeNameString;
    private EditText mDetailEt;
    private ImageView mPhoto1;
    private ImageView mPhoto2;
    private String images;
    private TextView iv_img_number;
    private SelectPicPopupWindow mPopupWindow;
    private LiveApplyStatusInfo mStartLiveInfo;
    private String mCateid;
    private String mCatename;
    private final int RESULT_CODE = 3;

    /**
     * Only initData sets this, from the incoming info. Without that extra it stays null, and
     * String.valueOf then submits the text "null".
     */
    private String troupe_id = null;
    private String mTroupe_name = null;

    private MyGridView recyclerView;
    VerifiedImageAdapter releaseImageAdapter;
    /**
     * The invariant is that the placeholder "r.drawable" is the last element and real image paths
     * come before it. The image count is therefore always size() - 1, capped at 5 in the shown
     * counters.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> defaultDataArray = new ArrayList<String>();

    @Override
    protected void initViews() {
        setContentView(R.layout.verified_create);

        // The placeholder is added first, so every later insert at size() - 1 lands just before
        // it.
        imagelist.add("r.drawable");
        ((TextView) findViewById(R.id.title)).setText("实名认证");

        recyclerView = (MyGridView) findViewById(R.id.rv);

        mNameEt = (EditText) findViewById(R.id.name);
        mPhoto1 = (ImageView) findViewById(R.id.photo1);
        mPhoto2 = (ImageView) findViewById(R.id.photo2);
        mDetailEt = (EditText) findViewById(R.id.desc);
        mTroupeNameString = (EditText) findViewById(R.id.real_troupe_name);
        iv_img_number = (TextView) findViewById(R.id.iv_img_number);
        releaseImageAdapter = new VerifiedImageAdapter(imagelist, this);

        recyclerView.setAdapter(releaseImageAdapter);

        recyclerView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the last grid cell, the placeholder, opens the add-image popup. Any other
            // cell opens the viewer on the whole list, and the list edited there comes back under
            // request 101.
            if (position == imagelist.size() - 1) {
                showPop(view);
                KeyBoardUtils.closeKeybord(this, mDetailEt);
            } else {
                KeyBoardUtils.closeKeybord(this, mDetailEt);
                Intent intent = new Intent(this, EditBigImageActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("list", imagelist);
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.LButton).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.photo1).setOnClickListener(this);
        findViewById(R.id.photo2).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Prefills the form from the status passed by VerifiedAboutActivity. With no "info" extra
        // the form starts empty and imagelist holds only the placeholder.
        if (null != getIntent()) {
            mStartLiveInfo = getIntent().getParcelableExtra("info");
            if (null != mStartLiveInfo) {
                mNameEt.setText(mStartLiveInfo.real_user_name);
                mTroupeNameString.setText(mStartLiveInfo.real_troupe_name);
                mDetailEt.setText(mStartLiveInfo.real_desc);
                mCateid = String.valueOf(mStartLiveInfo.cate_id);
                troupe_id = String.valueOf(mStartLiveInfo.real_troupe_id);
                mTroupe_name = mStartLiveInfo.real_troupe_name;
                // Each server image goes in just before the placeholder, so the server order is
                // kept. For example, [a, b] gives [a, placeholder] and then [a, b,
                // placeholder].
                if (mStartLiveInfo.real_review_images != null && mStartLiveInfo.real_review_images.size() > 0) {
                    for (int i = 0; i < mStartLiveInfo.real_review_images.size(); i++) {
                        imagelist.add(imagelist.size() - 1, mStartLiveInfo.real_review_images.get(i));
                    }
                    // The counter leaves out the placeholder; two server images give size 3 and
                    // the text "2/5".
                    iv_img_number.setText((imagelist.size() - 1) + "/5");
                    releaseImageAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            // photo1 starts its picker with request code 1000, and photo2 uses 2000. Their results
            // are handled by the matching branches of onActivityResult.
            case R.id.photo1:
                mPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupWindow.dismiss();
                        switch (view.getId()) {
                            //从相册选取
                            case R.id.btn_album:
                                Intent intent = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                intent.putExtra("PICK_IMAGE_MODE", 1001);
                                VerifiedCreateActivity.this.startActivityForResult(intent, 1000);
                                break;
                            //拍照
                            case R.id.btn_take_photo:
                                intent = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                intent.putExtra("PICK_IMAGE_MODE", 1002);
                                VerifiedCreateActivity.this.startActivityForResult(intent, 1000);
                                break;
                            case R.id.btn_cancel:
                                break;
                            default:
                                break;
                        }
                    }
                });
                mPopupWindow.show(VerifiedCreateActivity.this, v);
                break;
            case R.id.photo2:
                mPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupWindow.dismiss();
                        switch (view.getId()) {
                            //从相册选取
                            case R.id.btn_album:
                                Intent intent = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                intent.putExtra("PICK_IMAGE_MODE", 1001);
                                VerifiedCreateActivity.this.startActivityForResult(intent, 2000);
                                break;
                            //拍照
                            case R.id.btn_take_photo:
                                intent = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                intent.putExtra("PICK_IMAGE_MODE", 1002);
                                VerifiedCreateActivity.this.startActivityForResult(intent, 2000);
                                break;
                            case R.id.btn_cancel:
                                break;
                            default:
                                break;
                        }
                    }
                });
                mPopupWindow.show(VerifiedCreateActivity.this, v);
                break;
            case R.id.submit:
                // Checks run in order: name, at least one real image, troupe name. The first
                // failure shows a message and returns before any dialog is opened or any upload
                // starts.
                if (TextUtils.isEmpty(mNameEt.getText().toString())) {
                    show(mNameEt.getHint().toString());
                    return;
                }
                // A size of 1 or less means only the placeholder is present, so no photo was
                // chosen.
                if (imagelist.size() <= 1) {
                    show("请拍证件照照片");
                    return;
                }
                mTroupe_name = mTroupeNameString.getText().toString();

                if (TextUtils.isEmpty(mTroupe_name)) {
                    show(mTroupeNameString.getHint().toString());
                    return;
                }

                // The dialog stays open until onError or onProcessUiResult dismisses it.
                createLoadingDialog(this, false, R.string.submiting);
                showLoadingDialog();

                // The upload gets the whole imagelist, placeholder included. The network request
                // is only made from onSuccess, with the paths the upload returns.
                doAliOssUpload(imagelist, true, new AliOssCallback() {
                    @Override
                    public void onSuccess(ArrayList<String> paths) {
                        HashMap<String, String> netParams = new HashMap<String, String>();
                        netParams.put("real_user_name", mNameEt.getText().toString());
                        netParams.put("real_troupe_id", String.valueOf(troupe_id));
                        netParams.put("real_troupe_name", mTroupeNameString.getText().toString());
                        // Paths become indexed keys; two paths give "real_review_images[0]" and
                        // "real_review_images[1]".
                        for (int i = 0; i < paths.size(); i++) {
                            netParams.put("real_review_images[" + String.valueOf(i) + "]", paths.get(i));
                        }
                        netParams.put("real_desc", mDetailEt.getText().toString());

                        // On success, onProcessUiResult finishes this screen.
                        // VerifiedAboutActivity then reloads the status in its onResume.
                        processNetAction(FollowProcessor.getInstance(), 4001, netParams);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On an upload error only the dialog is closed; the form and images stay
                        // as they are, so the user can submit again.
                        dismissLoadingDialog();
                    }
                });

                break;
        }
    }

    //弹出框
    @SuppressLint("CheckResult")
    private void showPop(View view) {
        mPopupWindow = new SelectPicPopupWindow(this, v -> {
            mPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_album:
                    Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 5 - (imagelist.size() - 1));
                    // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                    intent.putExtra("select_count_mode", 1);
                    intent.putStringArrayListExtra("default_list", defaultDataArray);
                    // The chosen paths come back under request 2000 as "select_result".
                    startActivityForResult(intent, 2000);
                    break;
                case R.id.btn_take_photo:
                    intent = new Intent(this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1002);
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.btn_cancel:
                    break;
                default:
                    break;
            }
        });
        mPopupWindow.show(this, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every returned path is inserted before the placeholder, keeping the selection order. The
        // counter and the grid are refreshed afterwards.
        if (requestCode == 2000) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < list.size(); i++) {
                    imagelist.add(imagelist.size() - 1, list.get(i));
                }
                iv_img_number.setText((imagelist.size() - 1) + "/5");
                releaseImageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1000) {
            if (data != null && data.getExtras() != null) {
                images = data.getExtras().getString("PICK_IMAGE_PATH");

                // With only the placeholder present, size() - 1 is 0, so both branches put the new
                // path in front of the placeholder.
                if (imagelist.size() == 1) {
                    imagelist.add(0, images);
                } else {
                    imagelist.add(imagelist.size() - 1, images);
                }
                iv_img_number.setText((imagelist.size() - 1) + "/5");
                releaseImageAdapter.notifyDataSetChanged();
            }
        } else if (101 == requestCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList<String> strings = bundle.getStringArrayList("list");
                if (strings != null && strings.size() > 0) {
                    imagelist.clear();
                    imagelist.add("r.drawable");
                    for (int i = 0; i < strings.size(); i++) {
                        imagelist.add(imagelist.size() - 1, strings.get(i));
                    }
                    iv_img_number.setText((imagelist.size() - 1) + "/5");
                    releaseImageAdapter.notifyDataSetChanged();
                } else {
                    imagelist.clear();
                    imagelist.add("r.drawable");
                    iv_img_number.setText((imagelist.size() - 1) + "/5");
                    releaseImageAdapter.notifyDataSetChanged();
                }


            }
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            // Only action 4001 is handled on success: its message is shown and the screen closes.
            // Any failure closes the dialog and shows the server's description.
            if (4001 == request.getActionId()) {
                dismissLoadingDialog();
                show(response.getResultDesc());
                finish();
            }
        } else {
            dismissLoadingDialog();
            show(response.getResultDesc());
        }

    }
}
