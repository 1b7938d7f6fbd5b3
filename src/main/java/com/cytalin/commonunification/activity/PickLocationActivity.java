/*
 * Drives a step-by-step picker over location dictionary entries. It starts with the top-level list
 * fetched by dict type "location". Each tapped entry is pushed onto locationList, shown as a
 * comma-joined path in the title, and used as the parent for fetching the next level. Back, from
 * the button or the key, pops the last entry and reloads the level above it, or the root list once
 * the path is empty, and closes the screen if the path was already empty. When a child fetch comes
 * back valid but empty, the path is posted on EventBus as "regist_company_show_picked_location"
 * and the activity finishes.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickLocationAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 选择地址
 */
public class PickLocationActivity extends CommonActivity {

	private NewTitleView titleview_selected_location;
	private ListView listview_location;

	private PickLocationAdapter pickLocationAdapter;

	/**
	 * Path of picked entries from the top level down; its last element is the parent that
	 * getLocationByParent queries, and the whole list is what gets posted when picking ends.
	 */
	private List<DictEntity> locationList = new ArrayList<DictEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pick_location_layout);
		super.onCreate(savedInstanceState);
		setActionbarHeight(R.id.linear_bar);
		setActionBarBackground(R.id.linear_bar,
				com.cytalin.resourcelibrary.R.color.white,
				-1);
		initView();
		setListener();
		// Clearing the path before the first fetch makes the screen always open at the root level.
		locationList.clear();
		getLocationList();
	}

	private void initView() {
		pickLocationAdapter = new PickLocationAdapter(this);
		listview_location.setAdapter(pickLocationAdapter);
	}

	private void setListener() {
		findViewById(R.id.linear_back).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty path closes the screen; otherwise the last pick is dropped and its
				// level is refetched, e.g. path [A, B] becomes [A] and the children of A are
				// loaded again, while [A] becomes [] and the root list is reloaded.
				if (locationList.size() <= 0) {
					finish();
				} else {
					locationList.remove(locationList.size() - 1);
					if (locationList.size() == 0) {
						getLocationList();
					} else {
						getLocationByParent();
					}

				}
			}
		},null));

		listview_location.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are taken to be DictEntity, so the cast relies on
				// PickLocationAdapter holding only those.
				DictEntity locationEntity = (DictEntity) parent.getAdapter().getItem(position);
				if (locationEntity != null) {
					locationList.add(locationEntity);

					// Labels are joined with a comma after every entry but the last, so labels "X"
					// and "Y" give "X,Y".
					StringBuffer stringBuffer = new StringBuffer();
					int size = locationList.size();
					for (int i = 0; i < size; i++) {
						stringBuffer.append(locationList.get(i).getLabel());
						if (i != size - 1) {
							stringBuffer.append(",");
						}
					}
					titleview_selected_location.setSelectType(
							stringBuffer.toString(),
							"");
					// The entry just added is now the last element, so it becomes the parent for
					// the next level.
					getLocationByParent();
				}
			}

		},null));
	}

	private void getLocationList() {
		// A null or invalid result returns early and leaves the current list on screen.
		Map<String, String> headerParams = CommonApplication.getAppImp().getHeader();
		Map<String, String> params = new LinkedMap();
		params.put("dictType", "location");
		RegisterRequestApi.getDictListByType(headerParams, params,
				new RequestListener<DictResponse>() {

                    @Override
                    public void requestCallBack(DictResponse result) {
                        if (result == null || !result.isVaild()) {
                            return;
                        }
                        pickLocationAdapter.clear();
                        pickLocationAdapter.addData(result.getData());
                    }
                });
	}

	private void getLocationByParent() {
		Map<String, String> headerParams = CommonApplication.getAppImp().getHeader();
		Map<String, String> params = new LinkedMap();
		// Requires a non-empty path; every caller adds an entry or checks the size is above zero
		// first.
		params.put("parentId", locationList.get(locationList.size()-1).getValue());
		RegisterRequestApi.getDictListByParent(headerParams, params,
				new RequestListener<DictResponse>() {

					@Override
					public void requestCallBack(DictResponse result) {
						// The list is cleared before the result is checked, so a failed request
						// leaves it empty without ending the picking; back reloads the level above.
						pickLocationAdapter.clear();
						if (result == null || !result.isVaild()) {
							return;
						}else {
							pickLocationAdapter.addData(result.getData());
						}
						// A valid but empty child list marks the last pick as a leaf, so the full
						// path is delivered and the picker closes.
						if(pickLocationAdapter.getCount() == 0){
							EventBus.getDefault().post(new EventBusObject("regist_company_show_picked_location", locationList));
							finish();
						}
					}
				});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of the back key is handled, with the same pop-or-close step as the back
		// button; returning true keeps the superclass from handling that event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (locationList.size() <= 0) {
				finish();
			} else {
				locationList.remove(locationList.size() - 1);
				if (locationList.size() == 0) {
					getLocationList();
				} else {
					getLocationByParent();
				}
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
