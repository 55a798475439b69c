/*
 * Gson model with two lists of box-style entries, one for the normal dialog and one for the ad
 * dialog. Each entry holds an integer box type.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckyBoxStyles {
    @SerializedName("lucky_box_dialog_style")
    public List<BoxStyle> dialogStyles;
    @SerializedName("lucky_box_ad_dialog_style")
    public List<BoxStyle> adDialogStyles;


    public final class BoxStyle {
        @SerializedName("box")
        public int boxType;
    }
}
