/*
 * Shares a note group on the server. shareView first looks up the group's local record, and only
 * when that record already has a server id does it send a share request through shareID. The
 * callback hears success; a refused request shows a toast.
 */
package melnodex.thridpart.utils;

import android.content.Context;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * Shares a group: asks the server for its share record.
 */
public class ShareNotesUtils {

    /**
     * Hands the request to CNotesManager unchanged; the callback gets the server's share record or
     * the failure.
     */
    public void shareID(ShareHistoryEntity.ShareRequest shareRequest, INotesCallback<ShareHistoryEntity.ShareHistory> callback) {
        CNotesManager.getInstance().share2history(shareRequest, callback);
    }

    /**
     * Shares the group (or only these notes of it, by server ids) on the server; tells the
     * callback when it is shared.
     */
    public void shareView(final Context context, String localGroupId, final String notesIds, final IShareCallback callback) {
        // The context must be a BaseActivity, because both toasts below cast it.
        CNotesManager.getInstance().queryGroup(localGroupId, new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
            @Override
            public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo info) {
                // A group with no server id cannot be shared, so the user is told and no request
                // is sent; isEmpty also counts blank text and the text "null" as empty.
                if (StringUtils.getInstance().isEmpty(info.getId())) {
                    ((BaseActivity) context).showToast(R.string.group_share_notarchive);
                    return;
                }
                // The request carries the group's server id, the fixed value "2" and notesIds
                // exactly as the caller gave them.
                shareID(new ShareHistoryEntity.ShareRequest(info.getId(), "2", notesIds), new INotesCallback<ShareHistoryEntity.ShareHistory>() {
                    @Override
                    public void onResponseSuccess(ShareHistoryEntity.ShareHistory history) {
                        callback.onShareResult();
                    }

                    @Override
                    public void onResponseFailure(JiXinEntity entity) {
                        ((BaseActivity) context).showToastNewWork(entity);
                    }
                });
            }

            // A failed lookup ends here with no toast and no callback, so the caller hears
            // nothing.
            @Override
            public void onQueryGroupFailure(JiXinEntity entity) {
            }
        });
    }

    public interface IShareCallback {
        void onShareResult();
    }
}
