package melnodex.thridpart.view;

/**
 * A note row's content view whose bubble follows the pressed state and the side it sits on.
 */
public interface INotesView {
    /**
     * @param isPressed shows the pressed bubble
     * @param isRight   the bubble sits on the right
     */
    void changedBackground(boolean isPressed, boolean isRight);
}
