package melnodex.thridpart.notes;

import melnodex.thridpart.volley.JiXinEntity;

/**
 * The result of one CNotesManager call, delivered on the main thread.
 */
public interface INotesCallback<T> {
    void onResponseSuccess(T t);

    void onResponseFailure(JiXinEntity entity);
}
