/*
 * Shows archived cards for the boardId and listId passed in the Intent. The cards are hosted as
 * the only page of a ViewPager, behind a radio tab bar and a search box. The search text is kept
 * on the CardFragment as its keyword. Pressing Done hands the box's text to the fragment and asks
 * it to reload the archived cards. setListener keeps the page, the checked tab and the box text in
 * step, and it runs only after initNavigationHSV has set the adapter.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.CardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * (归档状态)卡片列表
 */
public class ArchiveActivity extends CommonActivity {
    
    private RadioGroup rg_nav_content;
    private EditText edit_search;
    private ViewPager mViewPager;
    /**
     * 面板container
     */
    private List<Fragment> fragments = new ArrayList<>();
    
    private String boardId, listId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base activity's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.unification_xietong_module_archive_main);
        
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        
        // Either extra is null if the caller did not put it; both are passed on unchanged to
        // CardFragment.newInstance.
        boardId = getIntent().getStringExtra("boardId");
        listId = getIntent().getStringExtra("listId");
        
        initView();
        
    }
    
    private void initView() {
        setActionBarTitle(getResources().getString(
                R.string.unification_xietong_module_archived_card_list), R.id.title);
        setActionbarIcon(com.cytalin.resourcelibrary.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArchiveActivity.this.finish();
            }
        });
        
        // ViewPager raises any limit below 1 to 1, so with this single page the value has no
        // visible effect.
        mViewPager.setOffscreenPageLimit(0);
        
        initNavigationHSV();
        
    }
    
    private void initNavigationHSV() {
        
        // Cleared first so that a repeated call does not stack a second fragment behind the
        // adapter.
        fragments.clear();
        
        CardFragment cardFragment = CardFragment.newInstance(boardId, listId, loginTokenInfo);
        
        fragments.add(cardFragment);
        
        // The fragment starts with whatever text the search box holds at setup time as its
        // keyword.
        cardFragment.setKeyWord(edit_search.getText().toString());
        
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);
        
        mViewPager.setAdapter(adapter);
        if (rg_nav_content != null && rg_nav_content.getChildCount() > 0) {// 初始化默认选择第一项
            // This click happens before setListener attaches the checked-change listener, so it
            // only checks the first tab and does not call setCurrentItem.
            rg_nav_content.getChildAt(0).performClick();
        }
        
        setListener();
        
    }
    
    private void setListener() {
        
        // ViewPager 切换时同步选中对应的 Tab
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    rg_nav_content.getChildAt(position).performClick();
                }
                // For page 0, the box is refilled from the fragment's stored keyword; then the
                // cursor is moved to the end of whatever text the box holds.
                if (position == 0) {
                    CardFragment cardFragment = (CardFragment) fragments.get(0);
                    edit_search.setText(cardFragment.getKeyWord());
                }
                edit_search.setSelection(edit_search.getText().length());
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        
        // Tab点击 上面的ViewPager选择内容
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only R.id.rb_card moves the pager; a check on any other button leaves the
                // current page alone.
                if (checkedId == R.id.rb_card) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
        // 根据关键字查找信息
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed by returning true; other actions return false,
                // so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) edit_search
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (mViewPager.getCurrentItem() == 0) {
                        CardFragment cardFragment = (CardFragment) fragments.get(0);
                        // The keyword is set before archivedcardList is called, so the reload uses
                        // the new text. On any page other than 0, Done only hides the keyboard.
                        cardFragment.setKeyWord(edit_search.getText().toString());
                        cardFragment.archivedcardList();
                    }
                    return true;
                }
                return false;
            }
            
        });
        
    }
    
    private class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        
        private List<Fragment> mFragments;
        
        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }
        
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        
        @Override
        public int getCount() {
            // A null list gives 0 pages instead of throwing.
            return mFragments == null ? 0 : mFragments.size();
        }
    }
    
}
