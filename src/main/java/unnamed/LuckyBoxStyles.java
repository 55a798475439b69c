package unnamed;

import java.util.List;

/**
 * Box type numbers for two dialog kinds, parsed from JSON.
 */
public class LuckyBoxStyles {
    @JsonField(value = "lucky_box_dialog_style")
    public List<BoxStyle> dialogStyles;
    @JsonField(value = "lucky_box_ad_dialog_style")
    public List<BoxStyle> adDialogStyles;


    public final class BoxStyle {
        @JsonField(value = "box")
        public int boxType;
    }
}
