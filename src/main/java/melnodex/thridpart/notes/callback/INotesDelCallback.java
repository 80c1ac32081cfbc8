package melnodex.thridpart.notes.callback;

import melnodex.thridpart.volley.JiXinEntity;

/**
 * The result of deleting a note group, delivered on the main thread.
 */
public interface INotesDelCallback<T> {
    void onNotesDelSuccess(T t);

    void onNotesDelFailure(JiXinEntity entity);
}
