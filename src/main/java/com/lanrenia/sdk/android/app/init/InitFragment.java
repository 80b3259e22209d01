/*
 * Runs the SDK's init screen as the view half of InitPresenter: it reads the scene tag from its
 * arguments, starts the presenter once its view exists, and turns presenter requests into setup
 * work, dialogs and downloads. In the normal scene it first configures the global ImageLoader and
 * analytics and writes two preferences, then asks for the upgrade check and the account status;
 * the checkup scene asks only for the upgrade check. Each branch that ends a step, from dialog
 * buttons to permission denial and download errors, calls onItemCompleted. Once the presenter has
 * counted enough steps it calls back here to notify listeners and finish the activity.
 */
package com.lanrenia.sdk.android.app.init;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.analy.AnalyAgent;
import com.lanrenia.sdk.analy.AnalyticsCallback;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.dialog.ConfirmDialog;
import com.lanrenia.sdk.dialog.ProgressDialog;
import com.lanrenia.sdk.dialog.UpgradeDialog;
import com.lanrenia.sdk.download.DownloadInfo;
import com.lanrenia.sdk.download.DownloadListener;
import com.lanrenia.sdk.download.DownloadManager;
import com.lanrenia.sdk.download.DownloadTask;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.util2.AppInfoUtils;
import com.lanrenia.sdk.util2.ImageSaver;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.util2.PermissionUtil;
import com.lanrenia.sdk.util2.PrefsUtil;

import java.io.File;

public class InitFragment extends BaseFragment implements InitContract.View2 {
    public static final String TAG = "InitFragment";

    /**
     * Injected through setPresenter, which must happen before onCreate because onCreate writes the
     * scene tag into it.
     */
    private InitPresenter mPresenter;

