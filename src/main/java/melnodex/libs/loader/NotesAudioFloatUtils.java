package melnodex.libs.loader;

import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * The floating recording bubble: a tap on it opens the group it records into.
 */
public class NotesAudioFloatUtils {
    private static NotesAudioFloatUtils instance;
    private IFloatGroupCallback mFloatGroup;

    public static NotesAudioFloatUtils getInstance() {
        if (instance == null) {
            instance = new NotesAudioFloatUtils();
        }
        return instance;
    }

    public void addFloatGroup(IFloatGroupCallback floatGroup) {
        mFloatGroup = floatGroup;
    }

    /**
     * Opens the group of the local id through the home screen; isHide also hides the bubble.
     */
    public void onFloatClick(String localGroupID, boolean isHide) {
        if (isHide) {
            hide();
        }
        CNotesManager.getInstance().queryGroup(localGroupID, new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
            @Override
            public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo info) {
                if (mFloatGroup != null) {
                    mFloatGroup.onFloatClick2Group(info);
                }
            }

            @Override
            public void onQueryGroupFailure(JiXinEntity entity) {
            }
        });
    }

    public void hide() {
    }

    public interface IFloatGroupCallback {
        void onFloatClick2Group(CIncSyncGroups.CGroupsInfo group);
    }
}
