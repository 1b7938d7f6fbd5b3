/*
 * Bottom-sheet dialog fragment that puts a HarfWebViewNew into the layout's web view container and
 * loads a URL into it. The two-argument constructor stores the URL in the arguments bundle under
 * "url". onCreateView reads it from there and falls back to the empty url field only when there
 * are no arguments.
 */
package com.cytalin.unificationappmodule.ui.appmarket.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cytalin.commonunification.R;
import com.cytalin.unificationappmodule.ui.appmarket.view.HarfWebViewNew;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    private int peekHeight;

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    private String url = "";

    public BottomSheetFragment() {
    }

    /**
     * Keeping the URL in the arguments bundle lets it survive when the framework re-creates the
     * fragment through the no-argument constructor and restores its arguments.
     */
    public BottomSheetFragment(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_webview_layout, container, false);
        final HarfWebViewNew hwvn = new HarfWebViewNew(getContext());
        LinearLayout ll = view.findViewById(R.id.button_webview);
        // Clearing the container first makes the new web view its only child, sized to fill it.
        ll.removeAllViews();
        ll.addView(hwvn, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hwvn.setData(getArguments() == null ? url : getArguments().getString("url"));
        view.findViewById(R.id.button_webview_behavior);
        return view;
    }


}
