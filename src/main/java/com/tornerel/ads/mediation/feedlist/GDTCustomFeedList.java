/*
 * Adapts the SDK's NativeMediaAD to the BaseFeedList contract. loadAd picks up the download
 * listener and requests ads. The load callback stores the batch in mADDataList and creates one
 * ADDataInfo per ad in mAdDataInfoMap, and getFeedList wraps that batch into Feed objects. getView
 * fills a NativeAdLayout per ad, stacking a MediaView under a cover image for video ads, and
 * registers impression, visibility and click checks that forward to the SDK and the
 * FeedAdListener. Video playback depends on two flags in ADDataInfo, downloaded and visible, and
 * starts from whichever callback finds both true.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.interaction.ImpressionListener;
import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustomFeedListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GDT 自渲染信息流
 */
public class GDTCustomFeedList extends BaseFeedList<NativeMediaADData> {

    /**
     * Every Feed handed out by getFeedList is appended here, across batches, so click and
     * impression callbacks can map an SDK ad back to its Feed.
     */
    private List<Feed<NativeMediaADData>> mFeedList;
    /**
     * Holds the most recently loaded batch; the status and video callbacks ignore any ad that is
     * not in it.
     */
    private List<NativeMediaADData> mADDataList;
    private NativeMediaAD mNativeMediaAD;
    /**
     * Held while a batch is stored in onADLoaded, read in getFeedList and torn down in destroy.
     */
    private final Object mLock = new Object();
    /**
     * Holds per-ad view and playback state keyed by the SDK ad object, with an entry added for
     * each ad of each loaded batch; entries are removed only by destroy.
     */
    private final Map<NativeMediaADData, ADDataInfo> mAdDataInfoMap = new HashMap<>();
    /**
     * Read from the network config on each loadAd; it may be null and is passed to
     * GDTHelper.reportAppDownload as it is.
     */
    private GDTAppDownloadListener mAppDownloadListener;

    /**
     * Mutable state for one ad: the lazily built MediaView, the cover image shown until the video
     * starts, the call-to-action text to refresh on status changes, and the two playback flags.
     */
    static class ADDataInfo {
        private MediaView mMediaView;
        public ImageView mVideoImageView;
        public TextView mCallToActionTextView;
        /**
         * Set and cleared by the visibility checker in getView; bindMediaView reads it to decide
         * whether to play right after binding.
         */
        public boolean mVisible;
        /**
         * Set when the SDK reports the video loaded; the impression, visibility and hide callbacks
         * play or stop only when it is true.
         */
        public boolean mHasDownloadedSuccess;

        private ADDataInfo() {
        }

        /**
         * Returns a fresh instance on each call, so the MediaView and the cover image added in
         * getView each get their own params, both filling the frame and centered.
         */
        public static FrameLayout.LayoutParams getMediaLayoutParams() {
            FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            return layoutParams;
        }

