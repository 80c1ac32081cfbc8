package melnodex.libs.team.structure;

import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.notes.bean.CStructureInfo.CStructureMember;
import melnodex.thridpart.notes.bean.CStructureInfo.CStructureSubTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a team (CStructureInfo) into the rows of its screen.
 */
public class StructureDataUtils {
    private static StructureDataUtils instance;

    public static StructureDataUtils getInstance() {
        if (instance == null) {
            instance = new StructureDataUtils();
        }
        return instance;
    }

    /**
     * Gives the adapter the team's rows: with withSubTeams, first one row (subType 1) per sub-team
     * that a member leads, then the members (subType 0) in the server's order. A null team or
     * member list empties the list.
     */
    public void update(StructureTeamMainAdapter adapter, CStructureInfo info, boolean withSubTeams) {
        List<CStructureMember> rows = new ArrayList<CStructureMember>();
        List<CStructureMember> members = info == null ? null : info.getMember();
        if (members != null) {
            if (withSubTeams) {
                for (CStructureMember member : members) {
                    if (member.getSubteams() != null) {
                        for (CStructureSubTeam team : member.getSubteams()) {
                            rows.add(member.newInfo(team));
                        }
                    }
                }
            }
            rows.addAll(members);
        }
        adapter.updateAdapter(rows);
    }
}
