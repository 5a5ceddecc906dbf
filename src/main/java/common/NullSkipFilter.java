/*
 * A fastjson property filter that keeps a property only when apply returns true. It drops null
 * values, Integer zeros and any property named saved, while a Long 0 is still kept.
 */
package common;

import com.alibaba.fastjson.serializer.PropertyFilter;

final class NullSkipFilter implements PropertyFilter {
	@Override
	public boolean apply(Object object, String name, Object value) {
		if (value instanceof Integer) {
			Integer v = (Integer) value;
			if (v == 0) return false;
		}
		if (value != null && !"saved".equals(name)) return true;
		return false;
	}
}
