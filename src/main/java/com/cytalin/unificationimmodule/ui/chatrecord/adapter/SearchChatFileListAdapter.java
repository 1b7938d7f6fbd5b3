/*
 * Binds one searched file message per row and opens the file on tap. Each message's content is
 * JSON parsed with Gson into a map whose fileName, fileSize, fileId and messageGatewayUrl keys
 * drive the row text and the links. A tap either shows the file in a PictureShowDialog or
 * downloads it with FileDownloader into the default save root's download folder. When the download
 * completes, the saved path goes to UserInfoUtils.readFile, and isInsideDir checks that target
 * path before any download starts.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchChatFileListAdapter extends MyBaseAdapter<ImChatMessageEntity> {

	private String messageGatewayUrl;
    public SearchChatFileListAdapter(Context context, String messageGatewayUrl) {
        super(context);
        this.messageGatewayUrl = messageGatewayUrl;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyCardImgViewHolder holder = null;
        if (convertView == null) {
            holder = new MyCardImgViewHolder();
            convertView =
                mInflater.inflate(R.layout.search_chat_file_item, null);
            
            holder.iv_chat_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_chat_user_avator);
            holder.tv_chat_user_name = (TextView) convertView.findViewById(R.id.tv_chat_user_name);
            holder.tv_chat_file_date = (TextView) convertView.findViewById(R.id.tv_chat_file_date);
            holder.tv_chat_file_name = (TextView) convertView.findViewById(R.id.tv_chat_file_name);
            holder.tv_chat_file_size = (TextView) convertView.findViewById(R.id.tv_chat_file_size);
            convertView.setTag(holder);
        } else {
            holder = (MyCardImgViewHolder) convertView.getTag();
        }
        final ImChatMessageEntity entity = getItem(position);
        final String content = entity.getMessageContent();
        // Gson turns JSON numbers in an untyped Map into Double, which is why fileSize is later
        // parsed as a double and not read as a long.
        final Map<String, Object> map = new Gson().fromJson(content, Map.class);
        final String avator = UserInfoUtils.getAvatarUrl(entity.getFromObjectPhoto());
        ImageLoader.getInstance().displayImage(avator, holder.iv_chat_user_avator,
            ImApplication.userLogoDisplayImgOption);
        holder.tv_chat_user_name.setText(entity.getFromObjectName());
        holder.tv_chat_file_date.setText(CalendarUtil.StringFormat(entity.getSendTime(), "yyyy/M/dd"));
        holder.tv_chat_file_name.setText((String)map.get("fileName"));
        // String concatenation turns a missing fileSize key into the text "null", which is not
        // blank, fails to parse and so ends up converted from a size of 0.
        String fileSize = ("" + map.get("fileSize"));
        if (!StringUtils.isBlank(fileSize)) {
        	// Each parse step swallows its errors and keeps 0, so a malformed size still shows
        	// instead of failing the bind; e.g. a stored 2048 arrives as "2048.0", parses to
        	// 2048.0 and BigDecimal truncates it to the long 2048.
        	double size = 0L;
        	try {
        		size = Double.parseDouble(fileSize);
			} catch (Exception e) {
			}
        	
        	long sizeLong = 0L;
        	try {
        		sizeLong = BigDecimal.valueOf(size).longValue();
			} catch (Exception e) {
			}
			
			fileSize = FileUtils.convertFileSize(sizeLong);
        	
        	holder.tv_chat_file_size.setText(fileSize);
        	holder.tv_chat_file_size.setVisibility(View.VISIBLE);
        } else {
			holder.tv_chat_file_size.setVisibility(View.GONE);
		}
        
        
        // The listener captures this row's map, so a tap acts on the message bound most recently
        // to this row.
        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String fileName = (String)map.get("fileName");
				final String type = FileUtils.getFileSuffix(fileName);
				// A suffix type of "1" opens this single file in a picture dialog at index 0; any
				// other type goes through the download path.
				if ("1".equals(type)) {
					final List<FileEntity> dataList = new ArrayList<FileEntity>();
		            FileEntity fileEntity = new FileEntity();
		            fileEntity.setShowPath(ImChatRequestApi.getImgShowUrl((String)map.get("messageGatewayUrl"), (String)map.get("fileId")));
		            dataList.add(fileEntity);

		            PictureShowDialog pictureDialog =
		                new PictureShowDialog(mContext, dataList, false,
		                    0);
		            pictureDialog.tipShow();
				} else {
					String url = ImChatRequestApi.getChatFileDownloadUrl((String)map.get("messageGatewayUrl"), (String)map.get("fileId"));
					// getTargetFilePath with true treats saveDir as a directory and appends
					// fileName, so a fileName holding ".." or separators could resolve outside
					// saveDir; the canonical check below then stops the download and shows the
					// failure toast.
					String saveDir = FileDownloadUtils.getDefaultSaveRootPath() + "/download";
					final String path = FileDownloadUtils.getTargetFilePath(saveDir, true, fileName);
					if (path != null && !isInsideDir(saveDir, path)) {
						ToastUtil.showToast(mContext, "下载失败");
						return;
					}
					FileDownloader.getImpl().create(url)
				    .setPath(path)
				    .setListener(new FileDownloadListener() {
						
						@Override
						protected void warn(BaseDownloadTask arg0) {
							
						}
						
						@Override
						protected void progress(BaseDownloadTask arg0, int arg1, int arg2) {
							
						}
						
						@Override
						protected void pending(BaseDownloadTask arg0, int arg1, int arg2) {
							
						}
						
						@Override
						protected void paused(BaseDownloadTask arg0, int arg1, int arg2) {
							
						}
						
						// Errors only show a toast; warn, progress, pending and paused do nothing.
						@Override
						protected void error(BaseDownloadTask arg0, Throwable arg1) {
							ToastUtil.showToast(mContext, "下载失败");
						}
						
						@Override
						protected void completed(BaseDownloadTask arg0) {
							// path and type are final captures, so the finished file is handed to
							// readFile with the same suffix type computed at tap time.
							UserInfoUtils.readFile(mContext, path, type);
						}
					}).start();
				}
			}
		}, null));
        return convertView;
    }

    /**
     * Resolves both paths to canonical form, removing "." and ".." segments, and requires the
     * target to begin with the base plus a separator, so /sd/download2/x fails for base
     * /sd/download while /sd/download/x passes; any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private class MyCardImgViewHolder {
        RoundImageView iv_chat_user_avator;
        TextView tv_chat_user_name;
        TextView tv_chat_file_date;
        TextView tv_chat_file_name;
        TextView tv_chat_file_size;
    }
}
