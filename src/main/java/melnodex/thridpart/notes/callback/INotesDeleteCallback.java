package melnodex.thridpart.notes.callback;

import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * The result of deleting one note, delivered on the main thread: first the deleted note, then
 * how many notes its group still holds (remain) and how many of those are on the server (mark).
 */
public interface INotesDeleteCallback {
    void onDeleteSuccess(CIncSyncNotes.CNotesInfo notesInfo);

    void onDeleteUpdate(long remain, long mark);

    void onDeleteFailure(JiXinEntity entity);
}
