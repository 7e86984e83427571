/*
 * Holds a list of user records read by Gson from the key list, together with a puid string that
 * has no getter but takes part in equals, hashCode and toString.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PeerListDto {

    @SerializedName("puid")
    private String puid;

    @SerializedName("list")
    private List<UserInfoDto> list;

    public final List<UserInfoDto> getList() {
        return this.list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeerListDto)) {
            return false;
        }
        final PeerListDto that = (PeerListDto) other;
        if (!Intrinsics.areEqual(this.puid, that.puid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, that.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.puid.hashCode() * 31 + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "PeerListDto(puid=" + this.puid + ", list=" + this.list + ")";
    }

}
