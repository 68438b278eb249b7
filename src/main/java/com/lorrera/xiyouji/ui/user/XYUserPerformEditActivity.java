/*
 * Lets the user edit a performance record received under the "info" extra, or start a new one, and
 * submit it. review_img_list keeps a placeholder entry at its end, and real image paths are
 * inserted in front of it. Its size minus one is therefore the image count shown as n/9, and the
 * grid's last cell opens the photo popup while the other cells open EditBigImageActivity. Images
 * come back through onActivityResult under request codes 1000, 2000 and 101. Saving checks the
 * text fields, uploads the list, sends the form with the returned image list to PerformProcessor,
 * and onProcessUiResult closes the screen on success.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.StringUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.callback.AliOssCallback;
import com.lorrera.xiyouji.common.view.MyGridView;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformDetail;
import com.lorrera.xiyouji.ui.user.adapter.XYPerformImgAdapter;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class XYUserPerformEditActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.LButton)
    Button LButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.RButton)
    Button RButton;
    @BindView(R.id.img_num)
    TextView imgNum;
    @BindView(R.id.gv_review_img)
    MyGridView gvReviewImg;
    @BindView(R.id.et_review_title)
    EditText etReviewTitle;
    @BindView(R.id.et_review_describe)
    EditText etReviewDescribe;
    @BindView(R.id.et_review_actor)
    EditText etReviewActor;
    @BindView(R.id.et_review_price)
    EditText etReviewPrice;
    @BindView(R.id.tv_review_start_time)
    TextView tvReviewStartTime;
    @BindView(R.id.ll_review_start_time)
    LinearLayout llReviewStartTime;
    @BindView(R.id.et_review_duration_time)
    EditText etReviewDurationTime;
    /**
     * Record passed in by the caller; its perform_id chooses both the title text and the action id
     * used on save.
     */
    private XYUserPerformDetail userDetailInfo;
    private XYPerformImgAdapter adapter;
    /**
     * Path of the most recent camera result from request 1000.
     */
    private String image;
    /**
     * Held in a field so the popup's own click lambda can dismiss it.
     */
    SelectPicPopupWindow mPopupWindow;
    /**
     * Request code for EditBigImageActivity; its result replaces the whole image list.
     */
    public final int RETSULT_CODE_EDIT_IMG = 101;
    /**
     * Image paths followed by one placeholder entry, which must stay last because every insert and
     * the image count depend on it.
     */
    private ArrayList<String> review_img_list = new ArrayList<>();
    /**
     * Passed to the album selector as "default_list"; nothing in this class adds to it.
     */
    private ArrayList<String> defoutlist = new ArrayList<>();


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_perform_add);
        // Must follow setContentView, since the bound views are looked up in the layout just set.
        ButterKnife.bind(this);
        // The placeholder goes in first so that inserts at size() - 1 land in front of it.
        review_img_list.add("r.drawable");
        RButton.setVisibility(View.VISIBLE);
        RButton.setText("保存");
        title.setText("修改演出");
        if (getIntent() != null) {
            // The extra must hold an XYUserPerformDetail with a non-null review_img list, or the
            // loop below throws.
            userDetailInfo = (XYUserPerformDetail) getIntent().getSerializableExtra("info");
            for (int i = 0; i < userDetailInfo.review_img.size(); i++) {
                // Inserting at size() - 1 keeps the original order and leaves the placeholder
                // last: with only the placeholder, the first image goes to index 0, the next to
                // index 1, and so on.
                review_img_list.add(review_img_list.size() - 1, userDetailInfo.review_img.get(i));
            }
            // For example, three images make the list size 4, which shows "3/9".
            imgNum.setText(review_img_list.size() - 1 + "/9");

            etReviewDescribe.setText(userDetailInfo.review_describe);
            etReviewTitle.setText(userDetailInfo.review_title);
            etReviewActor.setText(userDetailInfo.review_actor);
            tvReviewStartTime.setText(userDetailInfo.review_start_time);
            etReviewDurationTime.setText(String.valueOf(userDetailInfo.review_duration_time));
            // The numeric price is turned into display text by PriceUtils before it is placed in
            // the editable field.
            etReviewPrice.setText(PriceUtils.getPriceString(userDetailInfo.review_price));

            // A perform_id of 0, as set by the list screen's add button, switches the title away
            // from the text set above.
            if (userDetailInfo.perform_id > 0) {
                title.setText("修改演出");
            } else {
                title.setText("发布演出");
            }
        }


        // The adapter holds this same list instance, so later changes show once
        // notifyDataSetChanged is called.
        adapter = new XYPerformImgAdapter(review_img_list, this);
        gvReviewImg.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        gvReviewImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the placeholder cell, so it opens the camera/album popup
                // instead of the image viewer.
                if (position == review_img_list.size() - 1) {
                    showPop(view);

                    KeyBoardUtils.closeKeybord(XYUserPerformEditActivity.this, etReviewActor);
                } else {
                    KeyBoardUtils.closeKeybord(XYUserPerformEditActivity.this, etReviewActor);
                    Intent intent = new Intent(XYUserPerformEditActivity.this, EditBigImageActivity.class);
                    intent.putExtra("position", position);
                    // The whole list, placeholder included, is sent along with the tapped
                    // position, and the "list" returned under request 101 rebuilds it.
                    intent.putStringArrayListExtra("list", review_img_list);
                    startActivityForResult(intent, RETSULT_CODE_EDIT_IMG);
                }
            }
        });

    }


    /**
     * Left empty; button taps reach onViewClicked through the ButterKnife binding.
     */
    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.ll_review_start_time, R.id.RButton, R.id.LButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_review_start_time:
                Calendar mSelectedDate = Calendar.getInstance();
                // The text must read "yyyy-MM-dd HH:mm", with a space, three dash-separated date
                // parts and two colon-separated time parts; any other shape throws here or at the
                // parse below before the picker opens.
                String[] datetime = tvReviewStartTime.getText().toString().split(" ");
                String dt = datetime[0];
                String ti = datetime[1];
                String[] dt_args = dt.split("-");
                String[] ti_args = ti.split(":");
                // Calendar months are zero-based, so a month part of 12 becomes 11; seconds are
                // not set and keep their current value.
                mSelectedDate.set(Integer.valueOf(dt_args[0]), Integer.valueOf(dt_args[1]) - 1, Integer.valueOf(dt_args[2]), Integer.valueOf(ti_args[0]), Integer.valueOf(ti_args[1]));

                // The flags show year, month, day, hour and minute and hide seconds, and the
                // callback writes back in the same pattern, so the next tap can parse it again.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                        tvReviewStartTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setTitleText("请选择开始时间")
                        .build();
                pvTime.setDate(mSelectedDate);
                pvTime.show();
                break;
            case R.id.RButton:
                // Fields are checked in order and only the first empty one is reported; the start
                // time is not checked.
                if (StringUtils.isEmpty((etReviewTitle.getText().toString().trim()))) {
                    show("请输入主题");
                    return;
                } else if (StringUtils.isEmpty((etReviewDescribe.getText().toString().trim()))) {
                    show("请输入演出简介");
                    return;
                } else if (StringUtils.isEmpty((etReviewActor.getText().toString().trim()))) {
                    show("请输入参演人员");
                    return;
                } else if (StringUtils.isEmpty((etReviewDurationTime.getText().toString().trim()))) {
                    show("请输入持续时间");
                    return;
                } else if (StringUtils.isEmpty((etReviewPrice.getText().toString().trim()))) {
                    show("请输入演出价格");
                    return;
                }
                // The dialog stays up through the upload and is dismissed either in onError or in
                // onProcessUiResult.
                createLoadingDialog(this, false, R.string.submiting);
                showLoadingDialog();


                doAliOssUpload(review_img_list, true, new AliOssCallback() {
                    @Override
                    public void onSuccess(ArrayList<String> alireview_img_list) {
                        HashMap<String, String> params = new HashMap<String, String>();

                        // Sent even when perform_id is 0, so both actions get the same set of
                        // keys.
                        params.put("perform_id", String.valueOf(userDetailInfo.perform_id));
                        params.put("review_title", etReviewTitle.getText().toString());
                        params.put("review_describe", etReviewDescribe.getText().toString());
                        params.put("review_actor", etReviewActor.getText().toString());
                        params.put("review_start_time", tvReviewStartTime.getText().toString());
                        params.put("review_duration_time", etReviewDurationTime.getText().toString());
                        params.put("review_price", etReviewPrice.getText().toString());
                        for (int i = 0; i < alireview_img_list.size(); i++) {
                            // Builds indexed keys review_img[0], review_img[1], ... in list order.
                            params.put("review_img[" + String.valueOf(i) + "]", alireview_img_list.get(i));
                        }
                        // A perform_id of 0 uses action 15002, and any other value uses 15009.
                        if (userDetailInfo.perform_id == 0) {
                            processNetAction(PerformProcessor.getInstance(), 15002, params);
                        } else {
                            processNetAction(PerformProcessor.getInstance(), 15009, params);
                        }
                    }

                    @Override
                    public void onError(int errorcode, String errorstr) {
                        // An upload failure only closes the dialog and shows no message, so the
                        // form stays open for another try.
                        dismissLoadingDialog();
                    }
                });


                break;
            case R.id.LButton:

                finish();
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A result code of 0 counts as success; both actions then show the same text and close the
        // screen.
        if (response.getResultCode() == 0) {

            dismissLoadingDialog();

            if (15002 == request.getActionId()) {
                show("提交成功");
                finish();

            } else if (15009 == request.getActionId()) {
                show("提交成功");
                finish();

            }

        } else {
            // Otherwise the server's own description is shown and the screen stays open.
            dismissLoadingDialog();
            show(response.getResultDesc());
        }
    }

    private void showPop(View view) {
        mPopupWindow = new SelectPicPopupWindow(this, v -> {
            mPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    Intent intent = new Intent(this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1002);
                    // The camera picker returns one path under "PICK_IMAGE_PATH", which is handled
                    // under request 1000.
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.btn_album:
                    Intent intent1 = new Intent(this, MultiImageSelectorActivity.class);
                    intent1.putExtra("show_camera", true);
                    // Album request 2000 allows as many selections as the 9-image limit has left
                    // and returns them under "select_result".
                    intent1.putExtra("max_select_count", 9 - (review_img_list.size() - 1));
                    intent1.putExtra("select_count_mode", 1);
                    intent1.putStringArrayListExtra("default_list", defoutlist);
                    startActivityForResult(intent1, 2000);
                    break;
                case R.id.btn_cancel:

                    break;

            }
        });
        mPopupWindow.show(this, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data or no extras, such as a cancelled pick, leave the list unchanged.
        if (data != null) {
            if (data.getExtras() != null) {
                if (requestCode == 2000) {
                    // Each selected path is inserted in front of the placeholder, so new images
                    // follow the existing ones.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    for (int i = 0; i < path.size(); i++) {
                        review_img_list.add(review_img_list.size() - 1, path.get(i));
                    }
                    imgNum.setText(review_img_list.size() - 1 + "/9");
                    adapter.notifyDataSetChanged();
                } else if (requestCode == 1000) {
                    image = data.getExtras().getString("PICK_IMAGE_PATH");
                    // A single camera image is inserted in front of the placeholder, and the count
                    // goes up by one.
                    review_img_list.add(review_img_list.size() - 1, image);
                    imgNum.setText(review_img_list.size() - 1 + "/9");
                    adapter.notifyDataSetChanged();
                } else if (RETSULT_CODE_EDIT_IMG == requestCode) {
                    if (data != null) {
                        // The list is rebuilt from scratch so that deletions made in the viewer
                        // take effect, and the placeholder is re-added first to keep it last.
                        review_img_list.clear();
                        review_img_list.add("r.drawable");
                        ArrayList<String> path = data.getExtras().getStringArrayList("list");
                        for (int i = 0; i < path.size(); i++) {
                            review_img_list.add(review_img_list.size() - 1, path.get(i));
                        }
                        imgNum.setText(review_img_list.size() - 1 + "/9");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
