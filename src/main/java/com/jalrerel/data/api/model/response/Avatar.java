package com.jalrerel.data.api.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.R;

/**
 * Avatar a user can choose; can also stand for the "add photo" entry
 */
public class Avatar {

    public static String ADD_PHOTO_TYPE = "Add Photo";

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("url")
    public String url;

    // drawable resource of the add-photo entry, -1 otherwise
    public int addPhotoResources = -1;

    @Expose
    @SerializedName("avatar_index")
    public Integer avatarIndex;

    public boolean selected;

    /**
     * The entry that stands for adding a photo. The type and the camera drawable are set together,
     * and isAddImage needs both.
     */
    public static Avatar asAddImage() {
        Avatar avatar = new Avatar();
        avatar.type = ADD_PHOTO_TYPE;
        avatar.addPhotoResources = R.drawable.ic_camera_plus;
        return avatar;
    }

    /**
     * Needs both a drawable other than -1 and the type "Add Photo" in any case. A parsed avatar
     * that only has that type still counts as a normal avatar.
     */
    public boolean isAddImage() {
        return addPhotoResources != -1 && type != null && type.equalsIgnoreCase(ADD_PHOTO_TYPE);
    }
}