        private void hideVideoImage() {
            if (mVideoImageView != null) {
                mVideoImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Created once per ad and reused, so getView places the same view in the layout that
         * bindMediaView binds, whichever of the two runs first.
         */
        private MediaView getMediaView(Context context) {
            if (mMediaView == null) {
                mMediaView = new MediaView(context);
                mMediaView.setLayoutParams(getMediaLayoutParams());
            }
            return mMediaView;
        }
    }

    public GDTCustomFeedList(Context context, ILineItem lineItem,
                             FeedAdListener feedAdListener) {
        super(context, lineItem, feedAdListener);
        mFeedList = new ArrayList<>();
        // The app id and the position id both come from the line item's server extras.
        mNativeMediaAD = new NativeMediaAD(
                        context, GDTHelper.getAppId(lineItem.getServerExtras()),
                        GDTHelper.getPosId(lineItem.getServerExtras()),
                        new NativeMediaAD.NativeMediaADListener() {
                            @Override
                            public void onADLoaded(List<NativeMediaADData> adList) {
                                // A null or empty list is reported as a load failure instead of a
                                // loaded event.
                                if (adList != null && !adList.isEmpty()) {
                                    synchronized (mLock) {
                                        // The previous batch's list is emptied before being
                                        // replaced, so later callbacks for its ads fail the
                                        // contains checks.
                                        if (mADDataList != null) {
                                            mADDataList.clear();
                                        }
                                        mADDataList = adList;
                                        for (NativeMediaADData adData : mADDataList) {
                                            mAdDataInfoMap.put(adData, new ADDataInfo());
                                            // 视频广告
                                            if (adData.getAdPatternType() == 2) {
                                                // The video download starts at load time, before any
                                                // view exists; playback later needs both the
                                                // downloaded flag and visibility.
                                                adData.preLoadVideo();
                                            }
                                        }
                                    }
                                    // The listener is called after the lock is released and after
                                    // every ad in the batch has its map entry.
                                    getFeedAdListener().onAdLoaded();
                                } else {
                                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
                                                                                .appendError(
                                                                                                "onADLoaded But list is " +
                                                                                                                "empty or null"));
                                }
                            }

                            @Override
                            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                                getFeedAdListener().onAdFailedToLoad(
                                                GDTHelper.getAdError(adError));
                            }

                            @Override
                            public void onADStatusChanged(NativeMediaADData nativeMediaADData) {
                                // Only ads of the current batch are handled. The call-to-action
                                // text is read again so that the button bound in getView shows the
                                // current status text.
                                if (nativeMediaADData != null &&
                                                mADDataList.contains(nativeMediaADData)) {
                                    TextView callToActionTextView =
                                                    mAdDataInfoMap.get(nativeMediaADData).mCallToActionTextView;
                                    if (callToActionTextView != null) {
                                        callToActionTextView
                                                        .setText(GDTHelper.getCallToAction(nativeMediaADData));
                                    }
                                    // 查询下载状态，并更新调用处
                                    GDTHelper.reportAppDownload(nativeMediaADData, mAppDownloadListener);
                                }
                            }

                            @Override
                            public void onADExposure(NativeMediaADData nativeMediaADData) {
                                LogUtil.d(TAG, "onADExposure");
                            }

                            @Override
                            public void onADClicked(NativeMediaADData nativeMediaADData) {
                                // Maps the SDK ad back to the Feed created for it in getFeedList
                                // before notifying the listener.
                                getFeedAdListener().onAdClicked(
                                                Feed.findFeed(
                                                                nativeMediaADData, mFeedList));
                            }

                            @Override
                            public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {
                                LogUtil.d(TAG, "onADVideoLoaded-Downloaded");
                                if (nativeMediaADData != null &&
                                                mADDataList.contains(nativeMediaADData)) {
                                    LogUtil.d(TAG, "bindMediaView");
                                    // The flag is set before binding, so later onVisible and
                                    // onImpression callbacks can start playback.
                                    mAdDataInfoMap.get(nativeMediaADData).mHasDownloadedSuccess = true;

                                    // Binding happens here rather than in getView; the MediaView
                                    // may already sit in a layout built by getView.
                                    bindMediaView(context, nativeMediaADData);
                                }
                            }

                            @Override
                            public void onADError(NativeMediaADData nativeMediaADData,
                                                  com.qq.e.comm.util.AdError adError) {
                                LogUtil.d(TAG, "onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                            }
                        });
        // 设置为系统浏览器打开
        mNativeMediaAD.setBrowserType(BrowserType.Sys);
        // 设置下载类广告点击时的 APP 下载确认弹窗的显示策略
        mNativeMediaAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
    }

    /**
     * Acts only on video ads. It binds the SDK ad to that ad's MediaView, plays at once if the ad
     * is already visible, and installs a media listener whose onVideoStart hides the cover image.
     */
    private void bindMediaView(Context context, NativeMediaADData nativeMediaADData) {

        // 仅视频广告
        if (nativeMediaADData != null && nativeMediaADData.getAdPatternType() == 2) {
            nativeMediaADData.bindView(mAdDataInfoMap.get(nativeMediaADData).getMediaView(context), true);
            // If the ad is not visible yet, playback is left to onVisible in the visibility
            // checker that getView registers.
            if (mAdDataInfoMap.get(nativeMediaADData).mVisible) {
                LogUtil.d(TAG, "play");
                nativeMediaADData.play();
            }
            nativeMediaADData.setMediaListener(new MediaListener() {
                /**
                 * 视频加载完毕，可以开始播放时回调该方法
                 * @param videoDuration 视频时长
                 */
                @Override
                public void onVideoReady(long videoDuration) {
                    LogUtil.d(TAG, "onVideoReady, videoDuration = " + videoDuration);
                }

                /**
                 * 视频开始播放时回调该方法
                 */
                @Override
                public void onVideoStart() {
                    // Hiding the cover image reveals the MediaView under it, which getView adds to
                    // the frame first.
                    mAdDataInfoMap.get(nativeMediaADData).hideVideoImage();
                    LogUtil.i(TAG, "onVideoStart");
                }

                /**
                 * 视频暂停时回调该方法
                 */
                @Override
                public void onVideoPause() {
                    LogUtil.i(TAG, "onVideoPause");
                }

                /**
                 * 视频播放完毕时回调该方法
                 */
                @Override
                public void onVideoComplete() {
                    LogUtil.i(TAG, "onVideoComplete");
                }

                /**
                 * 视频播放错误时回调该方法
                 */
                @Override
                public void onVideoError(com.qq.e.comm.util.AdError error) {
                    LogUtil.i(TAG, String.format("onVideoError, errorCode: %d, errorMsg: %s", error.getErrorCode(),
                                                    error.getErrorMsg()));
                }

                /**
                 * 用户点击重新播放后回调该方法
                 */
                @Override
                public void onReplayButtonClicked() {
                    LogUtil.i(TAG, "onReplayButtonClicked");
                }

                @Override
                public void onADButtonClicked() {
                    LogUtil.i(TAG, "onADButtonClicked");
                }

                /**
                 * @param inFullScreen 视频是否处于全屏状态
                 */
                @Override
                public void onFullScreenChanged(boolean inFullScreen) {
                    LogUtil.i(TAG, "onFullScreenChanged, inFullScreen = " + inFullScreen);
                }
            });

        }
    }

    @Override
    public void loadAd(int count) {
        // The config is looked up on every load, so the download listener reflects the config at
        // the time of each loadAd call.
        GDTCustomFeedListConfig customFeedListConfig = getNetworkConfigOrGlobal(
                        GDTCustomFeedListConfig.class);
        if (customFeedListConfig != null) {
            LogUtil.d(TAG, "Has GDTCustomFeedListConfig");
        } else {
            LogUtil.d(TAG, "Don't Has GDTCustomFeedListConfig");
        }
        mAppDownloadListener = customFeedListConfig != null
                        ? customFeedListConfig.getAppDownloadListener() : null;
        if (mAppDownloadListener != null) {
            LogUtil.d(TAG, "Has AppDownloadListener");
        }
        // Results arrive through the NativeMediaADListener built in the constructor, not as a
        // return value.
        mNativeMediaAD.loadAD(count);
    }

    /**
     * Wraps every ad of the current batch in a Feed with its FeedData and also appends those feeds
     * to mFeedList for later callback lookups; calling it twice for one batch appends them twice.
     */
    @Override
    public List<Feed<NativeMediaADData>> getFeedList(
                    CustomFeedList<NativeMediaADData> customFeedList) {
        List<Feed<NativeMediaADData>> feeds = new ArrayList<Feed<NativeMediaADData>>();
        synchronized (mLock) {
            for (NativeMediaADData adData : mADDataList) {
                Feed<NativeMediaADData> feed =
                                new Feed<NativeMediaADData>(customFeedList, adData);
                feed.setFeedData(getFeedData(adData));
                feeds.add(feed);
            }
            mFeedList.addAll(feeds);
            return feeds;
        }
    }

    @Override
    public FeedData getFeedData(NativeMediaADData nativeMediaADData) {
        FeedData feedData = new FeedData();
        feedData.setTitle(nativeMediaADData.getTitle());
        feedData.setBody(nativeMediaADData.getDesc());
        feedData.setCallToAction(GDTHelper.getCallToAction(nativeMediaADData));
        feedData.setIsApp(nativeMediaADData.isAPP() ? AdContentInfo.IsApp.YES : AdContentInfo.IsApp.NO);
        feedData.setFeedType(getFeedType(nativeMediaADData));
        feedData.setIconUrl(nativeMediaADData.getIconUrl());
        // Falls back to the first entry of the image list when the single image URL is empty; the
        // URL stays empty if that list is null or empty too.
        String mediaUrl = nativeMediaADData.getImgUrl();
        if (TextUtils.isEmpty(mediaUrl)) {
            List<String> mediaList = nativeMediaADData.getImgList();
            if (mediaList != null && !mediaList.isEmpty()) {
                mediaUrl = mediaList.get(0);
            }
        }
        feedData.setImageUrl(mediaUrl);
        feedData.setRating(String.valueOf(
                        nativeMediaADData.getAPPScore()));
        feedData.setPrice(String.valueOf(
                        nativeMediaADData.getAPPPrice()));
        return feedData;
    }

    @Override
    public FeedType getFeedType(@NonNull NativeMediaADData nativeMediaADData) {
        return GDTHelper.getFeedType(nativeMediaADData.getAdPatternType());
    }

    @Override
    public View getView(@NonNull NativeMediaADData nativeMediaADData, FeedType feedType,
                        NativeAdLayout layout) {
        layout.setTitle(nativeMediaADData.getTitle());
        layout.setBody(nativeMediaADData.getDesc());
        layout.setCallToAction(GDTHelper.getCallToAction(nativeMediaADData));
        layout.setPrice(nativeMediaADData.getAPPPrice());
        layout.setRating(nativeMediaADData.getAPPScore());
        layout.setIcon(nativeMediaADData.getIconUrl());
        // Kept so that onADStatusChanged can later update this button's text.
        mAdDataInfoMap.get(nativeMediaADData).mCallToActionTextView = layout.getCallToAction();
        Context context = layout.getRootLayout().getContext();
        switch (feedType) {
            // Large and small image types set the same single image URL; only the log line
            // differs.
            case LARGE_IMAGE:
                LogUtil.d(TAG, "AdPatternType: NATIVE_2IMAGE_2TEXT");
                layout.setMedia(nativeMediaADData.getImgUrl());
                break;
            case SMALL_IMAGE:
                LogUtil.d(TAG, "AdPatternType: NATIVE_1IMAGE_2TEXT");
                layout.setMedia(nativeMediaADData.getImgUrl());
                break;
            case GROUP_IMAGE:
                LogUtil.d(TAG, "AdPatternType: NATIVE_3IMAGE");
                layout.setMediaGroupImageList(nativeMediaADData.getImgList());
                break;
            case VIDEO:
                LogUtil.d(TAG, "AdPatternType: NATIVE_VIDEO");
                // The frame holds the MediaView first and the cover image above it; onVideoStart
                // hides the cover once playback begins.
                FrameLayout mediaViewLayout = new FrameLayout(context);
                mediaViewLayout.addView(
                                mAdDataInfoMap.get(nativeMediaADData)
                                                .getMediaView(context),
                                ADDataInfo.getMediaLayoutParams());
                ImageView videoImageView = generateImageView(context, nativeMediaADData.getImgUrl());
                mediaViewLayout.addView(
                                videoImageView, ADDataInfo.getMediaLayoutParams());
                mAdDataInfoMap.get(nativeMediaADData).mVideoImageView = videoImageView;
                layout.setMediaView(mediaViewLayout);
                break;
        }

        // 检测展示与点击
        InteractionChecker interactionChecker = new InteractionChecker(context);
        interactionChecker.checkImpression(layout.getRootLayout(), new ImpressionListener() {
            @Override
            public void onImpression() {
                // The impression goes to the SDK against the root layout. Playback then starts if
                // the video is already downloaded, and after that come the Feed listener and the
                // download-status report.
                nativeMediaADData.onExposured(layout.getRootLayout());
                if (mAdDataInfoMap.get(nativeMediaADData).mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "play");
                    nativeMediaADData.play();
                }
                getFeedAdListener().onAdShown(
                                Feed.findFeed(nativeMediaADData,
                                                mFeedList));
                GDTHelper.reportAppDownload(nativeMediaADData, mAppDownloadListener);
            }
            @Override
            public void onVisible() {
                // The visible flag is recorded even before download, so bindMediaView can play
                // right after binding.
                mAdDataInfoMap.get(nativeMediaADData).mVisible = true;

                // The isPlaying check avoids restarting a video already started by bindMediaView
                // or onImpression.
                if (mAdDataInfoMap.get(nativeMediaADData).mHasDownloadedSuccess && !nativeMediaADData.isPlaying()) {
                    LogUtil.d(TAG, "play");
                    nativeMediaADData.play();
                }
            }

            @Override
            public void onHiden() {
                mAdDataInfoMap.get(nativeMediaADData).mVisible = false;
                LogUtil.d(TAG, "onVisibilityChange: false");
                // Stopping uses the same downloaded condition that gates playing.
                if (mAdDataInfoMap.get(nativeMediaADData).mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "not visible");
                    LogUtil.d(TAG, "stop");
                    nativeMediaADData.stop();
                }

            }
        });

