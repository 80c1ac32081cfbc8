package melnodex.thridpart.notes.callback;

/**
 * The result of editing something on the server (a group's title), delivered on the main thread.
 * Both outcomes carry the edited item, so a failure can show what was tried.
 */
public interface IEditCallback<T> {
    void onEditSuccess(T t);

    void onEditFailure(T t);
}
