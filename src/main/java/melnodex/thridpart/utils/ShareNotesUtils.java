package melnodex.thridpart.utils;

import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.notes.http.IHttpRequestImpl;
import melnodex.thridpart.volley.HttpRequest;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * Asks the server for the share record of a group.
 */
public class ShareNotesUtils {

    public void shareID(ShareHistoryEntity.ShareRequest shareRequest, final INotesCallback<ShareHistoryEntity.ShareHistory> callback) {
        new IHttpRequestImpl().shareHistory(shareRequest, new HttpRequest.RequestListener<ShareHistoryEntity>() {
            @Override
            public void onResponseSuccess(ShareHistoryEntity entity) {
                callback.onResponseSuccess(entity.getData());
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }
}
