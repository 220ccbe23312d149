package com.solvezo.utils.permissionmgr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One runtime permission to ask for: the permission, a short name, whether the feature needs it,
 * the reason shown before asking and the text shown when it was refused. ext carries a caller's
 * own tag (e.g. the web resource that needs it).
 */
public class PermissionInfo implements Parcelable {

    private final String permission;
    private final String name;
    private final boolean required;
    private final String description;
    private final String deniedDescription;
    private String ext;

    public PermissionInfo(String permission, String name, boolean required, String description, String deniedDescription) {
        this.permission = permission;
        this.name = name;
        this.required = required;
        this.description = description;
        this.deniedDescription = deniedDescription;
    }

    public PermissionInfo(String permission, String name, boolean required, String description) {
        this(permission, name, required, description, null);
    }

    protected PermissionInfo(Parcel in) {
        permission = in.readString();
        name = in.readString();
        required = in.readByte() != 0;
        description = in.readString();
        deniedDescription = in.readString();
        ext = in.readString();
    }

    public String getPermission() {
        return permission;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public String getDescription() {
        return description;
    }

    public String getDeniedDescription() {
        return deniedDescription;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeString(name);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeString(description);
        dest.writeString(deniedDescription);
        dest.writeString(ext);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionInfo> CREATOR = new Creator<PermissionInfo>() {
        @Override
        public PermissionInfo createFromParcel(Parcel in) {
            return new PermissionInfo(in);
        }

        @Override
        public PermissionInfo[] newArray(int size) {
            return new PermissionInfo[size];
        }
    };
}