    public static InitFragment newInstance(String sceneTag) {
        InitFragment fragment = new InitFragment();
        Bundle args = new Bundle();
        // The scene tag travels in the arguments so it is still available after fragment
        // recreation, and onCreate copies it to the presenter.
        args.putString("ARG_SCENETAG", sceneTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPresenter.sceneTag = getArguments().getString("ARG_SCENETAG");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_init;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitle(R.string.acehand_title_init);
        // The presenter is started only after the view exists, so loading indicators and dialogs
        // have a host.
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and the result code reach the presenter; the intent data is not
        // passed on.
        mPresenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 5 is the one passed to checkStoragePermissions from the upgrade dialog, so a
            // grant resumes the download and a denial counts the upgrade step as done, so startup
            // does not wait on it.
            case 5:
                if (PermissionUtil.isGranted(grantResults)) {
                    downApk();
                } else {
                    LogUtil.warn("not read write storage permission");
                    mPresenter.onItemCompleted("AppUpgrade");
                }
                break;

            case 7:
                // Results for code 7 are routed to the analytics agent.
                AnalyAgent.handlePermissionResult(requestCode, permissions, grantResults);
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so callbacks that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_loading));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showLoadingError(String errMsg) {
        if (AuthHelper.isNotEmpty(errMsg)) {
            showTipToast(errMsg);
        }
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {

    }

    @Override
    public void showSceneAllView() {
        // The image loader is configured before anything loads images; analytics then start
        // alongside the two presenter loads, and all three report completion separately.
        initImageLoader();
        initAnalysis();
        // 切换账号返回界面的控制标志
        PrefsUtil.putInt(mContext, "yxkj_restartAppToSwitchAccount", -1);
        // Stores the current time in milliseconds under this key each time the normal scene
        // starts.
        PrefsUtil.putLong(mContext, "yxkj_tsSafetyTips", System.currentTimeMillis());
        // Both loads force a refresh and show the loading indicator.
        mPresenter.loadUpgradeInfo(true, true, AppInfoUtils.getVersionCode(mContext), AcehandSDK.getInstance().getChannelID(mContext));
        mPresenter.loadStatusInfo(true, true);
    }

    @Override
    public void showSceneUpgradeView() {
        mPresenter.loadUpgradeInfo(true, true, AppInfoUtils.getVersionCode(mContext), AcehandSDK.getInstance().getChannelID(mContext));
    }

    @Override
    public void showUpgradeDialog() {
        UpgradeDialog dialog = new UpgradeDialog(mContext);
        // Reads upgradeInfo, which the presenter sets just before calling this method.
        dialog.setVersionName(mPresenter.upgradeInfo.getVersionName());
        dialog.setFileSize(mPresenter.upgradeInfo.getFileSize());
        dialog.setUpdateDate(mPresenter.upgradeInfo.getUpdateTime());
        dialog.setMessage(mPresenter.upgradeInfo.getUpgradeContent());
        // A forced update hides the cancel button, so the only way out of the dialog is the
        // download.
        dialog.setGoneCancel(mPresenter.upgradeInfo.isForceUpdate());
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // When the storage permission is missing, the request goes out with code 5 and the
                // download resumes in onRequestPermissionsResult.
                if (checkStoragePermissions(5)) {
                    downApk();
                }
            }
        });
        dialog.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.onItemCompleted("AppUpgrade");
            }
        });
        showDialogFragment(dialog, "UpgradeDialog");
    }

    @Override
    public void showNewestDialog() {
        // In the normal scene an up-to-date app needs no dialog, so the step completes at once;
        // the checkup scene shows a confirmation first and completes when it is acknowledged.
        if ("SCENE_NORMAL".equals(mPresenter.sceneTag)) {
            mPresenter.onItemCompleted("AppUpgrade");
        } else {
            ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.setTitle(R.string.acehand_title_upgrade);
            dialog.setMessage(getString(R.string.acehand_this_is_the_latest_version));
            dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mPresenter.onItemCompleted("AppUpgrade");
                }
            });
            showDialogFragment(dialog, "TipsDialog");
        }
    }

    // 初始化数据分析
    public void initAnalysis() {
        String appId = AcehandSDK.getInstance().getAppId(mContext);
        String tgKey = AcehandSDK.getInstance().getTGKey(mContext);
        String channel = AcehandSDK.getInstance().getChannelID(mContext);
        AnalyAgent.setDebug(false);
        AnalyAgent.init(mContext);
        // 第一步 配置参数
        AnalyAgent.AnalyConfig config = new AnalyAgent.AnalyConfig(this, appId, tgKey, channel, 104, 7, true);
        // 第二部 初始化
        AnalyAgent.initialize(config, new AnalyticsCallback() {
            @Override
            public void onFinish(int errCode, String errMsg) {
                // 第三步 上报版本信息
                AnalyAgent.reportVersion(AcehandSDK.VERSION_CODE, AcehandSDK.VERSION_NAME);
                mPresenter.onItemCompleted("Analysis");
            }
        });
    }

    /**
     * Configures the process-wide ImageLoader singleton that NavigationGridAdapter also uses; only
     * the normal scene runs it.
     */
    public void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(mContext);
        // Thread.NORM_PRIORITY is 5, so image threads run at priority 3, below normal work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 gives a disk cache of 52,428,800 bytes.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO makes the most recently requested images load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Downloads the upgrade APK named by upgradeInfo into the download directory behind a progress
     * dialog, or shows a warning when no storage is available; cancelling, a failed download or
     * dismissing the warning each count the upgrade step as done.
     */
    private void downApk() {
        if (ImageSaver.isStorageAvailable(mContext)) {
            final DownloadTask task = new DownloadTask(mPresenter.upgradeInfo.getDownloadUrl());
            task.setSaveDir(ImageSaver.getDownloadDir().getPath(), true);
            task.setFileName(baseFileName(mPresenter.upgradeInfo.getFileName()));
            File file = new File(task.getFilePath());
            // Any file already at the target path is removed before the download starts.
            file.delete();
            final ProgressDialog dialog = new ProgressDialog(mContext);
            dialog.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The cancel button stops the download by marking the task as no longer
                    // downloading, and the step is then counted as done.
                    task.setDownloading(false);
                    mPresenter.onItemCompleted("AppUpgrade");
                }
            });
            showDialogFragment(dialog, "ProgressDialog");

            DownloadManager downLoadManager = new DownloadManager(mContext, false);
            downLoadManager.setBreakpointEnabled(true); // 断点下载
            downLoadManager.setDownloadListener(new DownloadListener() {
                @Override
                public void onStart(DownloadInfo data) {
                    LogUtil.debug(this);
                }

                @Override
                public void onProgress(DownloadInfo data, boolean isSupportBreakpoint) {
                    LogUtil.debug(this);
                    long total = data.getFileSize();
                    long progress = data.getDownloadSize();
                    // Multiplying before dividing keeps the fraction in long arithmetic: 512 of
                    // 2048 bytes gives 51200 / 2048 = 25, whereas 512 / 2048 first would give 0.
                    int percent = (int) (100 * progress / total);
                    dialog.setProgress(percent);
                }

                @Override
                public void onStop(DownloadInfo data, boolean isSupportBreakpoint) {
                    LogUtil.debug(this);
                }

                @Override
                public void onSuccess(DownloadInfo data) {
                    LogUtil.debug(this);
                    dialog.dismiss();
                    // The APK is installed only when the task asks for installation on success.
                    if (task.isInstallOnSuccess()) {
                        AppInfoUtils.installApk(mActivity, new File(data.getFilePath()));
                    }
                }

                @Override
                public void onError(DownloadInfo data) {
                    LogUtil.debug(this);
                    // On error the progress dialog is removed and the step is counted, so a failed
                    // download does not block startup.
                    removeDialogFragment();
                    mPresenter.onItemCompleted("AppUpgrade");
                }
            });
            downLoadManager.execute(task);
        } else {
            // Without storage the user sees a warning whose confirm button counts the step.
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.setTitle(R.string.acehand_warn);
            dialog.setMessage(mContext.getString(R.string.acehand_no_storage_media));
            dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mPresenter.onItemCompleted("AppUpgrade");
                }
            });
            showDialogFragment(dialog, "TipsDialog");
        }
    }

    /**
     * Keeps only the last path segment, so "dl/app.apk" becomes "app.apk" and the file lands in
     * the download directory; null stays null.
     */
    private static String baseFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

    @Override
    public void initResultNotifier(int resultCode, String data) {
        LogUtil.debug(resultCode + "," + data);
        // Only the normal scene reports to the init notifier: 2000 maps to onSuccess, 2001 to
        // onFailed, any other code notifies nothing, and the activity is finished in each of these
        // cases.
        if ("SCENE_NORMAL".equals(mPresenter.sceneTag)) {
            switch (resultCode) {
                case 2000:
                    AcehandNotifier.getInstance().getInitNotifier().onSuccess();
                    break;

                case 2001:
                    AcehandNotifier.getInstance().getInitNotifier().onFailed("", "");
                    break;
            }
            finishActivity();
        }
    }

    @Override
    public void checkUpgradeResultNotifier(int resultCode, String data) {
        // The checkup scene closes the activity whatever the result.
        finishActivity();
    }

    @Override
    public void setPresenter(InitPresenter presenter) {
        // Preconditions rejects a null presenter with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
