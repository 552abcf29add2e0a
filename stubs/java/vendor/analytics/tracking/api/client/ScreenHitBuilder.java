/*
 * Stand-in for the analytics service's screen-hit builder: a hit is a map of its fields.
 */
package vendor.analytics.tracking.api.client;

import java.util.HashMap;
import java.util.Map;

public class ScreenHitBuilder {

	public Map<String, String> build() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "screenview");
		return hit;
	}
}
