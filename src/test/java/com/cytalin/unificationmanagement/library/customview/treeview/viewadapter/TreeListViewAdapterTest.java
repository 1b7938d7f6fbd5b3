/*
 * Checks how TreeListViewAdapter opens and closes nodes through item clicks on a real ListView.
 * The node helper makes nodes whose id and name are the same and whose parent is linked by id.
 * shown lists the ids the adapter currently exposes, in order, which is how each step's visible
 * tree is compared. The anonymous subclass supplies only getConvertView, which shows the node id
 * in a reused TextView.
 */
package com.cytalin.unificationmanagement.library.customview.treeview.viewadapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreeListViewAdapterTest {

    private static Node node(String id, String pId) {
        Node node = new Node(id, id);
        node.setpId(pId);
        return node;
    }

    /**
     * Reads through getCount and getItem, so the result holds only the visible nodes, not the
     * whole data set.
     */
    private static String shown(TreeListViewAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids.toString();
    }

    @Test
    public void tapsOpenAndCloseNodesAndReachTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        // The adapter takes the ListView in its constructor and is also set on it below. The
        // clicked list shows that item clicks on the list reach the registered
        // OnTreeNodeClickListener.
        TreeListViewAdapter adapter = new TreeListViewAdapter(listView, activity) {
            @Override
            public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
                TextView view = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                view.setText(node.getId());
                return view;
            }
        };
        final List<String> clicked = new ArrayList<>();
        adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                clicked.add(node.getId() + "@" + position);
            }
        });
        listView.setAdapter(adapter);
        activity.setContentView(listView, new ViewGroup.LayoutParams(480, 800));

        // Linked by parent id in any order; the roots' level (1) is opened, deeper ones stay shut.
        adapter.setData(Arrays.asList(node("d", "b"), node("a", null), node("b", "a"), node("c", "a")), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a, b, c]", shown(adapter));

        // Tapping row 1 (b) opens it, which inserts d straight after b and before its sibling c.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        assertEquals("[a, b, d, c]", shown(adapter));

        // Closing the root closes everything below it.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        assertEquals("[a]", shown(adapter));
        // Reopening a shows b and c but not d, so closing the root also closed b.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        assertEquals("[a, b, c]", shown(adapter));
        // Each tap reaches the listener with the node and the position it had when tapped,
        // including taps that close a node.
        assertEquals("[b@1, a@0, a@0]", clicked.toString());
    }
}
