/*
 * Builds a hit event with the fixed event id "1010". It sets the page, arg1 and arg2 fields only
 * when each is non-empty, and sets properties to null.
 */
package unnamed;

import android.text.TextUtils;

final public class PageEventBuilder extends HitBuilders.EventBuilder {

	public PageEventBuilder(String page, String arg1, String arg2){
		if(!TextUtils.isEmpty(page)) {
			super.set("_field_page", page);
		}
		super.set("_field_event_id", "1010");
		if(!TextUtils.isEmpty(arg1)){
			super.set("_field_arg1", arg1);
		}

		if(!TextUtils.isEmpty(arg2)){
			super.set("_field_arg2", arg2);
		}
		if(!TextUtils.isEmpty(null)){
			super.set("_field_arg3", null);
		}

		super.setProperties(null);
	}
}
