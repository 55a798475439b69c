/*
 * Gson model of an idiom JSON file with two string lists.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdiomData {
    @SerializedName("list")
    public List<String> list;
    /**
     * This key is spelled as in the JSON; renaming it would leave the field null.
     */
    @SerializedName("anwsers")
    public List<String> anwsers;
}
