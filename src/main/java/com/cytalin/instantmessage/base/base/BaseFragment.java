/*
 * Abstract base fragment that keeps its root view and the input method service so subclasses can
 * adjust action bar widgets and hide the keyboard. The root view is stored in onViewCreated, and
 * the action bar helpers look up ids inside it, so they work only after the view exists. The input
 * method manager is fetched in onActivityCreated, and hideSoftKeyboard depends on it. The
 * list-related methods return empty defaults and do nothing unless a subclass overrides them.
 */
package com.cytalin.instantmessage.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends Fragment {

    /**
     * Null until onViewCreated, so the helpers that use it throw if called earlier.
     */
    public View view;
    protected InputMethodManager inputMethodManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in a constructor because getActivity() is non-null only once the
        // fragment is attached.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    protected void findView(){}

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. If the lookup gives no id,
        // the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * @return
     * @desc 获取BaseActivity
     */
    public BaseActivity getBaseActivity() {
        // The cast fails with ClassCastException if the host activity does not extend
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    /**
     * @param text
     * @param id
     * @desc 设置 actionbar文本消息
     */
    public void setActionBarTitle(String text, int id) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /**
     * @param imgId
     * @param visibilyId
     * @desc 设置actionbar图标
     */
    public void setActionbarIcon(int imgId, int visibilyId, View.OnClickListener onClickListener) {
        // There is no null check here, so visibilyId must exist inside view. A null listener
        // removes any click handling.
        ImageView imageView = (ImageView) view.findViewById(visibilyId);

        imageView.setImageResource(imgId);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(onClickListener);
    }

    public void setActionbarIcon(String imgId, int visibilyId, DisplayImageOptions options, View.OnClickListener onClickListener) {
        ImageView imageView = (ImageView) view.findViewById(visibilyId);

        ImageLoader.getInstance().displayImage(imgId, imageView, options);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * @param text
     * @param visibilyId
     * @param onClickListener
     * @desc 设置
     */
    public void setTextViewVisibily(String text, int visibilyId, View.OnClickListener onClickListener) {
        TextView textView = (TextView) view.findViewById(visibilyId);
        if (null == textView) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // Unlike BaseActivity, the listener is always set, so passing null clears an existing one.
        textView.setOnClickListener(onClickListener);
    }

    protected void hideSoftKeyboard() {

        // The keyboard is hidden only when a view has focus and the window's soft input mode is
        // not exactly SOFT_INPUT_STATE_HIDDEN.
        int currentSoftkeyBoardState = getActivity().getWindow().getAttributes().softInputMode;
        if (null != getActivity().getCurrentFocus()) {
            if (currentSoftkeyBoardState != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                IBinder binder = getActivity().getCurrentFocus().getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Default hooks for subclasses that show a list: no list, zero items, and deleteByPosition
     * does nothing.
     */
    public ListView getListView(){
        return null;
    }

    public int getListViewCount(){
        return 0;
    }

    public void deleteByPosition(int position) {

    }
}
