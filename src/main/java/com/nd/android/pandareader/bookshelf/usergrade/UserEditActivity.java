package com.nd.android.pandareader.bookshelf.usergrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.pandareader.common.DrawableSize;
import com.nd.android.pandareader.common.ImageHelper;
import com.nd.android.pandareader.common.ToastHelper;
import com.nd.android.pandareader.common.widget.dialog.CommonDialog;
import com.nd.android.pandareader.common.widget.dialog.CommonDialogBuilder;
import com.nd.android.pandareader.util.UrlCodec;
import com.nd.android.pandareader.util.style.DialogStyle;
import com.nd.android.pandareader.util.style.StyleManager;
import com.nd.android.pandareaderlib.xml.XmlUtils;
import com.nd.android.wydyc.R;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UserEditActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout cameraLayout;
	private String photoFileName = null;
	private Bitmap avatarBitmap;
	private LinearLayout galleryLayout;
	private DrawableSize avatarSize;
	private ImageView headImage;
	EditText nameEditText;
	private ImageView clearNameButton;
	TextView genderText;
	private ImageView moreGenderButton;
	private TextView rightView;
	private TextView backView;
	private TextView accountText;
	private byte[] imageBytes;
	Intent resultIntent;
	int selectedGender = -1;
	private String originalName;
	private int gender = -1;
	private CommonDialog photoDialog;
	private final int genderDialogId = 1;
	private final int photoDialogId = 2;
	private final String resultCodeKey = "resultState/code";
	private final int genderArrayId = R.array.gender;

	private InputMethodManager inputMethodManager;
	private String userAccount;
	private boolean genderChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_activity);

		resultIntent = new Intent();
		avatarSize = ImageHelper.getDrawableSize(R.drawable.default_big_avatar);
		// Shrinks the avatar box by 5dp on each side, for example 100px by 100px becomes 90px by
		// 90px at density 2.
		avatarSize.height -= UrlCodec.dipToPx(5.0F);
		avatarSize.width -= UrlCodec.dipToPx(5.0F);
		// Expects extras to be present. "name" must be non-null because its length sets the cursor
		// below.
		this.imageBytes = getIntent().getExtras().getByteArray("img");
		this.originalName = getIntent().getExtras().getString("name");
		this.gender = getIntent().getExtras().getInt("gender");
		this.userAccount = getIntent().getExtras().getString("account");
		this.inputMethodManager = (InputMethodManager) this
				.getSystemService("input_method");
		View topView = findViewById(R.id.layout_top);
		TextView title = ((TextView) topView.findViewById(R.id.name_label));
		title.setText(R.string.edit_account);
		backView = (TextView) topView.findViewById(R.id.common_back);
		backView.setVisibility(View.INVISIBLE);
		rightView = (TextView) topView.findViewById(R.id.right_view);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(R.string.edit_end);
		rightView.setBackgroundResource(R.drawable.btn_topbar_edge_blue_selector);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);
		this.accountText = ((TextView) findViewById(R.id.tv_account));
		this.accountText.setText(getString(
				R.string.usergrade_edit_account, new Object[] { userAccount }));

		this.nameEditText = ((EditText) findViewById(R.id.et_name));
		this.genderText = ((TextView) findViewById(R.id.sp_gender));
		headImage = ((ImageView) findViewById(R.id.iv_change_head));
		ViewGroup.LayoutParams headImageParam = headImage.getLayoutParams();
		headImageParam.height = avatarSize.height;
		headImageParam.width = avatarSize.width;
		headImage.setLayoutParams(headImageParam);

		// Clamps gender to 0..2 so it can index the gender string array. The same value is the
		// checked item in the gender dialog.
		if ((gender > 2) || (gender < 0)) {
			gender = 0;
		}

		selectedGender = gender;
		this.genderText.setText(getResources().getStringArray(genderArrayId)[gender]);
		// Without image bytes, the layout's own head image stays as it is.
		if (this.imageBytes != null) {
			Bitmap avatarbitmap = BitmapFactory.decodeByteArray(this.imageBytes,
					0, this.imageBytes.length);
			avatarbitmap = Bitmap.createScaledBitmap(avatarbitmap,
					avatarSize.width, avatarSize.height, true);
			avatarbitmap = ImageHelper.processAvatar(avatarbitmap);
			this.headImage.setImageBitmap(avatarbitmap);
		}
		clearNameButton = ((ImageView) findViewById(R.id.iv_clear_name));
		moreGenderButton = ((ImageView) findViewById(R.id.more_gender));
		moreGenderButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		clearNameButton.setOnClickListener(this);
		genderText.setOnClickListener(this);
		this.nameEditText.setText(this.originalName);
		this.nameEditText.setSelection(this.originalName.length());
		this.nameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	@Override
	public void onClick(View v) {
		boolean isUpdate = false;
		switch (v.getId()) {
			// These two cases are reachable only after showDialog(photoDialogId), because
			// onCreateDialog attaches their listeners and sets photoDialog.
			case R.id.ly_from_camera:
				//从相机获取图片
				photoDialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				photoFileName = "" + System.currentTimeMillis();
				// The file name is kept in a field because case 12 of onActivityResult rebuilds
				// the same path from it. Both sides must build the same path or the crop gets the
				// wrong file.
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), photoFileName
								+ ".jpg")));
				startActivityForResult(intent, 12);
				break;
	
			case R.id.ly_from_gallery:
				photoDialog.dismiss();
				//从相册获取图片
				Intent getImage = new Intent(Intent.ACTION_PICK, null);
				getImage.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(getImage, 11);
				break;
	
			case R.id.iv_change_head:
				//点击头像
				showDialog(photoDialogId);
				break;
	
			case R.id.iv_clear_name:
				//清空用户名
				nameEditText.setText("");
				break;
	
			case R.id.sp_gender:
				//修改性别
				showDialog(genderDialogId);
				break;
	
			case R.id.more_gender:
				//修改性别
				showDialog(genderDialogId);
				break;
	
			case R.id.right_view:
				//保存资料
				this.inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String currentName = nameEditText.getText().toString().trim();
				int currentGender = selectedGender;
				// The name is trimmed first, so a name of only spaces is rejected the same as an
				// empty one.
				if ("".equals(currentName)) {
					ToastHelper.show(R.string.usergrade_edit_null_alert, Toast.LENGTH_SHORT);
					break;
				}
				// An update is sent only if the trimmed name differs, the chosen gender differs
				// from the clamped start value, or the flag was set.
				if (!currentName.equals(this.originalName) || (this.gender != currentGender) || genderChanged){
					isUpdate = true;
				}
				if (isUpdate) {
					new UserInfoUpdateTask(this, resultIntent, avatarBitmap, currentName, selectedGender).execute();
				} else {
					this.finish();
				}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request codes chain: 11 (gallery) and 12 (camera) both go on to crop, and the crop
			// returns as 13.
			case 11:
				if (data != null){
					// 截取未知路径下该图片
					startCrop(data.getData());
				}
				break;
			case 12:
				// 将照相得到的图片，截取放到headImage中
				if (resultCode == RESULT_OK)
					startCrop(Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ photoFileName + ".jpg")));
				break;
			// Case 13 is the only place avatarBitmap is set. If no crop result arrives, the update
			// task receives null.
			case 13:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						avatarBitmap = ((Bitmap) bundle.getParcelable("data"));
						if (avatarBitmap != null) {
							Bitmap displayBitmap = ImageHelper
									.processAvatar(Bitmap.createScaledBitmap(avatarBitmap,
											avatarSize.width, avatarSize.height, true));
							headImage.setImageBitmap(displayBitmap);
						}
					}
					// The flag forces an update on save even when name and gender match their
					// originals. It is set here after a crop returns, and also after a gender
					// pick.
					this.genderChanged = true;
				}
		}

	}

	/**
	 * 处理资料更新结果：成功时设置返回结果，然后关闭页面
	 */
	static void onUpdateResult(UserEditActivity activity, Document document) {
		// finish() runs whenever a root element exists. RESULT_OK is set only when
		// resultState/code is "0", so other codes close the page with the default result.
		Element root = document.getDocumentElement();
		if (root != null) {
			if (XmlUtils.getNodeText(root, "resultState/code").equals("0")) {
				activity.setResult(RESULT_OK, activity.resultIntent);
			}
			activity.finish();
		}
	}

	/**
	 * 照片截图
	 * @param uri 需要截图的照片
	 */
	private void startCrop(Uri uri) {
		// Asks for a 1:1 crop scaled to 200x200. return-data puts the bitmap in the result extras
		// under "data", which case 13 reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 13);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// showDialog caches the dialog per id, so the checked item is the gender at first
		// creation. Later picks are shown through genderText instead.
		case genderDialogId:
			// 性别选择对话框
			dialog = new CommonDialogBuilder(this).setTitle("性别")
					.setSingleChoiceItems(genderArrayId, gender, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UserEditActivity.this.selectedGender = which;
							UserEditActivity.this.genderText.setText(getResources()
											.getStringArray(genderArrayId)[which]);
							dialog.dismiss();
							UserEditActivity.this.genderChanged = true;
						}
					})
					.setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			break;

		case photoDialogId:// 图片选择来源对话框
			View view = this.getLayoutInflater().inflate(
					R.layout.dialog_pick_photo, null);
			galleryLayout = (LinearLayout) view
					.findViewById(R.id.ly_from_gallery);
			cameraLayout = (LinearLayout) view.findViewById(R.id.ly_from_camera);
			galleryLayout.setOnClickListener(this);
			cameraLayout.setOnClickListener(this);
			this.photoDialog = new CommonDialogBuilder(this)
					.setTitle(getString(R.string.usergrade_photo))
					.setView(view)
					.setButton(getString(R.string.common_button_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			// A tap outside the dialog does not dismiss it. Only the cancel button or a source
			// choice closes it.
			photoDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
			StyleManager.getInstance()
					.applyStyle(DialogStyle.class, view);
			dialog = photoDialog;
			break;
		}
		return dialog;
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				break;
			case 2:
				break;
			}
		}
	};
}
