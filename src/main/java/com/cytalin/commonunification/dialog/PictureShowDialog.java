/*
 * Shows a full-screen pager of pictures, either in-memory Bitmaps or FileEntity records loaded
 * from their show paths. The constructor used decides which list is set, and setData builds the
 * adapter in the matching mode ("1" for bitmaps, "2" for network files). The title counter, save
 * and delete all read the shared currentPage index, which the page listener keeps updated. Saving
 * first checks write-storage permission and otherwise requests it through the hosting Activity.
 * Deleting asks for confirmation, calls the remote delete API, then rebuilds the adapter from the
 * shortened list.
 */
package com.cytalin.commonunification.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MImageLoader;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.AbsPagerAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.XPagerView;
import com.cytalin.unificationmanagement.library.customview.photoview.PhotoView;
import com.cytalin.unificationmanagement.library.customview.photoview.PhotoViewAttacher;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 查看图片的dialog
 */
public class PictureShowDialog extends BaseDialog implements EasyPermissions.PermissionCallbacks {

    /**
     * Save and delete actions, both acting on the picture at currentPage.
     */
    private TextView tv_img_save, tv_img_del;
    private TextView textview_title;

    /**
     * 图片查看
     */
    private XPagerView mViewPager;

    /**
     * viewpager 适配器
     */
    private SamplePagerAdapter photoListAdapter;

    /**
     * 当前查看的图片位置
     */
    private int currentPage;

    /**
     * 本地图片集合
     */
    private List<Bitmap> bitmapList;

    /**
     * 网络图片集合
     */
    private List<FileEntity> list;

    /**
     * Network mode: only list is set and bitmapList stays null, which is how setData picks adapter
     * type "2". The stored reference is the caller's own list, so later deletions shrink that list
     * too.
     */
    public PictureShowDialog(Context context, List<FileEntity> list, boolean isTouchOutsideCancel, int currentPage) {
        super(context, R.layout.show_picture_dialog,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_photoShowDialog,
                Gravity.CENTER, false, true);
        this.currentPage = currentPage;
        this.list = list;
    }

    /**
     * Bitmap mode. List<FileEntity> and List<Bitmap> erase to the same type, so the boolean comes
     * before the list here to give this overload a distinct signature.
     */
    public PictureShowDialog(Context context, boolean isTouchOutsideCancel, List<Bitmap> list, int currentPage) {
        super(context, R.layout.show_picture_dialog,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_photoShowDialog,
                Gravity.CENTER, false, true);
        this.currentPage = currentPage;
        this.bitmapList = list;
    }

    /**
     * The views must be looked up first, because setData and setListener both dereference them.
     */
    @Override
    public void initView(View view) {
        mViewPager = view.findViewById(R.id.mViewPager_photo);
        tv_img_save = view.findViewById(R.id.tv_img_save);
        tv_img_del = view.findViewById(R.id.tv_img_del);
        textview_title = view.findViewById(R.id.textview_title);
        setData();
        setListener();
    }

    private void setData() {
        // The mode is chosen by whether list is null. One of the two lists must be non-null, or
        // the size() call in the else branch throws.
        photoListAdapter = new SamplePagerAdapter(list != null ? "2" : "1");
        mViewPager.setAdapter(photoListAdapter);
        if (list != null) {
            photoListAdapter.addData(list, null);
            // The title is 1-based: with currentPage 0 and three pictures it reads "1/3".
            textview_title.setText((currentPage + 1) + "/" + list.size());
        } else {
            photoListAdapter.addData(null, bitmapList);
            textview_title.setText((currentPage + 1) + "/" + bitmapList.size());
        }
        // Selecting the page after addData ensures the index already exists in the adapter.
        mViewPager.setCurrentItem(currentPage);
    }

    /**
     * 判断是否显示删除按钮
     */
    private void isDel() {
        // Delete is shown only in network mode when the current entity has a non-blank attach id.
        // Bitmap mode and an out-of-range index hide it.
        if (list != null && currentPage < list.size()) {
            if (!StringUtils.isBlank(list.get(currentPage).getAttachId())) {
                tv_img_del.setVisibility(View.VISIBLE);
            } else {
                tv_img_del.setVisibility(View.GONE);
            }
        } else {
            tv_img_del.setVisibility(View.GONE);
        }
    }

