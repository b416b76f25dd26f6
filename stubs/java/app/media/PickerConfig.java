// Stand-in for the image picker library's settings (not served on Maven Central): the members the
// app sets. The picker screen (MediaPickerActivity) reads them.
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public class PickerConfig implements Parcelable {
    private PickerMode mode = PickerMode.MULTIPLE;
    private boolean showCamera = true;
    private String folderTitle;
    private String imageTitle;
    private String doneButtonText;

    public PickerConfig() {
    }

    public PickerMode getMode() { return mode; }
    public void setMode(PickerMode mode) { this.mode = mode; }
    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public String getFolderTitle() { return folderTitle; }
    public void setFolderTitle(String folderTitle) { this.folderTitle = folderTitle; }
    public String getImageTitle() { return imageTitle; }
    public void setImageTitle(String imageTitle) { this.imageTitle = imageTitle; }
    public String getDoneButtonText() { return doneButtonText; }
    public void setDoneButtonText(String doneButtonText) { this.doneButtonText = doneButtonText; }

    protected PickerConfig(Parcel in) {
        mode = PickerMode.values()[in.readInt()];
        showCamera = in.readInt() != 0;
        folderTitle = in.readString();
        imageTitle = in.readString();
        doneButtonText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeInt(showCamera ? 1 : 0);
        dest.writeString(folderTitle);
        dest.writeString(imageTitle);
        dest.writeString(doneButtonText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickerConfig> CREATOR = new Creator<PickerConfig>() {
        @Override
        public PickerConfig createFromParcel(Parcel in) {
            return new PickerConfig(in);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            return new PickerConfig[size];
        }
    };
}
