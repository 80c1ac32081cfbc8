package melnodex.libs.popup;

/**
 * Label selection popup. For now it only holds the callback that the app's menu popups use to
 * report the chosen item.
 */
public class SelectLabelsPopupWindown {

	public interface ISelectLabelsCallback {
		/**
		 * label is the chosen item as text; the menu popups send a resource id in decimal, which the
		 * receiver parses back to an int.
		 */
		void onSelectLabelsResult(String label);
	}
}
