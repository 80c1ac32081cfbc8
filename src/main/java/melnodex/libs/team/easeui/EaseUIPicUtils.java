/*
 * Loads chat image and video thumbnails into ImageViews and caches decoded bitmaps in memory,
 * keyed by thumbnail path. loadPic and loadVideoPic pick the path, show a placeholder and tag the
 * view with the path it expects. loadPicTask then draws a cached bitmap at once or decodes off the
 * UI thread with AsyncTask. The tag check in onPostExecute keeps a reused view from showing a
 * bitmap decoded for an earlier message.
 */
package melnodex.libs.team.easeui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

import melnodex.app.R;
import melnodex.thridpart.utils.BitmapUtils;
import melnodex.thridpart.utils.FileUtils;
import melnodex.thridpart.utils.LayoutUtils;

public class EaseUIPicUtils {

    private LruCache<String,Bitmap> mLruCache;

    public EaseUIPicUtils() {
        // The cache budget is one eighth of the max heap in bytes, so a 256 MB heap gives 32 MB.
        // sizeOf weighs each bitmap in bytes, so a 360x360 ARGB_8888 bitmap counts 1440*360 =
        // 518400.
        long memory = Runtime.getRuntime().maxMemory()/8;
        mLruCache = new LruCache<String,Bitmap>((int) memory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }

        };
    }

    /**
     * Keeps localPath when that file exists. Otherwise it builds a path in the SDK image folder
     * from "th" plus the text after the last '/' of the second argument, so "/x/p.jpg" gives
     * imagePath/thp.jpg. A string without '/' is used whole.
     */
    public String thumbnailLocalPath(String localPath,String thumbnailRemoteUrl) {
        if(!FileUtils.isExists(localPath)) {
            String imageName=thumbnailRemoteUrl.substring(thumbnailRemoteUrl.lastIndexOf("/")+1, thumbnailRemoteUrl.length());
            localPath =PathUtil.getInstance().getImagePath()+"/"+ "th"+imageName;
        }
        return localPath;
    }

    public void loadPic(EMMessage message, ImageView picture) {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String localPath = body.getLocalUrl();
        // The body's local file path is passed as the second argument, so its file name forms the
        // fallback thumbnail name.
        String thumbpath = thumbnailLocalPath(body.thumbnailLocalPath(),localPath);
        // The placeholder is set first so the view does not keep its previous bitmap while the new
        // one loads, and the tag names the picture the view now waits for.
        picture.setImageResource(R.drawable.ease_msg_image_def);
        picture.setTag(R.id.ease_message_iv_pic, thumbpath);
        boolean is_send = message.direct() == EMMessage.Direct.SEND ? true : false;
        // Sent messages may fall back to decoding the original local file. Received ones load
        // nothing while the download is running or has failed, keeping the placeholder, and load
        // in any other state.
        if(is_send) {
            loadPicTask(thumbpath,localPath,picture,true,1);
        } else {
            EMFileMessageBody.EMDownloadStatus d_status = body.downloadStatus();
            if (d_status == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                    || d_status == EMFileMessageBody.EMDownloadStatus.FAILED) {
            } else {
                loadPicTask(thumbpath, localPath, picture, false, 1);
            }
        }
    }

    public void loadVideoPic(EMMessage message, ImageView picture) {
        EMVideoMessageBody body = (EMVideoMessageBody)message.getBody();
        // Video uses the local thumbnail path as both thumbnail and fallback, so only that one
        // file can be decoded.
        String thumbPath = body.getLocalThumb();
        picture.setImageResource(R.drawable.ease_msg_image_def);
        picture.setTag(R.id.ease_message_iv_pic, thumbPath);
        boolean is_send = message.direct() == EMMessage.Direct.SEND ? true : false;
        if (is_send) {
            loadPicTask(thumbPath,thumbPath,picture,true,2);
        } else {
            EMFileMessageBody.EMDownloadStatus d_status = body.downloadStatus();
            if (d_status == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                    || d_status == EMFileMessageBody.EMDownloadStatus.FAILED) {
            } else {
                loadPicTask(thumbPath,thumbPath,picture,false,2);
            }
        }
    }


    /**
     * flag 1 lays the view out as an image and 2 as a video; any other value displays nothing.
     * Decoding uses a 360x360 target. A decoded picture shows only while the view's tag, set by
     * loadPic and loadVideoPic, still names thumbpath.
     */
    public void loadPicTask(final String thumbpath,final String localPath, final ImageView picture,final boolean is_send,final int flag) {

        Bitmap mBitmap = mLruCache.get(thumbpath);

        // A cache hit is drawn at once on the calling thread with no tag check, since the caller
        // has just set the tag to this path.
        if(mBitmap != null) {
            if(flag == 1) {
                dealwithImageView(picture, mBitmap);
            } else  if(flag == 2) {
                dealWithVideoView(picture, mBitmap);
            }
        } else {
            new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... uri) {
                    Bitmap bitmap = null;
                    // The thumbnail is tried first; the full local file is tried only for sent
                    // messages, and when neither file applies the result stays null.
                    if(FileUtils.isExists(thumbpath)) {
                        bitmap = ImageUtils.decodeScaleImage(thumbpath,360,360);
                    } else if(is_send) {
                        bitmap = ImageUtils.decodeScaleImage(localPath,360,360);
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    // Null results are not cached, so a later call tries the decode again. A view
                    // rebound to another picture meanwhile is left alone.
                    if(result !=null){
                        if(thumbpath.equals(picture.getTag(R.id.ease_message_iv_pic))) {
                            if(flag == 1) {
                                dealwithImageView(picture, result);
                            } else  if(flag == 2) {
                                dealWithVideoView(picture, result);
                            }
                        }
                        // The result is cached even when the view has moved on, so the next
                        // request for this path is a hit.
                        mLruCache.put(thumbpath,result);
                    }
                }
            }.execute("加载聊天图片的异步任务...");
        }

    }

    /**
     * Both view helpers size the view from the two values of BitmapUtils.onBitmapSize and stretch
     * the bitmap to fill it with FIT_XY; video uses LayoutUtils.layoutRela where images use
     * layout.
     */
    private void dealWithVideoView(ImageView imageView,Bitmap mBitmap) {
        int[] sizes = BitmapUtils.getInstance().onBitmapSize(mBitmap);
        LayoutUtils.getInstance().layoutRela(imageView,sizes[0],sizes[1]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(mBitmap);
    }

    private void dealwithImageView(ImageView imageView,Bitmap mBitmap) {
        int[] sizes = BitmapUtils.getInstance().onBitmapSize(mBitmap);
        LayoutUtils.getInstance().layout(imageView,sizes[0],sizes[1]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(mBitmap);
    }


}
