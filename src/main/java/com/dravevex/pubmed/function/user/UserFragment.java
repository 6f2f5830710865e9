/*
 * Profile screen. It shows the user's avatar, background and nickname, switches three child tab
 * fragments inside one container, and opens feedback, about, password, nickname and exit flows.
 * Changing the avatar or background is a chain driven by shared fields: onClick sets pickTarget
 * and the camera and crop file URIs, then showPickDialog starts the camera (request 1, behind a
 * CAMERA permission request also coded 1) or the gallery (request 0). onActivityResult then sends
 * the image to startCrop (request 2), and applyCrop shows the cropped file. Preset choices are
 * saved in SharedPrefs and take precedence when the view loads. An AccountPresenter checks for
 * updates and reports back through showUpdate.
 */
package com.dravevex.pubmed.function.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseFragment;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AppFiles;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyToolbar;
import com.dravevex.pubmed.view.SlowScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the fragment itself can be the listener for the preset views
 * in the bottom sheet. It implements AccountView so the presenter can call showUpdate.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, AccountView {

    //==============================================================================================
    // 视图绑定

    @Bind(R.id.user_bg_image)
    ImageView userBgImage;
    @Bind(R.id.user_avatar)
    ImageView userAvatar;
    @Bind(R.id.material_toolbar)
    MyToolbar userToolbar;
    @Bind(R.id.user_info_nickname)
    TextView userInfoNickname;
    @Bind(R.id.user_data_btn_icon)
    ImageView userDataBtnIcon;
    @Bind(R.id.user_info_btn_icon)
    ImageView userInfoBtnIcon;
    @Bind(R.id.user_account_btn_icon)
    ImageView userAccountBtnIcon;
    /**
     * Update badge: loadUserViews hides it, and only showUpdate makes it visible again.
     */
    @Bind(R.id.user_update_image)
    ImageView userUpdateImage;
    /**
     * Scroll container for the whole screen. The data tab resets it to the top, and scrollByY
     * scrolls it.
     */
    @Bind(R.id.user_root)
    SlowScrollView root;
    /**
     * Holds the child tab fragments that showTab adds, hides and shows.
     */
    @Bind(R.id.user_fragment_container)
    FrameLayout userFragmentContainer;
    @Bind(R.id.user_data_title)
    TextView userDataTitle;
    @Bind(R.id.user_info_title)
    TextView userInfoTitle;
    @Bind(R.id.user_account_title)
    TextView userAccountTitle;
    /**
     * Its label is replaced for tourist accounts in loadUserViews.
     */
    @Bind(R.id.user_exit_btn)
    Button userExitBtn;

    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // 字段

    private Context context;

    /**
     * Positions match the tab index constants and tabTags: 0 data, 1 info, 2 account.
     */
    private List<Fragment> fragments;
    /**
     * The visible tab fragment, hidden by showTab before the next one is shown; null until the
     * first switch.
     */
    private Fragment currentFragment;
    private AccountPresenter presenter;

    /**
     * Presence of either key means a built-in preset is in use. The value is a preset id, and
     * applyCrop removes the key once the user's own image replaces the preset.
     */
    private static String bgDefaultKey = "user_bg_default";
    private static String avatarDefaultKey = "user_avatar_default";

    /**
     * File names inside AppFiles.getDir(). The crop activity writes here, and Picasso loads from
     * here. avatarCropFile is public static, so it is reachable from outside the class.
     */
    private static String bgCropFile = "user_bg_crop.jpeg";
    public static String avatarCropFile = "user_avatar_crop.jpeg";
    /**
     * Read and cleared in onResume: when true, the nickname is reloaded from SharedPrefs rather
     * than User.getUserInfo().
     */
    public static boolean nicknameDirty = false;
    /**
     * Per-pick state set in onClick before showPickDialog and read by the later camera, crop and
     * apply steps. pickTarget is 0 for the avatar and -1 for the background, and every check here
     * tests only for 0.
     */
    private File cropTempFile;
    private Uri cameraUri;
    private Uri cropOutputUri;
    private int pickTarget;
    //BottomSheetDialog 来自 support:design 包
    private BottomSheetDialog bgSheet;
    /**
     * Menu positions must line up with menuCamera, menuGallery and menuPresetPicker. The avatar
     * menu has only two items, so the preset picker is reachable only from the background menu.
     */
    private final String[] avatarMenuItems = new String[]{"拍照", "从相册里选择"};
    private final String[] bgMenuItems = new String[]{"拍照", "从相册里选择", "选择推荐的头像和背景"};

    private final int dataTabIndex = 0;
    private final int infoTabIndex = 1;
    private final int accountTabIndex = 2;

    /**
     * Preset ids stored under the default keys and mapped to images by setAvatarPreset and
     * setBgPreset. Each id selects a matching avatar and background pair.
     */
    private final int presetYokii = 1;
    private final int presetSpace = 2;
    private final int presetSandfire = 3;
    private final int presetEscher = 4;

    private final int menuCamera = 0;
    private final int menuGallery = 1;
    private final int menuPresetPicker = 2;

    /**
     * Tags used to find a child fragment already added to the child FragmentManager; indexed by
     * tab index.
     */
    private final String[] tabTags = {"user_data", "user_info", "user_account"};
    /**
     * Starts at -1 so the first showTab(0) is never skipped as a repeat of the current tab.
     */
    private int currentTab = -1;

    /**
     * Both stay null until showUpdate runs. The about screen receives them only when both are set.
     */
    public String updateMessage;
    public String updateUrl;

    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // View 生命周期

    public UserFragment() {
    }

    /**
     * The order matters. Views are bound before initFragments and loadUserViews touch them, and
     * loadUserViews hides the update badge before initPresenter runs checkUpdate, so a showUpdate
     * callback is not undone afterwards. The context used here comes from onAttach, which runs
     * before onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        initFragments();
        loadUserViews();
        initPresenter();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for Picasso, dialogs, colors and intents throughout the fragment.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets another screen mark the nickname as changed; the flag is reset so the reload
        // happens once per change.
        if (nicknameDirty) {
            userInfoNickname.setText(SharedPrefs.getString("nickname"));
            nicknameDirty = false;
        }
    }

    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // 初始化

    //设置fragment的切换
    private void initFragments() {
        // New instances are built each time the view is created. showTab looks up tags first, so a
        // fragment already added under a tag is reused instead of the new instance.
        fragments = new ArrayList<Fragment>();
        fragments.add(new UserDataFragment());
        fragments.add(new UserInfoFragment());
        fragments.add(new UserAccountFragment());
        showTab(dataTabIndex);
    }

    //当前fragment切换函数
    private void showTab(int index) {
        // Selecting the current tab does nothing. Example: going from tab 0 to 2 hides the data
        // fragment, looks up "user_account", falls back to fragments.get(2) if none is found, and
        // adds it to the container under that tag. Returning to tab 2 later finds it by tag and
        // only shows it.
        if (index != currentTab) {
            currentTab = index;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            Fragment newFragment = getChildFragmentManager().findFragmentByTag(tabTags[currentTab]);
            if (newFragment == null) {
                newFragment = fragments.get(currentTab);
            }
            currentFragment = newFragment;
            // A fragment already added is shown again instead of added twice.
            if (!currentFragment.isAdded()) {
                transaction.add(R.id.user_fragment_container, currentFragment, tabTags[currentTab]);
            } else {
                transaction.show(currentFragment);
            }
            // commit is asynchronous, so the switch becomes visible after the transaction runs.
            transaction.commit();
        }
    }

    //通过Presenter 检查更新
    private void initPresenter() {
        // The fragment is passed as the AccountView that receives showUpdate.
        presenter = new AccountPresenter(this);
        presenter.checkUpdate();
    }

    /**
     * 加载视图
     */
    private void loadUserViews() {
        // This is a top-level screen, so the toolbar shows no back button.
        userToolbar.hideBackButton();

        if (SharedPrefs.getInt("identity_level") == User.IDENTITY_TOURIST) {
            userExitBtn.setText("退出试用");
        }

        // Avatar precedence: a saved preset id, then a non-empty server avatar name loaded over
        // the network, then the built-in yokii image.
        if (SharedPrefs.contains(avatarDefaultKey)) {
            setAvatarPreset(SharedPrefs.getInt(avatarDefaultKey));
        } else if (SharedPrefs.contains("avatar") && !SharedPrefs.getString("avatar").equals("")) {
            // The URL joins the stored server address, "user/avatar", the stored token and the
            // avatar name from SharedPrefs.
            String url = SharedPrefs.getString("pubmed_adress") + "user/avatar?token=" +
                    SharedPrefs.getString("token") + "&avatar=" + SharedPrefs.getString("avatar");
            // NO_CACHE and NO_STORE skip Picasso's memory cache, so a changed avatar at the same
            // URL or file path is fetched fresh instead of served from memory.
            Picasso.with(context)
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(userAvatar);
        } else {
            userAvatar.setImageResource(R.mipmap.avatar_yokii);
        }
        // Background precedence: a saved preset id, then the cropped file if it exists. Otherwise
        // the layout's own image stays.
        if (SharedPrefs.contains(bgDefaultKey)) {
            setBgPreset(SharedPrefs.getInt(bgDefaultKey));
        } else {
            if (AppFiles.fileExists(AppFiles.getDir(), bgCropFile)) {
                Picasso.with(context)
                        .load(new File(AppFiles.getDir(), bgCropFile))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(userBgImage);
            }
        }
        // At creation the nickname comes from User.getUserInfo(); later refreshes in onResume read
        // the "nickname" preference instead.
        User user = User.getUserInfo();
        userInfoNickname.setText(user.getNickname());
        userUpdateImage.setVisibility(View.INVISIBLE);
    }

    // 响应点击事件

    @OnClick({R.id.user_bg_image,
            R.id.user_avatar,
            R.id.user_info_nickname,
            R.id.user_data_btn,
            R.id.user_info_btn,
            R.id.user_account_btn,
            R.id.user_feedback_btn,
            R.id.user_about,
            R.id.user_modify_password_btn,
            R.id.user_exit_btn})
    @Override
    public void onClick(View v) {
        // Handles both the views bound in fragment_user and the preset views in the bottom sheet,
        // which are wired in showBgPicker.
        Intent intent;
        switch (v.getId()) {
            // 点击用户背景
            case R.id.user_bg_image :
                // Tourists get a register prompt instead of the edit flow; the same check guards
                // the avatar, nickname and password actions.
                if (SharedPrefs.getInt("identity_level") == User.IDENTITY_TOURIST) {
                    showRegisterDialog(context, "修改背景仅对注册用户开放", "快去注册，给自己设置一个好看的头像吧");
                } else {
                    // Background pick: the camera writes user_bg.jpeg, the crop writes bgCropFile,
                    // and pickTarget -1 selects the 5:2 crop and the three-item menu.
                    cropTempFile = new File(AppFiles.getDir(), bgCropFile);
                    cameraUri = Uri.fromFile(new File(AppFiles.getDir(), "user_bg.jpeg"));
                    cropOutputUri = Uri.fromFile(cropTempFile);
                    pickTarget = -1;
                    showPickDialog();
                }
                break;
            case R.id.user_avatar:
                if (SharedPrefs.getInt("identity_level") == User.IDENTITY_TOURIST) {
                    showRegisterDialog(context, "修改头像仅对注册用户开放", "快去注册，给自己更换一个好看的头像背景吧");
                } else {
                    cropTempFile = new File(AppFiles.getDir(), avatarCropFile);
                    cameraUri = Uri.fromFile(new File(AppFiles.getDir(), "user_avatar.jpeg"));
                    cropOutputUri = Uri.fromFile(cropTempFile);
                    // 0 marks an avatar pick, which later selects the 1:1 crop and the avatar
                    // upload.
                    pickTarget = 0;
                    showPickDialog();
                }
                break;
            case R.id.user_info_nickname:
                if (SharedPrefs.getInt("identity_level") == User.IDENTITY_TOURIST) {
                    showRegisterDialog(context, "修改昵称仅对注册用户开放", "快去注册，给自己更换一个好听的昵称吧!");
                } else {
                    // ModifyInfoActivity is told which item to edit through the "modifyItem"
                    // extra.
                    intent = new Intent(context, ModifyInfoActivity.class);
                    intent.putExtra("modifyItem", "nickname");
                    startActivity(intent);
                }
                break;
            // Each tab button shows its tab, uses the dark icon and text_green title for itself
            // and light versions for the other two. Only the data tab also scrolls back to the
            // top.
            case R.id.user_data_btn:
                showTab(dataTabIndex);
                userDataBtnIcon.setImageResource(R.mipmap.icon_data);
                userInfoBtnIcon.setImageResource(R.mipmap.icon_info_light);
                userAccountBtnIcon.setImageResource(R.mipmap.icon_account_light);
                userDataTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                userInfoTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green_light));
                userAccountTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green_light));
                root.smoothScrollTo(0, 0);
                break;
            case R.id.user_info_btn:
                showTab(infoTabIndex);
                userDataBtnIcon.setImageResource(R.mipmap.icon_data_light);
                userInfoBtnIcon.setImageResource(R.mipmap.icon_info);
                userAccountBtnIcon.setImageResource(R.mipmap.icon_account_light);
                userDataTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green_light));
                userInfoTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                userAccountTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green_light));
                break;
            case R.id.user_account_btn:
                showTab(accountTabIndex);
                userDataBtnIcon.setImageResource(R.mipmap.icon_data_light);
                userInfoBtnIcon.setImageResource(R.mipmap.icon_info_light);
                userAccountBtnIcon.setImageResource(R.mipmap.icon_account);
                userDataTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green_light));
                userInfoTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green_light));
                userAccountTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                break;
            case R.id.user_feedback_btn:
                intent = new Intent(context, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.user_about:
                intent = new Intent(context, AboutActivity.class);
                // Update details are forwarded only after showUpdate has filled in both values.
                if (updateUrl != null && updateMessage != null) {
                    intent.putExtra("update_msg", updateMessage);
                    intent.putExtra("update_url", updateUrl);
                }
                startActivity(intent);
                break;
            case R.id.user_modify_password_btn:
                if (SharedPrefs.getInt("identity_level") == User.IDENTITY_TOURIST) {
                    showRegisterDialog(context, "修改密码仅对注册用户开放", "快去注册，再来修改密码吧!");
                } else {
                    intent = new Intent(context, ModifyInfoActivity.class);
                    intent.putExtra("modifyItem", "password");
                    startActivity(intent);
                }
                break;
            case R.id.user_exit_btn:
                showExitDialog();
                break;

            // Each preset sets the avatar and background together, and both ids are saved so
            // loadUserViews restores them.
            case R.id.selectBg_yokii:
                setAvatarPreset(presetYokii);
                setBgPreset(presetYokii);
                break;
            case R.id.selectBg_space:
                setAvatarPreset(presetSpace);
                setBgPreset(presetSpace);
                break;
            case R.id.selectBg_sandfire:
                setAvatarPreset(presetSandfire);
                setBgPreset(presetSandfire);
                break;
            case R.id.selectBg_escher:
                setAvatarPreset(presetEscher);
                setBgPreset(presetEscher);
                break;
            // bgSheet is assigned in showBgPicker, the only place these preset ids get this
            // listener.
            case R.id.selectBg_back:
                bgSheet.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * pickTarget picks the title and the menu. Example: an avatar pick shows two items, so which
     * is 0 (camera) or 1 (gallery); a background pick can also return 2 for the preset sheet.
     */
    private void showPickDialog() {
        String title = (pickTarget == 0) ? "修改头像" : "修改背景";
        String[] menuItems = (pickTarget == 0) ? avatarMenuItems : bgMenuItems;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(menuItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case menuCamera:
                                // Without the CAMERA grant, a permission request with code 1 is
                                // made instead. onRequestPermissionsResult launches the camera
                                // once it is granted.
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    launchCamera();
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                }
                                break;
                            case menuGallery:
                                // The gallery result arrives with request code 0, and its data URI
                                // is what gets cropped.
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, 0);
                                break;
                            case menuPresetPicker:
                                showBgPicker();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Inflates a fresh preset layout and a new BottomSheetDialog on each call, replacing the
     * earlier bgSheet. All five views route clicks to this fragment's onClick.
     */
    private void showBgPicker() {
        View view = View.inflate(context, R.layout.view_select_bg, null);
        TextView yokii = view.findViewById(R.id.selectBg_yokii);
        TextView space = view.findViewById(R.id.selectBg_space);
        TextView sandfire = view.findViewById(R.id.selectBg_sandfire);
        TextView escher = view.findViewById(R.id.selectBg_escher);
        TextView back = view.findViewById(R.id.selectBg_back);
        yokii.setOnClickListener(this);
        space.setOnClickListener(this);
        sandfire.setOnClickListener(this);
        escher.setOnClickListener(this);
        back.setOnClickListener(this);
        bgSheet = new BottomSheetDialog(context);
        //通过setContentView来设置一个View
        bgSheet.setContentView(view);
        bgSheet.show();
    }

    /**
     * The id is saved before the switch, so an id without a case is still stored but leaves the
     * current avatar unchanged.
     */
    private void setAvatarPreset(int id) {
        SharedPrefs.put(avatarDefaultKey, id);
        switch (id) {
            case presetYokii:
                userAvatar.setImageResource(R.mipmap.avatar_yokii);
                break;
            case presetSpace:
                userAvatar.setImageResource(R.mipmap.avatar_space);
                break;
            case presetSandfire:
                userAvatar.setImageResource(R.mipmap.avatar_sandfire);
                break;
            case presetEscher:
                userAvatar.setImageResource(R.mipmap.avatar_escher);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern as setAvatarPreset but for the background: save the id, then set the matching
     * image.
     */
    private void setBgPreset(int id) {
        SharedPrefs.put(bgDefaultKey, id);
        switch (id) {
            case presetYokii:
                userBgImage.setImageResource(R.mipmap.bg_yokii);
                break;
            case presetSpace:
                userBgImage.setImageResource(R.mipmap.bg_space);
                break;
            case presetSandfire:
                userBgImage.setImageResource(R.mipmap.bg_sandfire);
                break;
            case presetEscher:
                userBgImage.setImageResource(R.mipmap.bg_escher);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the camera request from showPickDialog. A denial or an empty result shows a
        // toast, and other codes go to the superclass.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                showToast("您拒绝了拍照请求");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void launchCamera() {
        // EXTRA_OUTPUT makes the camera write the photo to cameraUri, which is why request 1 crops
        // cameraUri instead of reading the returned data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 gallery pick, 1 camera capture, 2 crop finished. Codes 0 and 2 proceed
        // when an Intent comes back, and code 1 when the result is RESULT_OK.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    startCrop(data.getData());
                }
                break;
            case 1:
                // Cropping starts on cameraUri only when a photo was taken, not when the camera
                // was cancelled.
                if (resultCode == Activity.RESULT_OK) {
                    startCrop(cameraUri);
                }
                break;
            case 2:
                if (data != null) {
                    applyCrop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the image to the system crop action with request code 2. Avatars crop 1:1 to 200x200;
     * backgrounds crop 5:2 to 750x300, since 750/300 = 2.5 = 5/2. The result is written to
     * cropOutputUri rather than returned, because return-data is false.
     */
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (pickTarget == 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
        } else {
            intent.putExtra("aspectX", 5);
            intent.putExtra("aspectY", 2);
            intent.putExtra("outputX", 750);
            intent.putExtra("outputY", 300);
        }
        //裁剪结果写入的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        // The format is passed as the enum name, "JPEG", which matches the .jpeg crop file names.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 2);
    }

    //加载裁剪后的图片
    private void applyCrop() {
        //如果选择是设置头像
        if (pickTarget == 0) {
            //把图片从裁剪出的文件读出来
            Picasso.with(context)
                    .load(new File(AppFiles.getDir(), avatarCropFile))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(userAvatar);

            // Removing the preset key makes loadUserViews skip the preset next time. Only the
            // avatar goes to the presenter for upload.
            SharedPrefs.remove(avatarDefaultKey);
            presenter.uploadAvatar();
        } else {
            //切换背景
            Picasso.with(context)
                    .load(new File(AppFiles.getDir(), bgCropFile))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(userBgImage);

            // The background stays local: only the preset key is cleared, and loadUserViews later
            // reads bgCropFile from disk.
            SharedPrefs.remove(bgDefaultKey);
        }
    }

    private void showExitDialog() {
        // The negative button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("确定退出？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出函数
                        presenter.logout(context);
                        // Logout runs before the host activity is finished.
                        getActivity().finish();

                    }
                })
                .create()
                .show();
    }

    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // 回调

    @Override
    public void showUpdate(String msg, String url) {
        // Called by the presenter when an update exists. It reveals the badge and keeps the
        // message and URL for the about screen.
        userUpdateImage.setVisibility(View.VISIBLE);
        updateMessage = msg;
        updateUrl = url;
    }

    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // 其它

    public void scrollByY(int y) {
        // Scrolls the root vertically by y using SlowScrollView's own method, with a horizontal
        // offset of 0.
        root.smoothScrollBySlow(0, y, 400);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind runs the binder's unbind, nulling every bound view field. Code that
        // touches views, such as showUpdate or scrollByY, needs a live view.
        ButterKnife.unbind(this);
    }
}
