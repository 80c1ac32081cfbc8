package melnodex.thridpart.notes.bean;

/**
 * The newest version of the app, and where its apk is.
 */
public class CCheckVersion {
    private String versionname;
    private String downloadurl;

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
