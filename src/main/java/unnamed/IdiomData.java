package unnamed;

import java.util.List;

/**
 * Field names follow the JSON keys, including the spelling anwsers.
 */
public class IdiomData {
    @JsonKey(name = "list")
    public List<String> list;
    @JsonKey(name = "anwsers")
    public List<String> anwsers;
}
