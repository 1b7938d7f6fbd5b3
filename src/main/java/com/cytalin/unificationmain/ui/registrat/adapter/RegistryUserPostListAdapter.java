/*
 * Shows posts in a RecyclerView; each row has the post name and a selection mark taken from the
 * entity's isSelected flag. A tap goes to the base class's item click listener only when the post
 * is not already selected, so that listener decides how selection changes. getSelectedPost reads
 * the same flag to report which post is selected.
 */
package com.cytalin.unificationmain.ui.registrat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationapilibrary.register.entity.UserPostEntity;
import com.cytalin.unificationmain.R;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class RegistryUserPostListAdapter extends BaseRecyclerViewAdapter<UserPostEntity> {

    public RegistryUserPostListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the row's XML root are not
        // applied.
        return new PostViewHolder(mInflater.inflate(R.layout.registry_post_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PostViewHolder postViewHolder = (PostViewHolder) holder;
        final UserPostEntity userPostEntity = getItem(position);
        postViewHolder.tv_post_name.setText(userPostEntity.getPostName());
        postViewHolder.iv_post_selected.setSelected(userPostEntity.isSelected());
        // A new listener on each bind captures this row's entity and position.
        postViewHolder.itemView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on the post that is already selected are ignored, and nothing happens when
                // no listener is set.
                if (mOnItemClickLitener != null && !userPostEntity.isSelected()) {
                    mOnItemClickLitener.onItemClick(postViewHolder.itemView, position);
                }
            }
        }, null));
    }

    /**
     * Returns the first post whose isSelected is true, or null when none is selected or the list
     * is null.
     */
    public UserPostEntity getSelectedPost() {
        return (UserPostEntity) CollectionUtils.find(list, new Predicate() {

            @Override
            public boolean evaluate(Object o) {
                UserPostEntity userPostEntity = (UserPostEntity) o;
                return userPostEntity.isSelected();
            }
        });
    }

    /**
     * Looks up the mark and name views once, when the holder is created.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_post_selected;
        TextView tv_post_name;

        PostViewHolder(View view) {
            super(view);
            this.iv_post_selected = (ImageView) view.findViewById(R.id.iv_post_selected);
            this.tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
        }
    }
}
