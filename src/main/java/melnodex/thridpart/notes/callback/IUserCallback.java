package melnodex.thridpart.notes.callback;

import melnodex.thridpart.volley.JiXinEntity;

/**
 * The result of a user look-up, delivered on the main thread.
 */
public interface IUserCallback<T> {
    void onUserSuccess(T t);

    void onUserFailure(JiXinEntity entity);
}
