/*
 * Plain data holder for one image: an ID, a path, and notes text with its own ID. Each field stays
 * null unless a constructor or setter fills it, and no accessor checks or changes the value.
 */
package melnodex.libs.loader.album;

public class ImageItem {
	private String mImageID;
	private String mImagePath;
	private String mNotes;
	private String mNotesID;
	
	public ImageItem(){}
	public ImageItem(String imagePath){
		this.mImagePath = imagePath;
	}
	public ImageItem(String imageID, String imagePath){
		this.mImageID = imageID;
		this.mImagePath = imagePath;
	}
	public String getImageID() {
		return mImageID;
	}
	public void setImageID(String imageID) {
		mImageID = imageID;
	}
	public String getImagePath() {
		return mImagePath;
	}
	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}
	public String getNotes() {
		return mNotes;
	}
	public void setNotes(String notes) {
		mNotes = notes;
	}
	public String getNotesID() {
		return mNotesID;
	}
	public void setNotesID(String notesID) {
		mNotesID = notesID;
	}
}
