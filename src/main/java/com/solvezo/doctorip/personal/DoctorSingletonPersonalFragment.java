/*
 * Shows the personal page through data binding and handles its actions: opening account, privacy,
 * report and about screens, logging out, and changing the avatar. All five result launchers are
 * registered in onCreate and unregistered in onDestroy, and the view model is fetched in
 * onCreateView. The result callbacks and the progress-dialog observer both depend on that view
 * model. An avatar change starts from the action sheet and goes through a permission check. It
 * then follows one of two paths: camera capture, or album pick followed by the system crop. Either
 * path ends with the bitmap being cropped, written to a path built from userId, and passed to the
 * view model, whose uploading flag shows or hides a progress dialog.
 */
package com.solvezo.doctorip.personal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.doctorip.ActionSheetDialog;
import com.solvezo.doctorip.AppInfo;
import com.solvezo.doctorip.BR;
import com.solvezo.doctorip.BuildConfig;
import com.solvezo.doctorip.R;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.question.utils.Conn;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.activity.me.AboutYikuActivity;
import com.solvezo.zhenlipai.activity.me.AccountAndSecurity;
import com.solvezo.zhenlipai.activity.me.MePrivacyActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import java.io.File;
import java.io.InputStream;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DoctorSingletonPersonalFragment extends Hilt_DoctorSingletonPersonalFragment implements ActionSheetDialog.ActionSheetListener {

    /**
     * Inflated in onCreateView, where its viewModel, appInfo and presenter variables are set.
     */
    private ViewDataBinding mBinding;

    /**
     * Tag used to find an existing progress dialog in the child fragment manager so it can be
     * dismissed before another is shown.
     */
    private final static String TAG_PROGRESS_DIALOG = "progress";

    /**
     * Tag for the avatar source action sheet, looked up the same way so only one sheet is on
     * screen.
     */
    private final static String TAG_ACTION_SHEET = "tas";

    private final static int REQUEST_CODE_PICK_PHOTO_CROP = 0x22;

    private UserDetailViewModel mViewModel;

    /**
     * Launched by startBigPhotoZoom, and its result feeds the saved avatar.
     */
    private ActivityResultLauncher<Intent> mPhotoCropLauncher;

    /**
     * Returns the picked image's URI, which goes to the crop step instead of being saved directly.
     */
    private ActivityResultLauncher<Intent> mAlbumLauncher;

    /**
     * Returns a bitmap in the "data" extra, which is saved without the system crop step.
     */
    private ActivityResultLauncher<Intent> mCaptureLauncher;

    /**
     * Permission flows: a RESULT_OK result means the permission was granted, and the camera or
     * album is then opened.
     */
    private ActivityResultLauncher<Intent> mCameraPermissionLauncher,mStoragePermissionLauncher;

    /**
     * Set in startBigPhotoZoom just before the crop starts, and read by the crop callback when the
     * result carries no usable URI.
     */
    private Uri mCropImageTargetUri;

    @Inject
    LoginUserRepository mLoginUserRepository;

    /**
     * Every launcher is registered here because the Activity Result API requires registration
     * before the fragment is started; registering from a click handler would throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crop result. The new image URI is read from the result's action string; if that is
        // absent or is not a URI with a scheme, the target URI chosen in startBigPhotoZoom is used. Any
        // failure is only printed and the avatar stays unchanged.
        mPhotoCropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled or failed crop leaves the current avatar as it is.
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent intentResult = result.getData();
                if (intentResult != null) {
                    try {
                        Context context = requireContext();

                        String newUriStr = intentResult.getAction();
                        Uri newUri = null;
                        if (newUriStr != null) {
                            try {
                                Uri parsed = Uri.parse(newUriStr);
                                if (parsed.getScheme() != null) {
                                    newUri = parsed;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        if (newUri == null) {
                            newUri = mCropImageTargetUri;
                        }
                        if (newUri != null) {
                            ContentResolver resolver = context.getContentResolver();
                            Bitmap bitmap;
                            // The stream is closed by try-with-resources. A stream that cannot be
                            // decoded gives a null bitmap, which the next check skips.
                            try (InputStream in = resolver.openInputStream(newUri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            if (bitmap != null) {
                                // If imageCrop returns null, the uncropped bitmap is saved
                                // instead.
                                Bitmap cropped = ConverterUtils.imageCrop(bitmap);
                                if (cropped == null) {
                                    cropped = bitmap;
                                }
                                // The path depends only on userId and a fixed file name, so each
                                // new avatar is written over the previous file.
                                String path = FileSDcard.pathInner(requireContext(), StringConstant.PREFECTMAG("" + userId), "atar.jpg");
                                // 保存到本地
                                ImageManage.writes(cropped, 5, path);
                                // 更改头像数据
                                mViewModel.updateUserAvatar(path);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A missing or non-OK result, or one without data, does nothing.
        mAlbumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent intentResult = result.getData();
                if (intentResult != null) {
                    Uri uri = intentResult.getData();
                    startBigPhotoZoom(uri);
                }
            }
        });
        // This path uses the same crop, write and view-model update as the crop result, so both
        // avatar sources end at the same file.
        mCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent intentResult = result.getData();
                if (intentResult != null && intentResult.hasExtra("data")) {
                    Bitmap bitmap = intentResult.getParcelableExtra("data");
                    if (bitmap != null) {
                        Bitmap cropped = ConverterUtils.imageCrop(bitmap);
                        if (cropped == null) {
                            cropped = bitmap;
                        }
                        String path = FileSDcard.pathInner(requireContext(), StringConstant.PREFECTMAG("" + userId), "atar.jpg");
                        // 保存到本地
                        ImageManage.writes(cropped, 5, path);
                        // 更改头像数据
                        mViewModel.updateUserAvatar(path);
                    }
                }
            }
        });
        // Any result other than RESULT_OK, such as a denied permission, leaves nothing open.
        mCameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                // 打开拍照方式截图头像，权限申请通过
                CaptureActivity.startTakePhoto(mCaptureLauncher, requireActivity(), -1);
            }
        });
        mStoragePermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                // 相片选取权限申请通过，打开相册
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mAlbumLauncher.launch(i);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned root view itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.docip_app_personal_fragment,
                container, false);
        // Scoped to the host activity, so the same view model, including its avatar-uploading
        // state, survives the fragment's view being recreated.
        mViewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(UserDetailViewModel.class);

        // Needed so LiveData used in the layout's binding expressions updates the views.
        mBinding.setLifecycleOwner(this);
        mBinding.setVariable(BR.viewModel, mViewModel);
        AppInfo appInfo = AppInfo.getAppInfo(requireActivity());
        mBinding.setVariable(BR.appInfo, appInfo);
        // The layout calls these handlers on clicks. Each one opens a screen, starts logout, or
        // starts the avatar change.
        mBinding.setVariable(BR.presenter, new PersonalPresenter() {
            @Override
            public void onSecurityClick(View v) {
                Intent intent = new Intent(requireActivity(), AccountAndSecurity.class);
                startActivity(intent);
            }

            @Override
            public void onPrivacyClick(View v) {
                Intent intent = new Intent(requireActivity(), MePrivacyActivity.class);
                startActivity(intent);
            }

            @Override
            public void onReportClick(View v) {
                Bundle mBundle = new Bundle();
                // The report screen is opened through the router with a featureType bundle, and
                // the client logs for the current userId are uploaded at the same time.
                mBundle.putString("featureType", "9");
                FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/content/report", mBundle);
                DoctorIpUploadService.uploadCLogs(requireActivity(), String.valueOf(userId));
            }

            @Override
            public void onAboutClick(View v) {
                startActivity(new Intent(context, AboutYikuActivity.class));
            }

            @Override
            public void onLogoutClick(View v) {
                changeDialog();
            }

            @Override
            public void onAvatarClick(View v) {
                // Changing the avatar depends on a build flag. When the flag is off, taps on the
                // avatar do nothing.
                if (BuildConfig.DOCIP_USER_AVATAR_CHANGE_ENABLE){
                    Boolean uploading = mViewModel.getAvatarUploading().getValue();
                    // While an upload is in progress the tap is ignored, so a second change cannot
                    // start on top of it.
                    if (uploading != null && uploading) return;
                    showAvatarActionDialog();
                }
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lifecycle owner removes the observer when the view is destroyed, so the dialog
        // is not driven after the view is gone.
        mViewModel.getAvatarUploading().observe(getViewLifecycleOwner(), this::showUploadingDialog);
    }

    private void showUploadingDialog(Boolean uploading) {
        // A null value counts as not uploading and hides the dialog.
        if (uploading != null && uploading){
            showProgressDialog();
        }else {
            hideProgressDialog();
        }
    }

    /**
     * dismissAllowingStateLoss and commitAllowingStateLoss let this run even after state is saved.
     * Errors are swallowed, so a failed dismiss leaves the dialog visible.
     */
    private void hideProgressDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_PROGRESS_DIALOG);
        if (fragment != null) {
            try {
                if (fragment instanceof ProgressDialog) {
                    ((ProgressDialog) fragment).dismissAllowingStateLoss();
                } else {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragment);
                    ft.commitAllowingStateLoss();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hiding first means repeated true values replace the dialog instead of stacking copies.
     */
    private void showProgressDialog() {
        // 启动进度
        hideProgressDialog();

        FragmentManager fragmentManager = getChildFragmentManager();
        try {
            ProgressDialog.createDialog("更新中").show(fragmentManager, TAG_PROGRESS_DIALOG);
        } catch (Throwable e) {
        }
    }

    /**
     * 更换账号
     */
    private void changeDialog() {
        // Only the positive button logs out. The negative button closes the dialog and keeps the
        // session.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定退出当前帐号？");
        builder.setPositiveButton("确定",
                (dialog, which) -> {
                    // Exit current account? Go to the login interface. Do not log in automatically
                    mLoginUserRepository.logout();
                    VideoServiceUserInfoInterceptor.sUserId = 0;
                    VideoServiceUserInfoInterceptor.sUserToken = null;
                    VideoServiceUserInfoInterceptor.sUserName = null;
                    Conn.s_wechatid = null;
                    spu.save("isLogin", false); // Set the auto-login flag bit to false
                    spu.save("wyaccount", "");
                    spu.save("wytoken", "");
                    // The server exit request runs on its own thread and is not awaited before the
                    // activity finishes.
                    exitOut();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isExit", true);
                    // NEW_TASK plus CLEAR_TASK empties the task, so Back cannot return to this
                    // page. isExit is passed to the login screen.
                    FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/login", bundle, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    requireActivity().finish();
                });
        builder.setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Log out of the system
     */
    private void exitOut() {
        // Login out
        new Thread(() -> {
            try {
                // Exit the system
                UserBusinessImpl.getInstance(context).exitRequest2HttpBus(context, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Removes the action sheet by tag whether it is an ActionSheetDialog or another fragment left
     * under that tag.
     */
    private void dismissActionDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_ACTION_SHEET);
        if (fragment != null){
            try {
                if (fragment instanceof ActionSheetDialog) {
                    ((ActionSheetDialog) fragment).dismissAllowingStateLoss();
                }else {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragment);
                    ft.commitAllowingStateLoss();
                }
            }catch (Exception ignored){
            }
        }
    }

    /**
     * Any sheet already under the tag is removed first so only one is shown. The option order here
     * fixes the positions that onActionSheetItemClick expects: 0 opens the camera, 1 opens the
     * album.
     */
    private void showAvatarActionDialog() {
        // 选择方式
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_ACTION_SHEET);
        if (fragment != null){
            try {
                if (fragment instanceof ActionSheetDialog) {
                    ((ActionSheetDialog) fragment).dismissAllowingStateLoss();
                }else {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragment);
                    ft.commitAllowingStateLoss();
                }
            }catch (Exception ignored){
            }
        }

        ActionSheetDialog dialog = null;
        try {
            dialog = ActionSheetDialog.createInstance(new String[]{"拍照", "相册"});
            dialog.show(fragmentManager, TAG_ACTION_SHEET);
        }catch (Exception ignored){
        }
    }

    @Override
    public void onActionSheetItemClick(int sheetPosition) {
        dismissActionDialog();
        FragmentActivity activity = requireActivity();
        if (sheetPosition == 0) {
            PermissionInfo[] pi = {
                    new PermissionInfo(Manifest.permission.CAMERA, "拍照权限", true,
                            "本功能需拍照权限进行视频拍摄", "需拍照权限进行视频拍摄")
            };
            // If the permission is missing, the request goes through a launcher whose OK result
            // continues the same flow. Otherwise the camera opens at once.
            if (PermissionManager.needRequirePermissions(activity, pi)) {
                PermissionManager.requirePermissions(mCameraPermissionLauncher, activity, pi);
            } else {
                CaptureActivity.startTakePhoto(mCaptureLauncher, activity, -1);
            }
        } else if (sheetPosition == 1) {
            // The permission name comes from PermissionManager instead of a fixed Manifest
            // constant.
            String imagePermission = PermissionManager.getReadImagesPermission();
            PermissionInfo[] pi = {
                    new PermissionInfo(imagePermission, "相册权限", true,
                            "本功能需相册权限选取头像", "本功能需相册权限选取头像")
            };
            if (PermissionManager.needRequirePermissions(activity, pi)) {
                PermissionManager.requirePermissions(mStoragePermissionLauncher, activity, pi);
            } else {
                // 打开相册选取头像
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mAlbumLauncher.launch(i);
            }
        }
    }

    @Override
    public void onActionSheetCancelClick() {
        dismissActionDialog(); // 关闭弹框
    }

    /**
     * 打开相册截图的操作
     */
    private void startBigPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP"); // 打开系统自带的裁剪图片的intent
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true"); // 设置可裁剪
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);//X,Y表示剪切的比例
            intent.putExtra("outputX", 270); // 输出图片大小
            intent.putExtra("outputY", 270);

            FragmentActivity activity = requireActivity();

            File externalDir = null;
            // Directory choice: when external storage is mounted, the first external media
            // directory is used, or the public Pictures directory if none exists. Otherwise a
            // folder under the app's files directory is used, which is also the fallback if the
            // choice was null.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File[] mediaDirs = activity.getExternalMediaDirs();
                if (mediaDirs != null && mediaDirs.length > 0) {
                    externalDir = mediaDirs[0];
                } else {
                    externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                }
            } else {
                externalDir = new File(activity.getFilesDir(), "imgcap_images");
            }
            if (externalDir == null) {
                externalDir = new File(activity.getFilesDir(), "imgcap_images");
            }
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }

            // The URI is cleared first so a value left over from an earlier crop is never reused.
            mCropImageTargetUri = null;

            // If the directory still does not exist after mkdirs, the output goes to a fixed
            // small.jpg file at the external storage root.
            if (externalDir.exists()) {
                mCropImageTargetUri = Uri.fromFile(new File(externalDir, "small-" + userId + ".jpg"));
            } else {
                mCropImageTargetUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            }

            // The cropper is asked to write to this URI, which the crop callback falls back to
            // when its result has no URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropImageTargetUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            // Any error here, such as requireActivity throwing when the fragment is detached, is
            // swallowed and no crop starts.
            mPhotoCropLauncher.launch(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * Each unregister has its own try block, so a failure in one still lets the rest run before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mAlbumLauncher != null) {
            try {
                mAlbumLauncher.unregister();
            } catch (Exception e) {
            }
        }
        if (mPhotoCropLauncher != null) {
            try {
                mPhotoCropLauncher.unregister();
            } catch (Exception e) {
            }
        }
        if (mCaptureLauncher != null) {
            try {
                mCaptureLauncher.unregister();
            } catch (Exception e) {
            }
        }
        if (mStoragePermissionLauncher != null){
            try {
                mStoragePermissionLauncher.unregister();
            } catch (Exception e) {
            }
        }
        if (mCameraPermissionLauncher != null){
            try {
                mCameraPermissionLauncher.unregister();
            } catch (Exception e) {
            }
        }

        super.onDestroy();
    }
}
