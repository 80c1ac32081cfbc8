package melnodex.thridpart.notes.callback;

import melnodex.thridpart.volley.JiXinEntity;

/**
 * The result of archiving a group to a customer, delivered on the main thread.
 */
public interface IArchiveCallback<T> {
    void onArchiveResponseSuccess(T t);

    void onArchiveResponseFailure(JiXinEntity entity);
}
