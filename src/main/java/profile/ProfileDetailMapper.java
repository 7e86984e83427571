package profile;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

import app.dto.UserDetailDto;

/** Unwraps a loaded UserDetailDto from its AppDataObject (cached or network copy alike). */
public final class ProfileDetailMapper implements Function<AppDataObject<UserDetailDto>, UserDetailDto> {
    @Override
    public UserDetailDto apply(AppDataObject<UserDetailDto> dataObject) {
        return dataObject.getData();
    }
}
