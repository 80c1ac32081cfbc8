package melnodex.thridpart.notes.bean;

/**
 * Whether a team may take more members: status "0" means it may.
 */
public class CTeamMemberNum {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
