/*
 * Edits one questionnaire question received as the serializable "QuestionData" extra and returns
 * it, together with the caller's "position" string, through setResult. initView binds the views
 * and adds a layout listener that tracks the soft keyboard. initData fills the views from the
 * question and attaches the option adapter. Option edits, deletions and image clicks all write
 * straight into questionData's option list, and the adapter is then reloaded from that list. An
 * option image goes through a picker pop-up, a permission request, the camera or the gallery,
 * Luban compression and an async upload, with position2 carrying the target option index across
 * those steps.
 */
package com.mivetia.bratania.view.publish.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.core.mode.social_circle_send_content.UploadFileData;
import com.mivetia.bratania.core.mode.social_circle_send_content.biz.BSUploadFile;
import com.mivetia.bratania.core.util.EditTextSensitiveUtil;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.popuwindow.ModifyPhotoPoPuWindow;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.publish.adapter.QuestionnaireChooseAdapter;
import com.mivetia.bratania.view.publish.popuwindow.ChoosePhotoPoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.FacingPoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.TitleTypePoPuWindow;
import com.mivetia.bratania.widget.cameralibrary.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QuestionnaireEditorActivity extends AppActivity {
    EditText name_tv;
    View view_choose,view_divide;
    RecyclerView recycler;
    LinearLayout lin_add_view_bt,questionnaire_type_lin,questionnaire_facing_lin;
    QuestionnaireChooseAdapter questionnaireChooseAdapter;
    TextView questionnaire_type_tv,questionnaire_facing_tv;
    View real_view;
    /**
     * Position string read from the launching intent and put back unchanged in the result intent.
     */
    String position;
    /**
     * Working copy of the question: every edit on this screen changes it, and the save button puts
     * it into the result intent.
     */
    PublishData.QuestionData questionData;
    /**
     * Passed to setResult as the result code instead of RESULT_OK, so the caller has to check for
     * this value.
     */
    private final static int QUESTIONNAIRE_SELECTOR_RESULT_CODE = 10601;
    /**
     * True while the keyboard is judged open. The layout listener flips it only on a change of
     * state, so the close handling runs once per close and not on every layout pass.
     */
    boolean RootView = false;
    /**
     * Root-view height minus real_view height, taken on the first layout pass as the no-keyboard
     * baseline. A later gap larger than this plus 100 px counts as the keyboard being open. For
     * example, with a baseline of 150, a gap of 251 or more is open and 250 or less is closed.
     */
    int heightDiffAll =0;
    //相机图库
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * Request code for the gallery intent. The camera intent and the permission request use
     * REQUEST_CODE_PICK_IMAGE, and onActivityResult routes on these two values.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * File the camera is told to write to, kept in a field because onActivityResult reads it back
     * after the camera returns.
     */
    private String photoPath;
    /**
     * Index of the option whose image is being set. The adapter click handler sets it, and the
     * modify pop-up and the async upload callback read it later.
     */
    int position2 = 0;
    @Override
    protected void initView() {
        name_tv = findViewById(R.id.name_tv);
        view_choose = findViewById(R.id.view_choose);
        view_choose.setVisibility(View.GONE);
        recycler = findViewById(R.id.recycler);
        lin_add_view_bt = findViewById(R.id.lin_add_view_bt);
        view_divide = findViewById(R.id.view_divide);
        view_divide.setVisibility(View.GONE);
        questionnaire_type_lin = findViewById(R.id.questionnaire_type_lin);
        questionnaire_type_tv = findViewById(R.id.questionnaire_type_tv);
        questionnaire_facing_lin = findViewById(R.id.questionnaire_facing_lin);
        questionnaire_facing_tv = findViewById(R.id.questionnaire_facing_tv);
        real_view = findViewById(R.id.real_view);
        // Runs the sensitive-text helper on the name field each time the field gains or loses
        // focus.
        name_tv.setOnFocusChangeListener((v, hasFocus) ->
                EditTextSensitiveUtil.QuestionnaireEditTextS(name_tv,hasFocus,QuestionnaireEditorActivity.this));
        //键盘
        real_view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int heightDiffRV = real_view.getRootView().getHeight() - real_view.getHeight();
            if (heightDiffAll==0){
                heightDiffAll = real_view.getRootView().getHeight() - real_view.getHeight();
            }
            if (heightDiffRV > heightDiffAll+100) {  /* 键盘弹起的代码写在这里 */
                if (!RootView){
                    RootView=true;
                }
            } else {/* 键盘关闭代码写在这里 */
                if (RootView){
                    RootView=false;
                    // On the change from open to closed, the helper is called with no field and no
                    // focus.
                    EditTextSensitiveUtil.QuestionnaireEditTextS(null,false,QuestionnaireEditorActivity.this);
                }
            }
        });
    }

    @Override
    protected void initData() {
        position = getIntent().getStringExtra("position");
        questionData = (PublishData.QuestionData) getIntent().getSerializableExtra("QuestionData");
        // An is_required of "2" shows the required label and any other value shows the selection
        // label; FacingPoPuWindow applies the same rule.
        if (questionData.getIs_required().equals("2")){
            questionnaire_facing_tv.setText(R.string.Ac_QuestionnaireEditor_answer_required);
        }else{
            questionnaire_facing_tv.setText(R.string.Ac_QuestionnaireEditor_answer_selection);
        }
        // Created with no data, because replaceData supplies the list later. Typed option text is
        // written back into the option at the adapter position, so the model is already current
        // when the save check reads it.
        questionnaireChooseAdapter = new QuestionnaireChooseAdapter(this,null) {
            @Override
            protected void addTextChangedListener(String mCharSequence, int position) {
                questionData.getQuestion_options_answer().get(position).setName(mCharSequence);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(questionnaireChooseAdapter);
        // Delete removes the option from the model. The image view opens the picker and image2
        // opens the replace-or-clear pop-up, and both store the row in position2. Every click ends
        // by reloading the adapter from the model list.
        questionnaireChooseAdapter.setOnItemChildClickListener((adapter, view, position0) -> {
            //删除
            if (view.getId()==R.id.iv_delete_event){
                questionData.getQuestion_options_answer().remove(position0);
            }
            if (view.getId()==R.id.image){
                position2 = position0;
                ChoosePhotoPoPuWindow();
            }
            if (view.getId()==R.id.image2){
                position2 = position0;
                ModifyPhotoPoPuWindow();
            }
            questionnaireChooseAdapter.replaceData(questionData.getQuestion_options_answer());
        });
        //填充数据
        name_tv.setText(questionData.getQuestion_name());
        // Sets the type label and panels and, for the choice types, makes sure at least two option
        // rows exist before the list is shown.
        VISIBLE();
        findViewById(R.id.btn_right).setOnClickListener(this);
        lin_add_view_bt.setOnClickListener(this);
        questionnaire_facing_lin.setOnClickListener(this);
        questionnaire_type_lin.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_editor;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any action, including before the validation toasts appear.
        hideSoftKeyboard(this);
        switch (view.getId()){
            case R.id.btn_right:
                if (name_tv.getText().toString().trim().length()>0){
                    // Only types "1" and "4" keep options: they need two or more, and each must
                    // have a name. Any other type has its options replaced by an empty list, so
                    // saving after switching away from a choice type drops them.
                    if (questionData.getQuestion_type().equals("1") ||questionData.getQuestion_type().equals("4")){
                        if (questionData.getQuestion_options_answer()!=null && questionData.getQuestion_options_answer().size()>=2){
                            for (int i=0;i<questionData.getQuestion_options_answer().size();i++) {
                                if (TextUtil.isEmpty(questionData.getQuestion_options_answer().get(i).getName())) {
                                    // The message shows a 1-based option number: an empty name in
                                    // the third option (i = 2) shows 3.
                                    Toast.makeText(QuestionnaireEditorActivity.this, String.format(getString(R.string.Ac_QuestionnaireEditor_not_options_title), i + 1), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }else {
                            Toast.makeText(QuestionnaireEditorActivity.this, getString(R.string.Ac_QuestionnaireEditor_least_two), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else {
                        questionData.setQuestion_options_answer(new ArrayList<>());
                    }
                    questionData.setQuestion_name(name_tv.getText().toString().trim());
                    // The result is set and the screen closes only when the sensitive-text helper
                    // returns true. Otherwise the screen stays open, with the trimmed name already
                    // stored in questionData.
                    if (EditTextSensitiveUtil.QuestionnaireEditTextS(null,false,QuestionnaireEditorActivity.this)){
                        Intent mIntent = new Intent();
                        mIntent.putExtra("position",position);
                        mIntent.putExtra("QuestionData",questionData);
                        setResult(QUESTIONNAIRE_SELECTOR_RESULT_CODE, mIntent);
                        finish();
                    }
                }else {
                    Toast.makeText(QuestionnaireEditorActivity.this, getString(R.string.input_title), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lin_add_view_bt:
                //添加到 RecyclerView
                questionData.addQuestion_options_answer(new PublishData.QuestionData.questionOptionsAnswer());
                questionnaireChooseAdapter.replaceData(questionData.getQuestion_options_answer());
                break;
            case R.id.questionnaire_facing_lin:
                FacingPoPuWindow();
                break;
            case R.id.questionnaire_type_lin:
                TitleTypePoPuWindow();
                break;
        }
    }

    public void FacingPoPuWindow() {
        FacingPoPuWindow.create(getActivity(), new com.mivetia.bratania.view.publish.popuwindow.TypeInterface() {
            @Override
            public void Type(int type) {
                // The chosen number is stored as a string, so 2 becomes "2", which matches the
                // check in initData.
                questionData.setIs_required(type+"");
                if (type==2){
                    questionnaire_facing_tv.setText(R.string.Ac_QuestionnaireEditor_answer_required);
                }else {
                    questionnaire_facing_tv.setText(R.string.Ac_QuestionnaireEditor_answer_selection);
                }
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
    }

    public void TitleTypePoPuWindow() {
        TitleTypePoPuWindow.create(getActivity(), new com.mivetia.bratania.view.publish.popuwindow.TypeStringInterface() {
            @Override
            public void TitleTypeData(String type) {
                // Stores the picked type string and re-runs VISIBLE, which adds two blank options
                // if a choice type is picked while none exist.
                questionData.setQuestion_type(type);
                VISIBLE();
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
    }

    public void VISIBLE(){
        // Maps the type string to its label, shows view_choose for "1" and "4" and view_divide for
        // "10", and copies the same number into itemType. A value outside these four cases leaves
        // the views and itemType unchanged.
        switch (questionData.getQuestion_type()){
            case "1":
                questionnaire_type_tv.setText(R.string.Ac_QuestionnaireEditor_single_choice);
                view_divide.setVisibility(View.GONE);
                view_choose.setVisibility(View.VISIBLE);
                questionData.setItemType(1);
                RecyclerViewAdd();
                break;
            case "2":
                questionnaire_type_tv.setText(R.string.Ac_QuestionnaireEditor_problem);
                view_divide.setVisibility(View.GONE);
                view_choose.setVisibility(View.GONE);
                questionData.setItemType(2);
                break;
            case "4":
                questionnaire_type_tv.setText(R.string.Ac_QuestionnaireEditor_multi_select);
                view_divide.setVisibility(View.GONE);
                view_choose.setVisibility(View.VISIBLE);
                questionData.setItemType(4);
                RecyclerViewAdd();
                break;
            case "10":
                questionnaire_type_tv.setText(R.string.Ac_QuestionnaireEditor_divide);
                view_choose.setVisibility(View.GONE);
                view_divide.setVisibility(View.VISIBLE);
                questionData.setItemType(10);
                break;
        }
    }

    public void RecyclerViewAdd(){
        //添加选项
        if (questionData.getQuestion_options_answer()==null || questionData.getQuestion_options_answer().size()<=0){
            questionData.addQuestion_options_answer(new PublishData.QuestionData.questionOptionsAnswer());
            questionData.addQuestion_options_answer(new PublishData.QuestionData.questionOptionsAnswer());
        }
        questionnaireChooseAdapter.replaceData(questionData.getQuestion_options_answer());
    }

    //更多选项选择
    public void ChoosePhotoPoPuWindow() {
        ChoosePhotoPoPuWindow.create(getActivity(), new com.mivetia.bratania.view.home.popuwindow.TypeInterface() {
            //返回type 0:相机 1:图册
            @Override
            public void Type(int type) {
                // Storage and camera permissions are requested for both choices. Only after they
                // are granted does type 1 open the gallery; any other type opens the camera.
                AndPermission.with(QuestionnaireEditorActivity.this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA).requestCode(REQUEST_CODE_PICK_IMAGE).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        if (type == 1) {
                            PhotoAlbum();
                        } else {
                            Camera();
                        }
                    }
                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调
                        Toast.makeText(getActivity(), getString(R.string.permissions_CAMERA), Toast.LENGTH_SHORT).show();
                    }
                }).start();
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
    }

    public void ModifyPhotoPoPuWindow() {
        ModifyPhotoPoPuWindow.create(getActivity(), new com.mivetia.bratania.view.home.popuwindow.TypeInterface() {
            @Override
            public void Type(int choice) {
                // Choice 1 reopens the picker for the same option. Any other choice clears both
                // the relative and the full image URL of that option.
                if (choice == 1) {
                    ChoosePhotoPoPuWindow();
                } else {
                    questionData.getQuestion_options_answer().get(position2).setImg("");
                    questionData.getQuestion_options_answer().get(position2).setImg_url("");
                    questionnaireChooseAdapter.replaceData(questionData.getQuestion_options_answer());
                }
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
    }

    //相册
    final void PhotoAlbum() {
        // The picked image comes back in onActivityResult under REQUEST_CODE_IMAGE_CAPTURE.
        Intent intentPhoto = new Intent(Intent.ACTION_PICK);
        intentPhoto.setType("image/*");
        startActivityForResult(intentPhoto, REQUEST_CODE_IMAGE_CAPTURE);
    }

    //照相
    final void Camera() {
        // Timestamp with one-second resolution, used both as the file name and as the MediaStore
        // entry name on newer versions.
        String mImageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        photoPath = FileUtil.getSDPath(getActivity()) + Config.STORE_PATH + Config.IMAGE + File.separator + mImageName + ".jpg";//照片路径
        //获取拍照的目录URI
        // 创建File对象，用于存储拍照后的图片
        File outputImage = new File(photoPath);
        Uri standardUri;
        // On Android 10 and later, the output goes through a MediaStore Uri and photoPath is updated
        // to the path behind it. Earlier versions write to the file, through the FileProvider, in a
        // folder created here if needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//10以上
            standardUri = FileUtil.getImgeUriAboveQ(getActivity(), mImageName);
            photoPath = FileUtil.getFilePathFromContentUri(standardUri, getActivity());
        } else {//9以下
            File file = new File(FileUtil.getSDPath(getActivity()) + Config.STORE_PATH + Config.IMAGE);
            if (!file.exists()) {
                file.mkdirs();
            }
            standardUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定照片存储位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, standardUri);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1);
        System.gc();
        // The result comes back under REQUEST_CODE_PICK_IMAGE. The image is then read from
        // photoPath, not from the returned intent.
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    //相机图库回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相机
            case REQUEST_CODE_PICK_IMAGE:
                // Compresses the file at the photoPath that Camera() set before launching.
                LuBanCompression(photoPath);
                break;
            //图库
            case REQUEST_CODE_IMAGE_CAPTURE:
                // A null intent means nothing was picked, so the method returns without
                // compressing.
                if (data == null) {
                    return;
                }
                // Resolves the picked content Uri to a file path through the DATA column of the
                // first row. If the path is null, no compression runs.
                String[] pojo = {MediaStore.Images.Media.DATA};
                Cursor cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(data.getData(), pojo, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                String path = cursor.getString(columnIndex);
                if (path == null) {
                    break;
                }
                LuBanCompression(path);
                break;
        }
    }
    /**
     * Uploads the compressed image asynchronously. When the upload succeeds with both a full and a
     * relative URL, the relative URL goes into img and the full URL into img_url of the option at
     * position2, and the list is reloaded. Any other outcome leaves the option unchanged.
     */
    public void upload_file(String path) {
        BSUploadFile bsUploadFile = new BSUploadFile(getActivity(), path);
        bsUploadFile.setOnSuccessHandler((service, obj) -> {
            if (obj != null) {
                UploadFileData data = (UploadFileData) obj;
                if (!TextUtil.isEmpty(data.getUrl()) && !TextUtil.isEmpty(data.getRelative_url())) {
                    questionData.getQuestion_options_answer().get(position2).setImg(data.getRelative_url());
                    questionData.getQuestion_options_answer().get(position2).setImg_url(data.getUrl());
                    questionnaireChooseAdapter.replaceData(questionData.getQuestion_options_answer());
                }
            }
        });
        bsUploadFile.asyncExecute();
    }

    /**
     * 压缩图片
     */
    public void LuBanCompression(String path) {
        final List<File> list = new ArrayList<>();
        File file = new File(path);//将其包装成file对象
        list.add(file);
        // Compressed output goes to the app's private files directory under Config.STORE_PATH.
        // Calling mkdirs on its compression subfolder also creates that directory when it is
        // missing.
        File fileStr = new File(this.getActivity().getFilesDir().getAbsolutePath() + Config.STORE_PATH);
        File dirOriginals = new File(fileStr, "compression");
        if (!fileStr.exists()) {
            dirOriginals.mkdirs();
        }
        // Luban leaves files under 100 KB uncompressed, the filter drops empty paths and GIFs, and
        // each result file is passed to upload_file. The onError handler does nothing, so a failed
        // compression leads to no upload.
        Luban.with(getActivity())
                .load(list)
                .ignoreBy(100)
                .setTargetDir(fileStr.toString())
                .setFocusAlpha(false)
                .filter(filePath -> !(TextUtils.isEmpty(filePath) || filePath.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Converts the compressed File to its path string for the uploader.
                        upload_file(file + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

}
