package melnodex.thridpart.notes.callback;

import melnodex.thridpart.volley.JiXinEntity;

/**
 * The result of a group look-up, delivered on the main thread.
 */
public interface IGroupCallback<T> {
    void onQueryGroupSuccess(T t);

    void onQueryGroupFailure(JiXinEntity entity);
}