    /**
     * 删除图片
     */
    private void delPhoto() {
        Map<String, String> heads = CommonApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        // The server identifies the picture to delete by the attach id of the current entity.
        params.put("attachmentId", list.get(currentPage).getAttachId());
        // The base URL is supplied through an anonymous ConfigServer built from the application's
        // business URL.
        CardRequestApi.deleteFile(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, heads, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // A null response is ignored, with no toast and no change to the list.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        // Broadcasts "update_card_img_list" on the default EventBus before the
                        // local list is changed.
                        EventBus.getDefault().post(new EventBusObject("update_card_img_list"));
                        list.remove(currentPage);
                        // When the only picture is removed the dialog calls tipClose. The refresh
                        // below still runs, with an empty list.
                        if (currentPage == 0 && list.size() == 0) {
                            tipClose();
                        }
                        // The adapter holds its own copy made by addAll, so it is cleared and
                        // refilled from the shortened list.
                        photoListAdapter.clearList();
                        photoListAdapter.addData(list, null);
                        // Deleting index 2 of 4 moves to index 1 and sets the title to "2/3",
                        // because the old 0-based currentPage equals the new 1-based position.
                        // Deleting index 0 stays at the front and shows "1/3". The field itself is
                        // updated only through the page listener.
                        if (currentPage != 0) {
                            mViewPager.setCurrentItem(currentPage - 1);
                            textview_title.setText(currentPage + "/" + photoListAdapter.getCount());
                        } else {
                            textview_title.setText((currentPage + 1) + "/" + photoListAdapter.getCount());
                        }
                    } else {
                        // On a rejected request, the server's message is shown and the list is
                        // kept as it is.
                        ToastUtil.showToast(mContext, baseResponse.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 请求权限
     */
    private void requestPermission(String permission) {
        // mContext must be an Activity, or the cast throws. The result is delivered to that
        // Activity, with a request code taken from PermissionUtil.
        ActivityCompat.requestPermissions((Activity) mContext,
                new String[]{permission},
                PermissionUtil.PermissionCode.getPermissionCode(permission));
    }

    private void setListener() {
        tv_img_save.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is the only permission checked before saving.
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(mContext, permission)) {
                    if (list != null) {
                        // Network pictures are loaded asynchronously through the image loader and
                        // written to storage once a bitmap is in hand.
                        ImageLoader.getInstance().loadImage(list.get(currentPage).getShowPath(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // A load that yields no bitmap saves nothing and shows no toast.
                                // Load failures are not reported, because the other listener
                                // callbacks are left as no-ops.
                                if (loadedImage != null) {
                                    /**保存图片到SD卡上*/
                                    new MImageLoader(mContext).saveBitmap(loadedImage);
                                    ToastUtil.showToast(mContext, "图片已保存");
                                }
                            }
                        });
                    } else {
                        // In bitmap mode the current Bitmap is saved directly, without loading.
                        new MImageLoader(mContext).saveBitmap(bitmapList.get(currentPage));
                        ToastUtil.showToast(mContext, "图片已保存");
                    }
                } else {
                    // Without permission the click only requests it. Because onPermissionsGranted
                    // is empty, the user has to tap save again afterwards.
                    requestPermission(permission[0]);
                }
            }
        }, null));

        tv_img_del.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delPhoto runs only from the confirmation callback.
                new HintDialog(mContext, "确定删除图片吗?", true).tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object content) {
                        delPhoto();
                    }
                });
            }
        }, null));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // currentPage is taken from every scroll callback, so during a drag it follows the
                // leftmost visible page and settles on the target page once scrolling stops.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The title is refreshed only on scroll-state changes, not in onPageSelected.
                textview_title.setText((currentPage + 1) + "/" + photoListAdapter.getCount());
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // The window is sized to DisplayUtil.widthPixels wide and the full parent height.
        WindowManager.LayoutParams param;
        param = getWindow().getAttributes();
        param.width = DisplayUtil.widthPixels;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        return param;
    }

    /**
     * 自定义图片查看适配器
     */
    private class SamplePagerAdapter extends AbsPagerAdapter {

        private List<Bitmap> lbitmap;
        private List<FileEntity> l;
        /**
         * Only the list for the current imgType is allocated. The other list stays null.
         */
        private String imgType;//1，本地图片 ，2,网络图片

        public SamplePagerAdapter(String imgType) {
            this.imgType = imgType;
            // Any imgType other than "1" allocates l, so the network list is also the fallback.
            if ("1".equals(imgType)) {
                lbitmap = new ArrayList<>();
            } else {
                l = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            // Returns 0 for an unknown type or a missing list.
            if ("1".equals(imgType)) {
                if (lbitmap != null) {
                    return lbitmap.size();
                }
            } else if ("2".equals(imgType)) {
                if (l != null) {
                    return l.size();
                }
            }
            return 0;
        }

        /**
         * Appends the references from the argument that matches the mode and ignores the other
         * argument, then notifies the pager.
         */
        public void addData(List<FileEntity> data, List<Bitmap> lbs) {
            if ("1".equals(imgType)) {
                if (lbs != null) {
                    lbitmap.addAll(lbs);
                }
            } else if ("2".equals(imgType)) {
                if (data != null) {
                    l.addAll(data);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 清除所有对象
         */
        public void clearList() {
            // Only the list of the current mode is emptied, and the pager is notified so it drops
            // its pages.
            if ("1".equals(imgType)) {
                if (lbitmap != null) {
                    lbitmap.clear();
                }
            } else if ("2".equals(imgType)) {
                if (l != null) {
                    l.clear();
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is created for each page with no recycling. destroyItem removes it
            // from the container.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if ("1".equals(imgType)) {
                photoView.setImageBitmap(lbitmap.get(position));
            } else {
                // Network pictures load asynchronously into the view, using display options built
                // by the application.
                ImageLoader.getInstance().displayImage(l.get(position).getShowPath(), photoView, CommonApplication.getAppImp().getBuilder().build());
            }

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Both the photo-tap and view-tap listeners call tipClose, so a tap on the image or
            // beside it dismisses the dialog.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    tipClose();
                }
            });
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    tipClose();
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial gets a response: a hint describing the first denied permission,
        // whose button opens the app's settings with the original request code. A plain denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied((Activity) mContext, perms)) {
            new HintDialog(mContext, PermissionUtil.PermissionDesc.getPermissionDesc(perms.get(0)), "", "去设置", true).tipShow(new TipCallBack() {
                @Override
                public void tipCallBack(Object content) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(mContext, requestCode);
                }
            });
        }
    }
}
