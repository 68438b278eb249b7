/*
 * Lets the user publish a playback with a title, a description, a cover image from the album or
 * camera, and a video chosen in XYPlayBackActivity. onActivityResult stores the cover path as a
 * tag on iv_add and the chosen video id in playback_id. Submitting starts a chain of calls: action
 * 1005 returns an AliPolicyInfo, onProcessUiResult stores it and uploads the cover with ossUpload,
 * and ossUploadSuccess then sends action 12012 with the uploaded image. A successful reply to
 * 12012 closes the screen.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.lorrera.xiyouji.logic.CommonProcessor;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.model.AliPolicyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYEditPlayBackActivity extends BaseActivity implements OnClickListener{
	private ImageView iv_add;
	private TextView tv_add_video;
	private Button commit;
	private EditText et_title;
	private EditText et_des;
	/**
	 * Set only when the video picker returns under request code 12; commit refuses to submit while
	 * it is empty.
	 */
	private String playback_id;
	private String nick_name;
    private String title;
    private String bg_img;
    private String detail_content;
    /**
     * Kept as a field so the popup's own click listener can dismiss it before it handles the
     * choice.
     */
    SelectPicPopupWindow mPopupWindow;
	@Override
	protected void initViews() {
		// The back button, cover image, video label and commit button all route their clicks to
		// this activity's onClick.
		this.setContentView(R.layout.activity_xyedit_live_room);
		((TextView) this.findViewById(R.id.title)).setText("新增回放");
		((Button) this.findViewById(R.id.LButton)).setOnClickListener(this);
		 et_title = (EditText) findViewById(R.id.et_title);
		 et_des = (EditText) findViewById(R.id.et_des);
		 iv_add = (ImageView) findViewById(R.id.iv_add);
		 tv_add_video = (TextView) findViewById(R.id.tv_add_video);
		 commit = (Button) findViewById(R.id.commit);
		 iv_add.setOnClickListener(this);
		 tv_add_video.setOnClickListener(this);
		 commit.setOnClickListener(this);
		 
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.LButton:
			this.finish();
			break;
		case R.id.iv_add:
			showPop(v);
			break;
		case R.id.tv_add_video:
			// Request code 12 is matched in onActivityResult, which reads playback_id and
			// nick_name from the returned extras.
			this.startActivityForResult(new Intent(this,XYPlayBackActivity.class),12);
			break;
		case R.id.commit:
			title = et_title.getText().toString().trim();
			detail_content = et_des.getText().toString().trim();
			// Checks run in order title, description, video, so only the first missing field is
			// reported.
			if(TextUtils.isEmpty(title)){
				show("请填写标题");  
				return;
			}
			if(TextUtils.isEmpty(detail_content)){
				show("请填写直播间描述");  
				return;
			}
			if(TextUtils.isEmpty(playback_id)){
				show("请选择回放视频");
				return;
			}
			this.createLoadingDialog(this, false, "正在发布文章...");
			this.showLoadingDialog();
			//获取认证信息
			Map<String, String> dataMap = new HashMap<>();
				// The empty map fetches upload credentials first; the publish request is sent only
				// after the cover upload succeeds.
				this.processNetAction(CommonProcessor.getInstance(),
						1005, dataMap);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onProcessUiResult(final Request request, final Response response) {
		super.onProcessUiResult(request, response);
		
		if (response.getResultCode() == 0) {
			//获取认证成功之后，上传封面到阿里云
			if (1005 == request.getActionId()) {
				// The policy is stored on the activity before ossUpload starts, and only one path
				// is queued, which is the cover saved on iv_add.
				this.info = (AliPolicyInfo) response.getResultData();
				List<String> selectImgPath = new ArrayList<String>();
				List<String> uploadImgPath = new ArrayList<String>();
				selectImgPath.add((String) iv_add.getTag(R.id.img_tag));
				this.ossUpload(selectImgPath, uploadImgPath);
			}
	   		else if (4001 == request.getActionId()) {
	   			this.dismissLoadingDialog();
       		    this.show(response.getResultDesc());
				finish();
			}
	   		//请求发布回放
	   		else if (12012 == request.getActionId()) {
	   			this.finish();
       		    
			}
		} else {
			this.dismissLoadingDialog();
			this.show(response.getResultDesc());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null && data.getExtras() != null){
		if(null != data && null != data.getExtras()) {
			// Album and camera picks both return under 1000, so one branch shows the image and
			// stores its path as the tag that the upload reads later.
			if (1000 == requestCode) {
				String path = data.getExtras().getString("PICK_IMAGE_PATH");
				ImageLoaderUtil.loadCircleImg(this, iv_add, path, R.drawable.f_btn_add_pic, 5);
				iv_add.setTag(R.id.img_tag, path);
			}else if (12 == requestCode) {
				playback_id = data.getExtras().getString("playback_id");
				nick_name = data.getExtras().getString("nick_name");
				// The video label shows the returned nick_name in place of its prompt, so the user
				// can see which video is chosen.
				tv_add_video.setText(nick_name);
			}
			else {
				String filePath = data.getExtras().getString("PICK_IMAGE_PATH");
			}
		}
		}
	}
	private void showPop(View v) {
		mPopupWindow = new SelectPicPopupWindow(XYEditPlayBackActivity.this, new OnClickListener(){

			@Override
			public void onClick(View v) {
				//隐藏弹出的图片选择栏
				mPopupWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_cancel:

					break;
				case R.id.btn_album:
					Intent intent = new Intent(XYEditPlayBackActivity.this, PickImageActivity.class);
					// Mode 1001 opens the album and 1002 the camera, and both results arrive in
					// onActivityResult under request code 1000.
					intent.putExtra("PICK_IMAGE_MODE", 1001);
					XYEditPlayBackActivity.this.startActivityForResult(intent, 1000);
					break;
				case R.id.btn_take_photo:
					intent = new Intent(XYEditPlayBackActivity.this, PickImageActivity.class);
					intent.putExtra("PICK_IMAGE_MODE", 1002);
					XYEditPlayBackActivity.this.startActivityForResult(intent, 1000);
					break;
				default:break;}
			}
		});
		mPopupWindow.show(XYEditPlayBackActivity.this, v);
	}
	
	@Override
	protected void ossUploadSuccess(List<String> uploadImage) {
		// The text fields are read again here, so edits made during the upload are the values that
		// get sent.
		title = et_title.getText().toString().trim();
		detail_content = et_des.getText().toString().trim();
		Map<String,String> relieveInfoMap = new HashMap<String, String>();
	  	relieveInfoMap.put("title", String.valueOf(title));
	  	// Only the cover was queued for upload, so the first entry is its uploaded address, sent
	  	// as bg_img.
	  	relieveInfoMap.put("bg_img", String.valueOf(uploadImage.get(0)));
	  	relieveInfoMap.put("vedio_id", String.valueOf(playback_id));
	  	relieveInfoMap.put("detail_content", String.valueOf(detail_content));
		this.processNetAction(XYLiveProcessor.getInstance(),12012, relieveInfoMap);
	}

}