        // For video ads the media frame is removed from the click set, so a tap on the video is
        // not reported through onClicked here.
        List<View> clickViews = layout.getInteractiveViewList();
        if (feedType == FeedType.VIDEO) {
            clickViews.remove(layout.getMediaViewLayout());
        }
        interactionChecker.checkClick(clickViews, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click is reported to the SDK with the call-to-action view, whichever
                // registered view was tapped.
                nativeMediaADData.onClicked(layout.getCallToAction());
            }
        });
        return layout.getRootLayout();
    }

    /**
     * Builds the cover image for video ads, scaled to fit and centered, and loads it from the ad's
     * image URL through NativeAdLayout.loadImage.
     */
    private ImageView generateImageView(Context context, String imgUrl) {
        ImageView videoImageView = new ImageView(context);
        videoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        NativeAdLayout.loadImage(imgUrl, videoImageView);
        return videoImageView;
    }

    @Override
    public void destroy() {
        // Destroys every ad still in the map, including those from earlier batches, then empties
        // the map.
        synchronized (mLock) {
            for (NativeMediaADData adData : mAdDataInfoMap.keySet()) {
                adData.destroy();
            }
            mAdDataInfoMap.clear();
            // Callbacks that still come for these ads then fail the current-batch checks.
            if (mADDataList != null) {
                mADDataList.clear();
            }
        }
    }
}
